/*
 * Keeps the links between rules and projects as ProjectRule rows. queryCondition turns a
 * ProjectRuleReq into query conditions, and list runs them through the mapper. updateAll uses the
 * same conditions to find which project ids a rule already has, then batch-inserts the missing
 * pairs. The class-level @Transactional puts that read and the insert in one transaction.
 */
package cn.gartevo.githubserver.service.impl;

import cn.gartevo.githubserver.domain.req.ProjectRuleReq;
import cn.gartevo.githubserver.entity.ProjectRule;
import cn.gartevo.githubserver.mapper.ProjectRuleMapper;
import cn.gartevo.githubserver.service.ProjectRuleService;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional
public class ProjectRuleServiceImpl extends ServiceImpl<ProjectRuleMapper, ProjectRule> implements ProjectRuleService {

    private static final Logger log = LoggerFactory.getLogger(ProjectRuleServiceImpl.class);

    @Autowired
    private ProjectRuleMapper projectRuleMapper;

    /**
     * Each condition is added only when its field is set, and all of them are combined with AND. A
     * request with no fields set matches every row. If both projectId and projectIds are set, a
     * row must equal that one id and also be in the list.
     */
    private Wrapper<ProjectRule> queryCondition(ProjectRuleReq projectRuleReq) {
        LambdaQueryWrapper<ProjectRule> queryWrapper = new LambdaQueryWrapper<>(ProjectRule.class);
        if (projectRuleReq.getProjectId() != null)
            queryWrapper.eq(ProjectRule::getProjectId, projectRuleReq.getProjectId());
        if (projectRuleReq.getRuleId() != null)
            queryWrapper.eq(ProjectRule::getRuleId, projectRuleReq.getRuleId());
        if (!CollectionUtils.isEmpty(projectRuleReq.getProjectIds()))
            queryWrapper.in(ProjectRule::getProjectId, projectRuleReq.getProjectIds());
        return queryWrapper;
    }

    @Override
    public List<ProjectRule> list(ProjectRuleReq projectRuleReq) {
        Wrapper<ProjectRule> query = queryCondition(projectRuleReq);
        return projectRuleMapper.selectList(query);
    }

    @Override
    public void updateAll(Long ruleId, List<Long> matchedProjectIds) {
        log.debug("Update or Insert ruleId and target projectIds");
        ProjectRuleReq projectRuleReq = new ProjectRuleReq();
        projectRuleReq.setProjectIds(matchedProjectIds);
        projectRuleReq.setRuleId(ruleId);
        // get original database projectIds
        List<ProjectRule> inDbProjectRules = list(queryCondition(projectRuleReq));
        // inDbProjectRules above comes from the inherited list(Wrapper), not from this class's
        // list(ProjectRuleReq). If matchedProjectIds is empty, the IN is skipped and every row of
        // the rule is read, which still leaves nothing to insert. Ids are checked only against
        // stored ids, so an id repeated in matchedProjectIds gives one new row for each time it
        // appears.
        Set<Long> inDBProjectIds = CollectionUtils.isEmpty(inDbProjectRules)?
                new HashSet<>():
                inDbProjectRules.stream()
                        .map(pr -> pr.getProjectId())
                        .collect(Collectors.toSet());

        // filter need to save rules
        List<ProjectRule> toSavProjectRules = matchedProjectIds.stream() // project id list
                .filter(pid -> !inDBProjectIds.contains(pid))
                .map(pid -> new ProjectRule(pid, ruleId, LocalDateTime.now()))
                .toList();

        // insert the new ruleId and projectId pairs into db
        this.saveBatch(toSavProjectRules);
    }
}
