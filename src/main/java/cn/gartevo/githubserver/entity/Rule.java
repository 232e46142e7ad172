/*
 * Maps one business rule: its condition text, run interval in milliseconds, active and deleted
 * flags, parallelism cap, last schedule time and creation time. condition, interval and delete are
 * backtick-quoted because MySQL reserves those words. Request objects copy onto it by field name,
 * so renaming a field here breaks that copy.
 */
package cn.gartevo.githubserver.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import java.time.Instant;

/**
 * 业务规则表实体类
 */
@Data
@TableName("rule")
public class Rule {

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 规则内容
     */
    @TableField("`condition`")
    private String condition;

    /**
     * 执行周期，单位毫秒
     */
    @TableField("`interval`")
    private Long interval;

    /**
     * 是否生效
     */
    @TableField("`active`")
    private boolean active;

    /**
     * 是否删除
     */
    @TableField("`delete`")
    private boolean delete;

    /**
     * 最大并行度
     */
    @TableField("max_parallel")
    private Integer maxParallel;

    /**
     * 上次执行时间
     */
    @TableField("schedule_time")
    private Instant scheduleTime;

    /**
     * 创建时间
     */
    @TableField("create_time")
    private Instant createTime;
}
