/*
 * Returns a scheduled rule to API callers and to spreadsheet exports; Lombok builds accessors plus
 * a no-argument and an all-argument constructor, and the annotations supply field descriptions and
 * export headers.
 */
package cn.gartevo.githubserver.domain.resp;

import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.Instant;

/**
 * 规则返回对象
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RuleResp {

    /**
     * The all-argument constructor takes fields in declaration order, from id through maxParallel,
     * so moving or adding a field changes every call to it.
     */
    @Schema(description = "规则id")
    @ExcelProperty("规则id")
    private Long id;

    /**
     * 规则内容
     */
    @Schema(description = "规则内容")
    @ExcelProperty("规则内容")
    private String condition;

    /**
     * 执行周期
     */
    @Schema(description = "执行周期，单位毫秒，前端计算周期")
    @ExcelProperty("执行周期")
    private Long interval;

    /**
     * 是否生效，true生效、false未生效
     */
    @Schema(description = "是否生效，true生效、false未生效")
    @ExcelProperty("是否生效")
    private boolean active;

    /**
     * 最新执行时间
     */
    @Schema(description = "最新执行时间")
    @ExcelProperty("最新执行时间")
    private Instant scheduleTime;

    /**
     * 创建时间
     */
    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private Instant createTime;

    /**
     * A primitive, so a rule built with the no-argument constructor reports 0 until it is set;
     * unlike the other fields it has no ExcelProperty header.
     */
    @Schema(description = "最大并行度")
    private int maxParallel;

}
