/*
 * Request for listing, filtering and exporting business rules: a rule id or id list, condition
 * text, active and delete flags, a creation-time window, and sort and paging settings. Lombok
 * supplies the accessors, equality, toString and both constructors.
 */
package cn.gartevo.githubserver.domain.req;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.Pattern;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.time.LocalDateTime;
import java.util.List;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class RuleReq {
    @Schema(description = "导出功能使用")
    private List<Long> ids;

    @Schema(description = "业务规则ID")
    private Long id;

    @Schema(description = "业务内容")
    private String condition;

    @Schema(description = "业务规则是否激活")
    private Boolean active;

    /**
     * Starts as false with the no-argument constructor, but the all-argument constructor
     * overwrites it with whatever is passed in.
     */
    @Schema(description = "业务规则是否被删除")
    private Boolean delete = false;

    @Schema(description = "开始时间")
    private LocalDateTime createTimeStart;

    @Schema(description = "结束时间")
    private LocalDateTime createTimeEnd;

    /**
     * Only these four exact names match, and the whole value must match. A null value passes
     * validation.
     */
    @Schema(description = "排序字段,支持字段 id|interval|scheduleTime|createTime")
    @Pattern(regexp = "(id|interval|scheduleTime|createTime)", message = "排序字段错误,请使用符合要求的排序字段")
    private String orderBy;

    @Schema(description = "排序方式,使用 asc|desc")
    @Pattern(regexp = "(asc|desc)", message = "排序方式错误，应使用 asc|desc")
    private String sortBy;

    @Schema(description = "页号", example = "1")
    @Min(value = 1, message = "页号最小为1")
    private Integer pageNum;

    @Schema(description = "页大小", example = "10")
    @Min(value = 0, message = "页大小不能为负数")
    private Integer pageSize;
}
