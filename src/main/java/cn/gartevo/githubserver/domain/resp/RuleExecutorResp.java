package cn.gartevo.githubserver.domain.resp;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import java.time.Instant;

/**
 * One executor of a rule (ruleDetail, ruleExecutorStatistics) or one rule's totals
 * (ruleStatistics).
 */
@Data
public class RuleExecutorResp {
    @Schema(description = "执行器id; 规则统计时为规则id")
    private Long id;

    @Schema(description = "规则id")
    private Long ruleId;

    @Schema(description = "规则内容")
    private String condition;

    @Schema(description = "开始时间")
    private Instant startTime;

    @Schema(description = "结束时间")
    private Instant endTime;

    @Schema(description = "执行时长，单位毫秒")
    private Long duration;

    @Schema(description = "处理的项目数")
    private Long processedNum;

    @Schema(description = "命中的项目数")
    private Long targetNum;

    @Schema(description = "状态 0运行中 1完成 -1出错")
    private Integer status;

    @Schema(description = "发现效率，每小时命中的项目数")
    private Double discoverEfficiency;

    /**
     * The statistics SQL selects the processed count as process_num.
     */
    public void setProcessNum(Long processNum) {
        this.processedNum = processNum;
    }
}
