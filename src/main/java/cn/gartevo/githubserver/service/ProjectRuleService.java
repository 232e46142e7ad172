package cn.gartevo.githubserver.service;

import cn.gartevo.githubserver.domain.req.ProjectRuleReq;
import cn.gartevo.githubserver.entity.ProjectRule;

import java.util.List;

/**
 * updateAll receives the whole rule id list for one project in a single call.
 */
public interface ProjectRuleService {
    /**
     * 查询关系列表
     *
     * @param projectRuleReq 查询条件
     * @return 关系列表
     */
    List<ProjectRule> list(ProjectRuleReq projectRuleReq);

    /**
     * 更新项目与规则的关系
     *
     * @param projectId 项目id
     * @param ruleIds 规则id列表
     */
     void updateAll(Long projectId,List<Long> ruleIds);
}
