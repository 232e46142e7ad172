/*
 * Holds settings bound from the "application" prefix: rule plan queue length and rules per
 * executor batch, with defaults.
 */
package cn.gartevo.githubserver.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(value = "application")
public class ApplicationProperties {
    /**
     * 规则执行计划队列长度
     */
    private int rulePlanLength = 100000;
    /**
     * 单个规则执行器每次执行的规则个数
     */
    private int ruleExecuteBatch = 500;
}
