package cn.gartevo.githubserver.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.LocalDateTime;

/**
 * 项目规则表实体类
 *
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("project_rule")
public class ProjectRule {


    /**
     * 项目id
     */
    @TableField("`project_id`")
    private Long projectId;

    /**
     * 规则id
     */
    @TableField("`rule_id`")
    private Long ruleId;

    /**
     * 更新时间
     */
    @TableField(value = "`rule_update_time`", fill = FieldFill.INSERT)
    private LocalDateTime ruleUpdateTime;


}
