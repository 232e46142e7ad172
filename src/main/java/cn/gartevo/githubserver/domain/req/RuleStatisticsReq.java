/*
 * Holds only the sort column and direction for rule statistics, each checked by a whole-value
 * pattern when validated, so leaving either null skips its check.
 */
package cn.gartevo.githubserver.domain.req;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.Pattern;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class RuleStatisticsReq {


    @Schema(description = "排序字段,支持字段 discoverEfficiency|duration|targetNum|processNum")
    @Pattern(regexp = "(discoverEfficiency|duration|targetNum|processNum)", message = "排序字段错误,请使用符合要求的排序字段")
    private String orderBy;

    /**
     * Matching is case-sensitive, so "ASC" fails.
     */
    @Schema(description = "排序方式,使用 asc|desc")
    @Pattern(regexp = "(asc|desc)", message = "排序方式错误，应使用 asc|desc")
    private String sortBy;
}
