/*
 * Builds MyBatis SQL that totals execution results per rule and orders them by a column the caller
 * picks. Both sort inputs are checked against fixed names and replaced with defaults otherwise,
 * because they are joined straight into the ORDER BY text.
 */
package cn.gartevo.githubserver.sql;

import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public class RuleSqlProvider {

    /**
     * 查询规则统计
     */
    public String buildGetRuleStatisticsSql(@Param("orderBy") String orderBy,
                                            @Param("sortBy") String sortBy) {
        Map<String, String> fieldMap = new HashMap<>();
        fieldMap.put("duration", "duration");
        fieldMap.put("targetNum", "target_num");
        fieldMap.put("discoverEfficiency", "discoverEfficiency");
        fieldMap.put("processNum", "process_num");

        // A null or unknown name falls back to discoverEfficiency; sortBy is checked
        // case-sensitively, so ASC becomes desc.
        String safeOrderBy = orderBy != null && orderBy.matches("discoverEfficiency|duration|targetNum|processNum")
                ? fieldMap.get(orderBy) : "discoverEfficiency";
        String safeSortBy = sortBy != null && sortBy.matches("asc|desc") ? sortBy : "desc";

        // The LEFT JOIN keeps rules with no executor rows, whose sums come out null; efficiency
        // divides summed targets by summed hours rather than averaging each run's rate.
        return "SELECT * FROM (\n" +
                "    SELECT rule.id AS id, `condition`,\n" +
                "           ROUND(SUM(`target_num`) / (SUM(`duration`) / 3600000), 2) AS discoverEfficiency,\n" +
                "           AVG(`duration`) AS duration,\n" +
                "           SUM(`target_num`) AS target_num,\n" +
                "           SUM(`process_num`) AS process_num\n" +
                "    FROM rule\n" +
                "    LEFT JOIN rule_executor ON rule.id = rule_executor.rule_id\n" +
                "    GROUP BY rule.id, `condition`\n" +
                ") AS res\n" +
                "ORDER BY " + safeOrderBy + " " + safeSortBy;
    }
}
