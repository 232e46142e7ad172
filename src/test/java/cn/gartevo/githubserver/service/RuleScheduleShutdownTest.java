/*
 * Checks the application's shutdown hook. While a task holds the rule task executor, the started
 * hook stays alive. Once the hook has begun, a due rule still gets an executor that finishes, but
 * it processes no project. @DirtiesContext gives the test its own Spring context, since the hook
 * stops the scheduler in it.
 */
package cn.gartevo.githubserver.service;

import cn.gartevo.githubserver.GithubServerApplication;
import cn.gartevo.githubserver.StandInTest;

import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.task.TaskExecutor;
import org.springframework.test.annotation.DirtiesContext;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The shutdown hook; it stops the scheduler for good, so this test has a context of its own.
 */
@DirtiesContext
class RuleScheduleShutdownTest extends StandInTest {

    @Autowired
    private GithubServerApplication application;

    @Autowired
    private RuleScheduleService ruleScheduleService;

    @Autowired
    @Qualifier("ruleTaskExecutor")
    private TaskExecutor taskExecutor;

    @Test
    void theHookWaitsForRunningTasksAndNoSegmentStartsAfterIt() throws Exception {
        clean("rule", "rule_executor", "rule_execute_record", "project_rule", "public_project");
        // The latch makes sure the three-second task is running before the hook starts.
        CountDownLatch running = new CountDownLatch(1);
        taskExecutor.execute(() -> {
            running.countDown();
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        running.await();
        Thread hook = application.shutdownHook();
        // As a daemon, the hook thread cannot keep the JVM alive once the test ends.
        hook.setDaemon(true);
        hook.start();
        Thread.sleep(1000);
        // One second into the task, the hook is still waiting for it.
        assertThat(hook.isAlive()).isTrue();

        jdbc.update("INSERT INTO public_project (id, full_name) VALUES (1, 'alice/vpn')");
        // The rule has no schedule_time, so it is due at once.
        jdbc.update("INSERT INTO rule (id, `condition`, `interval`, active, max_parallel) VALUES (301, 'vpn', 3600000, 1, 1)");
        ruleScheduleService.scheduleRules();
        // Polls up to 100 × 100 ms for an executor with status 1.
        for (int i = 0; i < 100 && jdbc.queryForObject("SELECT COUNT(*) FROM rule_executor WHERE status = 1", Integer.class) == 0; i++) {
            Thread.sleep(100);
        }
        // The executor finished with 0 processed and no match stored, so no segment ran after the
        // hook.
        assertThat(jdbc.queryForObject("SELECT process_num FROM rule_executor WHERE rule_id = 301", Long.class)).isZero();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM project_rule", Integer.class)).isZero();
        clean("rule", "rule_executor", "rule_execute_record", "public_project");
    }
}
