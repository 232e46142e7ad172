/*
 * Exercises the rule endpoints through MockMvc against rows seeded straight into the database.
 * Before each test, rule and rule_executor are wiped and rules 101 and 102 are inserted, with two
 * executors for 101 and one for 102, so every test starts from the same five rows. The tests check
 * listing with filters, sorting and paging; lookup by id; the xlsx download; adding, updating,
 * stopping and soft-deleting rules; and the per-rule executor detail and summed statistics. Every
 * response is read under the `$.data` wrapper.
 */
package cn.gartevo.githubserver;

import com.alibaba.excel.EasyExcel;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Rule management (/rule) on two inactive rules and three executors of their own.
 */
class RuleControllerTest extends StandInTest {

    /**
     * Runs before every test, so rows added or deleted by one test never reach the next.
     */
    @BeforeEach
    void rows() {
        clean("rule", "rule_executor");
        // Both rules are inactive and not deleted. Their intervals of 3600000 ms (1 h) and 7200000
        // ms (2 h) and their create times decide the sort orders checked in
        // listFiltersSortsAndPages.
        jdbc.update("INSERT INTO rule (id, `condition`, `interval`, active, `delete`, max_parallel, schedule_time, create_time) VALUES "
                + "(101, 'vpn,proxy', 3600000, 0, 0, 1, '2026-12-01 10:00:00', '2026-11-01 00:00:00'),"
                + "(102, '{\"full_name\":[\"clash\"]}', 7200000, 0, 0, 2, '2026-12-02 10:00:00', '2026-11-05 00:00:00')");
        // efficiencies: 120 in 0.5 h = 240, 100 in 3 h = 33.33, 10 in 1 h = 10
        jdbc.update("INSERT INTO rule_executor (id, rule_id, start_time, end_time, duration, process_num, target_num, status) VALUES "
                + "(1, 101, '2026-12-01 10:00:00', '2026-12-01 10:30:00', 1800000, 1000, 120, 1),"
                + "(2, 101, '2026-12-01 11:00:00', '2026-12-01 14:00:00', 10800000, 5000, 100, 1),"
                + "(3, 102, '2026-12-02 10:00:00', '2026-12-02 11:00:00', 3600000, 800, 10, 1)");
    }

    @Test
    void listFiltersSortsAndPages() throws Exception {
        // With a page size of 1 and interval descending, only 102 (2 h) is returned, yet total
        // still counts both rows.
        postJson("/rule/list", "{\"pageNum\":1,\"pageSize\":1,\"orderBy\":\"interval\",\"sortBy\":\"desc\"}")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[*].id", contains(102)));
        // Rule 101 was created on 11-01, before 102 on 11-05, so ascending create time gives 101
        // then 102.
        postJson("/rule/list", "{\"pageNum\":1,\"pageSize\":10,\"orderBy\":\"createTime\",\"sortBy\":\"asc\"}")
                .andExpect(jsonPath("$.data.records[*].id", contains(101, 102)));
        // The condition filter matches "proxy" inside 'vpn,proxy'; rule 102's JSON condition does
        // not contain it.
        postJson("/rule/list", "{\"pageNum\":1,\"pageSize\":10,\"condition\":\"proxy\"}")
                .andExpect(jsonPath("$.data.records[*].id", contains(101)));
        // The stored '2026-12-02 10:00:00' comes back as an instant with a Z suffix, so the stored
        // wall time is read as UTC.
        mvc.perform(get("/rule/102")).andExpect(jsonPath("$.data.maxParallel").value(2))
                .andExpect(jsonPath("$.data.scheduleTime").value("2026-12-02T10:00:00Z"));
        // An unknown id still answers 200, but the data field is absent rather than an error being
        // returned.
        mvc.perform(get("/rule/999")).andExpect(status().isOk()).andExpect(jsonPath("$.data").doesNotExist());
        // Ids with no row, such as 999, are dropped from the batch lookup instead of failing it.
        postJson("/rule/ids", "[101, 999]").andExpect(jsonPath("$.data[*].id", contains(101)));
    }

    @Test
    void downloadWritesTheFilteredRulesWithInstantsAsText() throws Exception {
        // The ids filter limits the sheet to rule 102.
        byte[] xlsx = postJson("/rule/download", "{\"ids\":[102]}").andExpect(status().isOk())
                .andReturn().getResponse().getContentAsByteArray();
        // EasyExcel treats the first row as the header by default, so rows holds only the data
        // rows.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().doReadSync();
        assertThat(rows).hasSize(1);
        // Column 0 holds the id, column 4 the schedule time and column 5 the create time, with the
        // instants written as ISO text.
        assertThat(rows.get(0)).containsEntry(0, "102").containsEntry(4, "2026-12-02T10:00:00Z")
                .containsEntry(5, "2026-11-05T00:00:00Z");
    }

