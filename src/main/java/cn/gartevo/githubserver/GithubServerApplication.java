/*
 * Boots the Spring application with binding of ApplicationProperties and scheduled tasks turned
 * on. Once the context has started, run registers a JVM shutdown hook that closes the rule
 * schedule service.
 */
package cn.gartevo.githubserver;

import cn.gartevo.githubserver.config.ApplicationProperties;
import cn.gartevo.githubserver.service.ImportantProjectService;
import cn.gartevo.githubserver.service.RuleScheduleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication
@EnableConfigurationProperties(value = {
        ApplicationProperties.class
})
@EnableScheduling
public class GithubServerApplication implements CommandLineRunner {

    public static void main(String[] args) {
        SpringApplication.run(GithubServerApplication.class, args);
    }

    @Autowired
    private RuleScheduleService ruleScheduleService;

    @Autowired
    private ImportantProjectService importantProjectService;

    // Runs after the context is refreshed, so the injected ruleScheduleService is already set when
    // the hook's lambda reads it.
    @Override
    public void run(String... args) throws Exception {
        // 添加程序关闭钩子
        Runtime.getRuntime().addShutdownHook(shutdownHook());
    }


    /**
     * 程序关闭钩子, 关闭Rule执行器
     */
    public Thread shutdownHook() {
        // The hook thread runs when the JVM shuts down, on normal exit or a termination signal;
        // the name makes it easy to spot in thread dumps.
        return new Thread(() -> ruleScheduleService.close(), "shutdown-hook-thread");
    }
}
