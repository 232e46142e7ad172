/*
 * BaseMapper operations for ProjectRule rows.
 */
package cn.gartevo.githubserver.mapper;

import cn.gartevo.githubserver.entity.ProjectRule;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface ProjectRuleMapper extends BaseMapper<ProjectRule> {
}
