/*
 * Request form of a rule executor: its rule, start and end times, duration and status.
 */
package cn.gartevo.githubserver.domain.req;

import lombok.Data;

import java.time.Instant;

@Data
public class RuleExecutorReq {
    private Long id;
    private Long ruleId;
    private Instant startTime;
    private Instant endTime;
    private Long duration;
    private Integer status;
}
