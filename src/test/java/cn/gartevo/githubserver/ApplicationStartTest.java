/*
 * Checks that the application starts and publishes its API description: every operation in
 * /v3/api-docs carries one of eight controller tags, each of the eight appears, and the Swagger UI
 * page loads.
 */
package cn.gartevo.githubserver;

import com.jayway.jsonpath.JsonPath;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class ApplicationStartTest extends StandInTest {

    @Test
    void apiDocsListTheEightControllerTags() throws Exception {
        String docs = mvc.perform(get("/v3/api-docs")).andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString();
        // The path collects the tag of every operation, duplicates included, which is why the size
        // exceeds eight while the distinct set is exactly eight.
        List<String> tags = JsonPath.read(docs, "$.paths.*.*.tags[*]");
        assertThat(tags).containsOnly("minio文件", "公开项目", "样本链接", "疑似工具", "规则管理", "重点资源", "重点项目", "镜像网站")
                .hasSizeGreaterThan(8);
        mvc.perform(get("/swagger-ui/index.html")).andExpect(status().isOk());
    }
}
