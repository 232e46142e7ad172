/*
 * Maps one run of a rule, the parent that execute records point to by executor_id: start and end,
 * duration in milliseconds, processed and hit counts, and a status. The field processedNum maps to
 * the column process_num.
 */
package cn.gartevo.githubserver.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import java.time.Instant;

/**
 * 规则执行器表实体类
 */
@Data
@TableName("rule_executor")
public class RuleExecutor {

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @TableField("rule_id")
    private Long ruleId;

    @TableField("start_time")
    private Instant startTime;

    @TableField("end_time")
    private Instant endTime;

    /**
     * 执行时长，单位毫秒
     */
    @TableField("duration")
    private Long duration;

    /**
     * 处理的项目数
     */
    @TableField("process_num")
    private Long processedNum;

    /**
     * 命中的项目数
     */
    @TableField("target_num")
    private Long targetNum;

    /**
     * RuleExecutorStatus
     */
    @TableField("status")
    private Integer status;
}
