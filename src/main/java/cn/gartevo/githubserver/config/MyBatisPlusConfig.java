/*
 * Configures MyBatis-Plus. It scans mapper interfaces in the mapper package and adds MySQL
 * pagination through an interceptor. It also registers type handlers globally, so entity fields of
 * the matching Java types are converted without per-field annotations.
 */
package cn.gartevo.githubserver.config;

import cn.gartevo.githubserver.entity.ImportantProject;
import cn.gartevo.githubserver.handler.AssertListTypeHandler;
import cn.gartevo.githubserver.handler.BigIntArrayTypeHandler;
import cn.gartevo.githubserver.handler.GenericJsonTypeHandler;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.autoconfigure.ConfigurationCustomizer;
import com.baomidou.mybatisplus.core.MybatisConfiguration;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import java.util.List;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@MapperScan(value = "cn.gartevo.githubserver.mapper")
public class MyBatisPlusConfig {

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // The pagination interceptor turns queries that carry a page argument into MySQL paged
        // queries with a matching count.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        return interceptor;
    }

    @Bean
    public BigIntArrayTypeHandler bigIntArrayTypeHandler() {
        // Exposed as a Spring bean for injection; it is not added to the registry in
        // configurationCustomizer.
        return new BigIntArrayTypeHandler();
    }

    /**
     * 手动注册TypeHandler到Configuration中, 注册后就不需要每个字段上都添加typeHandler
     */
    @Bean
    public ConfigurationCustomizer configurationCustomizer() {
        return new ConfigurationCustomizer() {
            @Override
            public void customize(MybatisConfiguration configuration) {
                // Any property typed as ImportantProject.Dir is written and read as JSON through a
                // generic handler bound to that class.
                configuration.getTypeHandlerRegistry().register(
                        ImportantProject.Dir.class, new GenericJsonTypeHandler<>(ImportantProject.Dir.class));
                // Registering on the raw List type means List properties without their own handler
                // go through AssertListTypeHandler.
                configuration.getTypeHandlerRegistry().register(
                        List.class, new AssertListTypeHandler());
            }
        };
    }
}
