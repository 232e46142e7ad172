/*
 * MyBatis-Plus mapper for rule executor runs, adding a paged statistics query whose SQL
 * RuleExecutorSqlProvider builds from the request.
 */
package cn.gartevo.githubserver.mapper;

import cn.gartevo.githubserver.domain.req.RuleDetailReq;
import cn.gartevo.githubserver.domain.resp.RuleExecutorResp;
import cn.gartevo.githubserver.entity.RuleExecutor;
import cn.gartevo.githubserver.sql.RuleExecutorSqlProvider;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;

@Mapper
public interface RuleExecutorMapper extends BaseMapper<RuleExecutor> {

    /**
     * The SQL text comes from buildGetRuleExecutorStatisticsSql at call time, and its placeholders
     * reach the request fields through the "req" name.
     */
    @SelectProvider(type = RuleExecutorSqlProvider.class, method = "buildGetRuleExecutorStatisticsSql")
    Page<RuleExecutorResp> execStatistics(Page<RuleExecutorResp> page, @Param("req")RuleDetailReq ruleDetailReq);
}
