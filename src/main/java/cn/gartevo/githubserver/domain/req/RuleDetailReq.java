/*
 * Carries the filters, sort choice and paging for a rule detail query. Lombok supplies the
 * accessors, equality and toString, and Bean Validation checks the sort and paging fields when the
 * object is validated.
 */
package cn.gartevo.githubserver.domain.req;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.Pattern;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.time.LocalDateTime;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class RuleDetailReq {
    @Schema(description = "规则id")
    private Long ruleId;


    @Schema(description = "开始时间-起始")
    private LocalDateTime startTimeStart;

    @Schema(description = "开始时间-终止")
    private LocalDateTime startTimeEnd;

    @Schema(description = "结束时间-起始")
    private LocalDateTime endTimeStart;

    @Schema(description = "结束时间-终止")
    private LocalDateTime endTimeEnd;

    /**
     * The pattern must match the whole value, so "startTime,ruleId" is rejected. A null value
     * passes, as with every constraint here.
     */
    @Schema(description = "排序字段,支持字段 startTime|endTime|duration|targetNum|processNum|ruleId|discoverEfficiency, 暂不支持 发现效率 字段")
    @Pattern(regexp = "(startTime|endTime|duration|targetNum|processNum|ruleId|discoverEfficiency)", message = "排序字段错误,请使用符合要求的排序字段")
    private String orderBy;

    @Schema(description = "排序方式,使用 asc|desc")
    @Pattern(regexp = "(asc|desc)", message = "排序方式错误，应使用 asc|desc")
    private String sortBy;

    @Schema(description = "页号", example = "1")
    @Min(value = 1, message = "页号最小为1")
    private Integer pageNum;

    /**
     * Zero is accepted; only negative sizes fail.
     */
    @Schema(description = "页大小", example = "10")
    @Min(value = 0, message = "页大小不能为负数")
    private Integer pageSize;

}
