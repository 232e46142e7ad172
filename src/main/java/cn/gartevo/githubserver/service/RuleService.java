/*
 * Declares rule operations: filtered and paged lists, Excel export, add, update, delete and stop,
 * executor details and statistics, and the schedule-time lookups that RuleScheduleService relies
 * on.
 */
package cn.gartevo.githubserver.service;

import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.PageReq;
import cn.gartevo.githubserver.domain.req.RuleAddReq;
import cn.gartevo.githubserver.domain.req.RuleDetailReq;
import cn.gartevo.githubserver.domain.req.RuleReq;
import cn.gartevo.githubserver.domain.req.RuleStatisticsReq;
import cn.gartevo.githubserver.domain.resp.RuleExecutorResp;
import cn.gartevo.githubserver.domain.resp.RuleResp;
import cn.gartevo.githubserver.entity.Rule;

import jakarta.servlet.ServletOutputStream;

import java.time.Instant;
import java.util.List;
import java.util.Optional;

public interface RuleService  {
    /**
     * The scheduler calls this with an id list and an active filter to find the inactive rules
     * among those ids.
     */
    List<Rule> list(RuleReq ruleReq);
    PageDTO<RuleResp> list(RuleReq ruleReq, PageReq pageReq);

    List<Rule> findActiveRules();
    Rule updateLastScheduleTime(Rule rule);
    /**
     * The scheduler reads an empty result as never scheduled, which makes the rule due.
     */
    Optional<Instant> getScheduleTime(Long ruleId);

    PageDTO<RuleResp> pageList(RuleReq ruleReq);
    void exportExcel(ServletOutputStream outputStream, RuleReq ruleReq);

    Integer addRule(RuleAddReq ruleAddReq);

    Integer updateRule(RuleAddReq ruleUpdateReq);

    Integer delRule(Long ruleId);

    Boolean delRules(List<Long> ids);

    Integer stopRule(Long ruleId);

    PageDTO<RuleExecutorResp> ruleDetail(RuleDetailReq ruleDetailReq);

    List<String> groupByCondition();

    List<RuleExecutorResp> ruleStatistics(RuleStatisticsReq ruleStatisticsReq);

    RuleResp selectById(Long id);

    List<RuleResp> selectByIds(List<Long> ids);
}
