/*
 * MyBatis-Plus mapper for rules: inherited CRUD plus queries for active rules, schedule times,
 * distinct conditions and per-rule statistics whose SQL RuleSqlProvider builds.
 */
package cn.gartevo.githubserver.mapper;

import cn.gartevo.githubserver.domain.resp.RuleExecutorResp;
import cn.gartevo.githubserver.entity.Rule;
import cn.gartevo.githubserver.sql.RuleSqlProvider;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.time.Instant;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.SelectProvider;

@Mapper
public interface RuleMapper extends BaseMapper<Rule> {

    /**
     * @return 定时规则
     */
    List<Rule> findActiveRules();  // 自定义查询

    /**
     * @return 获取上次执行规则的最后执行时间
     */
    Instant getScheduleTime(Long id);

    //更新上次执行时间
    void updateLastScheduleTime();

    /**
     * The backquotes let MySQL read condition, a reserved word there, as the column name.
     */
    @Select("select distinct `condition` from rule")
    List<String> distinctCondition();

    /**
     * The orderBy and sortBy strings are handed by these names to buildGetRuleStatisticsSql, which
     * builds the statistics query.
     */
    @SelectProvider(type = RuleSqlProvider.class, method = "buildGetRuleStatisticsSql")
    List<RuleExecutorResp> ruleStatistics(@Param("orderBy") String orderBy, @Param("sortBy") String sortBy);
}