    @Test
    void addUpdateDeleteAndStop() throws Exception {
        postJson("/rule/addRule", "{\"condition\":\"miner\",\"interval\":600000,\"active\":true,\"maxParallel\":3}")
                .andExpect(jsonPath("$.data").value(1));
        // The new id is looked up by its unique condition because the add response carries only
        // the count.
        Long id = jdbc.queryForObject("SELECT id FROM rule WHERE `condition` = 'miner'", Long.class);
        assertThat(jdbc.queryForObject("SELECT create_time IS NOT NULL FROM rule WHERE id = ?", Boolean.class, id)).isTrue();

        // the path id decides the row, not the body
        mvc.perform(put("/rule/updateRule/" + id).contentType("application/json")
                .content("{\"id\":101,\"condition\":\"miner,xmr\",\"interval\":900000,\"maxParallel\":2}"))
                .andExpect(jsonPath("$.data").value(1));
        // Only the row named in the path changes; rule 101, named in the body, keeps 'vpn,proxy'.
        assertThat(jdbc.queryForObject("SELECT `condition` FROM rule WHERE id = ?", String.class, id)).isEqualTo("miner,xmr");
        assertThat(jdbc.queryForObject("SELECT `condition` FROM rule WHERE id = 101", String.class)).isEqualTo("vpn,proxy");

        mvc.perform(post("/rule/stopRule/101")).andExpect(jsonPath("$.data").value(1));
        mvc.perform(delete("/rule/delRule/102")).andExpect(jsonPath("$.data").value(1));
        // The batch delete answers true, while the single delete answers a count.
        postJson("/rule/delRules", "[" + id + "]").andExpect(jsonPath("$.data").value(true));
        // Deletes are soft: rules 102 and the new one remain, with the `delete` flag set.
        assertThat(jdbc.queryForList("SELECT id FROM rule WHERE `delete`", Long.class)).containsExactlyInAnyOrder(102L, id);
        assertThat(jdbc.queryForObject("SELECT active FROM rule WHERE id = 101", Boolean.class)).isFalse();
        // The list hides soft-deleted rules, so only 101 is left.
        postJson("/rule/list", "{\"pageNum\":1,\"pageSize\":10}").andExpect(jsonPath("$.data.records[*].id", contains(101)));
    }

    @Test
    void ruleDetailGivesTargetsPerHourInTheAskedOrder() throws Exception {
        // Only rule 101's executors, 1 and 2, are counted. Sorting by duration descending puts 2
        // (10800000 ms) before 1 (1800000 ms). discoverEfficiency is target_num per hour rounded
        // to two places: 100 / 3 = 33.33 and 120 / 0.5 = 240.0.
        postJson("/rule/ruleDetail", "{\"ruleId\":101,\"pageNum\":1,\"pageSize\":10,\"orderBy\":\"duration\",\"sortBy\":\"desc\"}")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[*].id", contains(2, 1)))
                .andExpect(jsonPath("$.data.records[*].discoverEfficiency", contains(33.33, 240.0)))
                .andExpect(jsonPath("$.data.records[*].processedNum", contains(5000, 1000)));
        // Without sortBy the detail sorts ascending, so 1 comes before 2.
        postJson("/rule/ruleDetail", "{\"ruleId\":101,\"pageNum\":1,\"pageSize\":10,\"orderBy\":\"duration\"}")
                .andExpect(jsonPath("$.data.records[*].id", contains(1, 2)));
        // A start bound of 10:30 drops executor 1, which started at 10:00, and keeps executor 2,
        // which started at 11:00.
        postJson("/rule/ruleDetail", "{\"ruleId\":101,\"pageNum\":1,\"pageSize\":10,\"startTimeStart\":\"2026-12-01T10:30:00\"}")
                .andExpect(jsonPath("$.data.records[*].id", contains(2)));
    }

    @Test
    void ruleStatisticsSumsPerRuleInTheGivenOrderElseByEfficiency() throws Exception {
        // rule 101: 220 targets in 3.5 h
        postJson("/rule/ruleStatistics", "{\"orderBy\":\"targetNum\",\"sortBy\":\"asc\"}")
                .andExpect(jsonPath("$.data[*].id", contains(102, 101)))
                .andExpect(jsonPath("$.data[1].targetNum").value(220))
                .andExpect(jsonPath("$.data[1].processedNum").value(6000))
                .andExpect(jsonPath("$.data[1].duration").value(6300000))
                .andExpect(jsonPath("$.data[1].discoverEfficiency").value(62.86))
                .andExpect(jsonPath("$.data[1].condition").value("vpn,proxy"));
        // Processed totals are 800 for 102 and 6000 for 101.
        postJson("/rule/ruleStatistics", "{\"orderBy\":\"processNum\",\"sortBy\":\"asc\"}")
                .andExpect(jsonPath("$.data[*].id", contains(102, 101)));
        // With no orderBy, the rules are ordered by efficiency descending: 101 (62.86) before 102
        // (10).
        postJson("/rule/ruleStatistics", "{}").andExpect(jsonPath("$.data[*].id", contains(101, 102)));
        // An unrecognised orderBy such as "name" falls back to the same efficiency order.
        postJson("/rule/ruleStatistics", "{\"orderBy\":\"name\"}")
                .andExpect(jsonPath("$.data[*].id", contains(101, 102)));
    }

    @Test
    void distinctConditionsAndExecutorStatistics() throws Exception {
        mvc.perform(get("/rule/distinctCondition"))
                .andExpect(jsonPath("$.data", containsInAnyOrder("vpn,proxy", "{\"full_name\":[\"clash\"]}")));
        // Without a ruleId, all three executors are counted. The first page of two holds ids 1 and
        // 2, each carrying its rule's condition.
        postJson("/rule/ruleExecutorStatistics", "{\"pageNum\":1,\"pageSize\":2}")
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.records[*].id", contains(1, 2)))
                .andExpect(jsonPath("$.data.records[0].condition").value("vpn,proxy"))
                .andExpect(jsonPath("$.data.records[0].processedNum").value(1000));
        // Filtered to rule 101 and sorted by targets ascending, executor 2 (100) comes before
        // executor 1 (120).
        postJson("/rule/ruleExecutorStatistics", "{\"ruleId\":101,\"pageNum\":1,\"pageSize\":10,\"orderBy\":\"targetNum\",\"sortBy\":\"asc\"}")
                .andExpect(jsonPath("$.data.records[*].id", contains(2, 1)));
    }
}
