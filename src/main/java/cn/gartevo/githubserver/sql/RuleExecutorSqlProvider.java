/*
 * Builds the MyBatis SQL text that lists statistics for each rule execution, joined to the rule's
 * condition and optionally limited to one rule. The rule filter is left as a placeholder for
 * MyBatis to bind. The sort input only picks from fixed column names before it is appended.
 */
package cn.gartevo.githubserver.sql;

import cn.gartevo.githubserver.domain.req.RuleDetailReq;

import java.util.HashMap;
import java.util.Map;

public class RuleExecutorSqlProvider {

    /**
     * 查询规则执行统计
     */
    public String buildGetRuleExecutorStatisticsSql(RuleDetailReq req) {
        StringBuilder sql = new StringBuilder();

        // Efficiency is targets found per hour: duration is in milliseconds, so 30 targets over
        // 7200000 ms gives 30 / 2 = 15.00.
        sql.append("    SELECT * FROM (\n" +
                "        SELECT rule_executor.id AS id, rule_id,r.`condition`,\n" +
                "               ROUND(rule_executor.`target_num` / (rule_executor.`duration` / 3600000), 2) AS discoverEfficiency,\n" +
                "               rule_executor.`duration`,\n" +
                "               rule_executor.`target_num`,\n" +
                "               rule_executor.`process_num`\n" +
                "        FROM rule_executor\n" +
                "        LEFT JOIN rule r ON rule_executor.rule_id = r.id\n");

        // 添加按 ruleId 筛选条件（如果存在）
        if (req.getRuleId() != null) {
            // The filter goes inside the subquery, ahead of the closing parenthesis and res alias
            // appended next.
            sql.append(" WHERE rule_executor.rule_id = #{req.ruleId} ");  // 参数化查询
        }

        sql.append(") AS res ");

        // 排序字段映射（使用白名单策略）
        Map<String, String> fieldMap = new HashMap<>();
        fieldMap.put("duration", "duration");
        fieldMap.put("targetNum", "target_num");
        fieldMap.put("discoverEfficiency", "discoverEfficiency");
        fieldMap.put("processNum", "process_num");
        fieldMap.put("ruleId", "rule_id");

        // 仅允许白名单内的排序字段，否则按发现效率降序
        if (req.getOrderBy() != null && req.getOrderBy().matches("duration|targetNum|processNum|ruleId|discoverEfficiency")) {
            // Only asc, in any letter case, gives ASC; null or any other text sorts descending.
            String sortBy = "asc".equalsIgnoreCase(req.getSortBy()) ? "ASC" : "DESC";
            sql.append(" ORDER BY ")
                    .append(fieldMap.get(req.getOrderBy()))
                    .append(" ")
                    .append(sortBy);
        } else {
            sql.append(" ORDER BY discoverEfficiency DESC");
        }

        return sql.toString();
    }
}
