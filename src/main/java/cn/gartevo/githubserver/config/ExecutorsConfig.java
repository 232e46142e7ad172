/*
 * Defines the thread pool bean named ruleTaskExecutor, sized from the CPU count, with a bounded
 * task queue and a rejection handler that only logs dropped tasks.
 */
package cn.gartevo.githubserver.config;

import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.task.TaskExecutor;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@Configuration
@EnableAsync
public class ExecutorsConfig {

    private static final Logger log = LoggerFactory.getLogger(ExecutorsConfig.class);

    @Bean(name = "ruleTaskExecutor")
    public TaskExecutor taskExecutor() {
        // On an 8-core machine the maximum pool is 16 threads; threads above the core size start
        // only once the 1024-slot queue is full.
        int nCPU = Runtime.getRuntime().availableProcessors();
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();

        // 根据机器的核心数量设置最大线程数
        executor.setMaxPoolSize(2 * nCPU);
        // 设置任务等待队列的大小
        executor.setQueueCapacity(1024);
        // 设置线程名称前缀
        executor.setThreadNamePrefix("RuleExecutor-");
        // 设置拒绝策略,让提交任务的线程执行该任务
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        // 覆盖上面的拒绝策略,被拒绝的任务只记录日志
        executor.setRejectedExecutionHandler((r, executor1) -> {
            // 任务遗弃
            log.error("rule task executor rejected exception: {}, {}", r, executor1);
        });
        // The second handler replaces the first, so a task rejected when every thread is busy and
        // the queue is full is logged and dropped, not run.
        executor.initialize();
        return executor;
    }
}
