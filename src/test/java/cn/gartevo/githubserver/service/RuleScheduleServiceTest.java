/*
 * Runs RuleScheduleService passes against seeded tables and checks the rows they leave. The setup
 * loads ten public projects and makes project 8 important already. Each test then inserts its
 * rules and calls scheduleRules directly, polling rule_executor until the expected number of
 * executors have left status 0. The checks cover executor counts, execute records, project_rule
 * pairs, important projects and crawl info, being turned away for lack of slots, the error status
 * for a blank condition, and closeUnactiveRuleExecutor.
 */
package cn.gartevo.githubserver.service;

import cn.gartevo.githubserver.StandInTest;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The scheduler's pass over ten public projects with two active rules, one of whose matches is
 * already an important project.
 */
class RuleScheduleServiceTest extends StandInTest {

    /**
     * Every table a pass writes to. These are cleared before and after each test.
     */
    private static final String[] TABLES = {"rule", "rule_executor", "rule_execute_record", "project_rule",
            "important_project", "important_project_crawl_info", "public_project"};

    @Autowired
    private RuleScheduleService ruleScheduleService;

    @BeforeEach
    void rows() {
        clean(TABLES);
        jdbc.update("INSERT INTO public_project (id, name, full_name, url, `desc`, user_id, user_login, gt) VALUES "
                + "(1, 'vpn-tool', 'alice/vpn-tool', 'https://x/1', 'a tool', 11, 'alice', '2026-12-01 00:00:00'),"
                + "(2, 'ClashX', 'bob/ClashX', 'https://x/2', 'gui', 12, 'bob', '2026-12-01 00:00:00'),"
                + "(3, 'notes', 'carol/notes', 'https://x/3', 'a PROXY server', 13, 'carol', '2026-12-01 00:00:00'),"
                + "(4, 'rules', 'gfwlist/rules', 'https://x/4', 'lists', 14, 'GFWList', '2026-12-01 00:00:00'),"
                + "(5, 'clash-vpn', 'dave/clash-vpn', 'https://x/5', '', 15, 'dave', '2026-12-01 00:00:00'),"
                + "(6, 'calc', 'erin/calc', 'https://x/6', 'calculator', 16, 'erin', '2026-12-01 00:00:00'),"
                + "(7, 'editor', 'frank/editor', 'https://x/7', NULL, 17, 'frank', '2026-12-01 00:00:00'),"
                + "(8, 'proxy-pool', 'grace/proxy-pool', 'https://x/8', 'pool', 18, 'grace', '2026-12-01 00:00:00'),"
                + "(9, 'photos', 'heidi/photos', 'https://x/9', 'pics', 19, 'heidi', '2026-12-01 00:00:00'),"
                + "(10, 'tools', 'ivan/tools', 'https://x/10', '翻墙工具', 20, 'ivan', '2026-12-01 00:00:00')");
        // Project 8 starts out important with rule 7, so the test can see matches appended to an
        // existing rules list.
        jdbc.update("INSERT INTO important_project (id, name, full_name, rules) VALUES (8, 'proxy-pool', 'grace/proxy-pool', '[7]')");
    }

    /**
     * Two rules, due at once; each test adds its own, as a pass of the schedule itself may take
     * them up as soon as they are there.
     */
    private void rules(String condition201, boolean active201) {
        // Both rules have no schedule_time, so they are due on the first pass. Rule 202 looks for
        // "clash" in full_name, "Gfw" in user_login and "翻墙" in desc.
        jdbc.update("INSERT INTO rule (id, `condition`, `interval`, active, `delete`, max_parallel) VALUES "
                + "(201, ?, 3600000, ?, 0, 1),"
                + "(202, '{\"full_name\":[\"clash\"],\"user_login\":[\"Gfw\"],\"desc\":[\"翻墙\"]}', 3600000, 1, 0, 1)",
                condition201, active201);
    }

    @AfterEach
    void stopRules() {
        // Removing the rules after each test keeps a background pass in the shared context from
        // running them later.
        clean(TABLES);
    }

    /**
     * Runs one pass and waits until the executors it started are no longer RUNNING.
     */
    private void pass(int executors) throws InterruptedException {
        ruleScheduleService.scheduleRules();
        // Waits up to 300 × 100 ms = 30 s. The count covers every executor that has left status 0,
        // so the argument is cumulative across passes (2, then 4, then 6). A timeout does not fail
        // here; the assertions that follow do.
        for (int i = 0; i < 300 && jdbc.queryForObject("SELECT COUNT(*) FROM rule_executor WHERE status <> 0", Integer.class) < executors; i++) {
            Thread.sleep(100);
        }
    }

    private List<String> pairs() {
        // Each pair is "project-rule", sorted by rule and then project.
        return jdbc.queryForList("SELECT CONCAT(project_id, '-', rule_id) FROM project_rule ORDER BY rule_id, project_id", String.class);
    }

