/*
 * Request form of a rule execute record: its id segment, owning rule and executor, and timing
 * fields.
 */
package cn.gartevo.githubserver.domain.req;

import lombok.Data;

import java.time.Instant;

@Data
public class RuleExecuteRecordReq {
    private Long id;
    private Long ruleId;
    private Long executorId;
    private Instant startTime;
    private Instant endTime;
    private Long projectIdFrom;
    private Long projectIdTo;
    private Long duration;
}
