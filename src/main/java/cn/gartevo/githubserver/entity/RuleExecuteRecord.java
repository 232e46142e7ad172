/*
 * Maps one unit of rule work: the rule and executor it belongs to, the range of public project ids
 * it covers, its start, end and duration, its hit and processed counts, and a status. The all-args
 * constructor takes the fields in declaration order, id first, so reordering them silently changes
 * what every constructor call means.
 */
package cn.gartevo.githubserver.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.Instant;

/**
 * 规则执行记录表实体类: one id segment [projectIdFrom, projectIdTo] of the public projects
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("rule_execute_record")
public class RuleExecuteRecord {

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @TableField("rule_id")
    private Long ruleId;

    @TableField("executor_id")
    private Long executorId;

    @TableField("project_id_from")
    private Long projectIdFrom;

    @TableField("project_id_to")
    private Long projectIdTo;

    @TableField("start_time")
    private Instant startTime;

    @TableField("end_time")
    private Instant endTime;

    @TableField("duration")
    private Long duration;

    @TableField("target_num")
    private Long targetNum;

    @TableField("processe_num")
    private Long processeNum;

    /**
     * ExecuteRecordStatus
     */
    @TableField("status")
    private Integer status;
}