    @Test
    void aPassMatchesProjectsAndMakesThemImportant() throws Exception {
        // Rule 201 matches 1 (vpn-tool), 3 (PROXY in desc), 5 (clash-vpn) and 8 (proxy-pool). Rule
        // 202 matches 2 and 5 by name, 4 by login and 10 by desc.
        rules("vpn, Proxy", true);
        pass(2);
        List<Map<String, Object>> executors = jdbc.queryForList(
                "SELECT rule_id, status, process_num, target_num, duration FROM rule_executor ORDER BY rule_id");
        assertThat(executors).extracting(e -> e.get("status")).containsOnly(1);
        // Each executor read all ten projects.
        assertThat(executors).extracting(e -> e.get("process_num")).containsOnly(10L);
        assertThat(executors).extracting(e -> e.get("target_num")).containsExactly(4L, 4L);
        // Each rule wrote one record covering ids 1 to 10, with status 1, 4 targets and 10
        // processed.
        assertThat(jdbc.queryForList("SELECT CONCAT(rule_id, ':', project_id_from, '-', project_id_to, ':', status, ':', target_num, ':', processe_num)"
                + " FROM rule_execute_record ORDER BY rule_id", String.class)).containsExactly("201:1-10:1:4:10", "202:1-10:1:4:10");
        assertThat(pairs()).containsExactly("1-201", "3-201", "5-201", "8-201", "2-202", "4-202", "5-202", "10-202");
        // Project 5 carries both rules, and project 8 keeps its 7 with 201 appended.
        assertThat(jdbc.queryForList("SELECT CONCAT(id, '=', rules) FROM important_project ORDER BY id", String.class))
                .containsExactly("1=[201]", "2=[202]", "3=[201]", "4=[202]", "5=[201, 202]", "8=[7, 201]", "10=[202]");
        // Crawl info is added only for newly important projects, so 8 is absent.
        assertThat(jdbc.queryForList("SELECT project_id FROM important_project_crawl_info ORDER BY project_id", Long.class))
                .containsExactly(1L, 2L, 3L, 4L, 5L, 10L);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM rule WHERE schedule_time IS NOT NULL", Integer.class)).isEqualTo(2);
        postJson("/important-project/list", "{\"pageNum\":1,\"pageSize\":10,\"orderBy\":\"rules\",\"sortBy\":\"desc\"}")
                .andExpect(jsonPath("$.data.total").value(7));

        // not due again within the interval
        pass(2);
        // A second pass inside the interval starts no executor.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM rule_executor", Integer.class)).isEqualTo(2);

        // due again: nothing new to read until a project with a higher id comes
        jdbc.update("UPDATE rule SET schedule_time = NULL");
        // New executors run but find no ids above 10, so no record or pair is added.
        pass(4);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM rule_execute_record", Integer.class)).isEqualTo(2);
        assertThat(pairs()).hasSize(8);

        // The new project matches "vpn" for rule 201 only.
        jdbc.update("INSERT INTO public_project (id, name, full_name, user_login) VALUES (11, 'vpn2', 'judy/vpn2', 'judy')");
        jdbc.update("UPDATE rule SET schedule_time = NULL");
        pass(6);
        // Each rule resumes after the last id it read, giving the range 11 to 11.
        assertThat(jdbc.queryForList("SELECT CONCAT(rule_id, ':', project_id_from, '-', project_id_to, ':', status) FROM rule_execute_record"
                + " WHERE project_id_from = 11 ORDER BY rule_id", String.class)).containsExactly("201:11-11:1", "202:11-11:1");
        assertThat(pairs()).hasSize(9).contains("11-201");
        assertThat(jdbc.queryForObject("SELECT rules FROM important_project WHERE id = 11", String.class)).isEqualTo("[201]");
    }

    @Test
    void aRuleTurnedAwayForWantOfSlotsRunsOnceItHasOne() throws Exception {
        // With max_parallel 0 the rule cannot get a slot, so a direct pass starts no executor and
        // nothing needs waiting for.
        jdbc.update("INSERT INTO rule (id, `condition`, `interval`, active, `delete`, max_parallel) VALUES (203, 'vpn', 3600000, 1, 0, 0)");
        ruleScheduleService.scheduleRules();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM rule_executor", Integer.class)).isZero();
        // Being turned away does not mark the rule as scheduled, so the next pass runs it once a
        // slot exists.
        jdbc.update("UPDATE rule SET max_parallel = 1 WHERE id = 203");
        pass(1);
        assertThat(jdbc.queryForObject("SELECT status FROM rule_executor WHERE rule_id = 203", Integer.class)).isEqualTo(1);
    }

    @Test
    void aRuleWithAnEmptyConditionEndsInError() throws Exception {
        // The blank condition makes rule 201's executor end with status -1, while 202 in the same
        // pass still reaches 1.
        rules(" ", true);
        pass(2);
        assertThat(jdbc.queryForObject("SELECT status FROM rule_executor WHERE rule_id = 201", Integer.class)).isEqualTo(-1);
        assertThat(jdbc.queryForObject("SELECT status FROM rule_executor WHERE rule_id = 202", Integer.class)).isEqualTo(1);
    }

    @Test
    void startUpFinishesOnlyTheRunningExecutorsOfInactiveRules() {
        rules("vpn", false);
        // Setting schedule_time to now keeps 202 from being due, so no pass starts it during the
        // test.
        jdbc.update("UPDATE rule SET schedule_time = NOW() WHERE id = 202");
        jdbc.update("INSERT INTO rule_executor (id, rule_id, start_time, duration, process_num, target_num, status) VALUES "
                + "(90, 201, '2026-12-01 00:00:00', 0, 0, 0, 0), (91, 201, '2026-12-01 00:00:00', 0, 0, 0, -1),"
                + "(92, 202, '2026-12-01 00:00:00', 0, 0, 0, 0)");
        // Only rule 201 is inactive. Its running executor 90 is closed to status 1 and its failed
        // executor 91 stays -1, while executor 92 of active rule 202 stays running at 0.
        ruleScheduleService.closeUnactiveRuleExecutor();
        assertThat(jdbc.queryForList("SELECT CONCAT(id, ':', status) FROM rule_executor ORDER BY id", String.class))
                .containsExactly("90:1", "91:-1", "92:0");
    }
}
