/*
 * Exercises the three link lists (mirror sites, resource links and sample links) on the rows
 * links.sql loads before each test method: paging, filters, sorting, fetch by id and spreadsheet
 * download. Mirror sites and resource links are chosen by a type name. The replies rename stored
 * columns, so full_name shows as sourceProject, user_login as sourceUser, ss as pushStatus and st
 * as pushTime. The last test lists requests that are rejected with 400.
 */
package cn.gartevo.githubserver;

import com.alibaba.excel.EasyExcel;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.jdbc.Sql;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Mirror sites (/mirror-site), resource links (/resource-url) and sample links (/sample-url) on
 * the rows of links.sql.
 */
@Sql("/links.sql")
class LinkControllerTest extends StandInTest {

    /**
     * Posts the body, expects 200, and reads the first sheet with headRowNumber(0), so the header
     * stays as row 0; each row maps column index to cell text.
     */
    private List<Map<Integer, String>> xlsx(String url, String body) throws Exception {
        byte[] bytes = postJson(url, body).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        return EasyExcel.read(new ByteArrayInputStream(bytes)).headRowNumber(0).sheet().doReadSync();
    }

    /**
     * Three rows are sz; page size 2 with ft descending returns ids 4 then 3 while total still
     * counts all 3.
     */
    @Test
    void mirrorSitesByTypeWithFiltersOrderAndPaging() throws Exception {
        // code 3 is a sz and an airPort site
        postJson("/mirror-site/list", "{\"type\":\"sz\",\"pageNum\":1,\"pageSize\":2,\"orderBy\":\"ft\",\"sortBy\":\"desc\"}")
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.records[*].id", contains(4, 3)));
        // airPort matches ids 2 and 3, so id 3 appears under both names; record 1 is id 3 with its
        // renamed fields.
        postJson("/mirror-site/list", "{\"type\":\"airPort\",\"pageNum\":1,\"pageSize\":10,\"orderBy\":\"ft\",\"sortBy\":\"asc\"}")
                .andExpect(jsonPath("$.data.records[*].id", contains(2, 3)))
                .andExpect(jsonPath("$.data.records[1].sourceProject").value("ann/gamma"))
                .andExpect(jsonPath("$.data.records[1].sourceUser").value("ann"))
                .andExpect(jsonPath("$.data.records[1].pushStatus").value(1))
                .andExpect(jsonPath("$.data.records[1].pushTime").value("2026-02-02T00:00:00.000+00:00"));
        // All filters must hold at once: ann in the project, example in the url, an in the user,
        // push status 1, found after the start and pushed before the end leave only id 3.
        postJson("/mirror-site/list", "{\"type\":\"sz\",\"pageNum\":1,\"pageSize\":10,\"sourceProject\":\"ann\",\"url\":\"example\","
                + "\"sourceUser\":\"an\",\"pushStatusList\":[1],\"ftStartTime\":\"2026-01-01T00:00:00Z\",\"pushEndTime\":\"2026-02-03T00:00:00Z\"}")
                .andExpect(jsonPath("$.data.records[*].id", contains(3)));
        // idList keeps 1, 2 and 4, but id 2 is not sz, so only 4 and 1 remain, by push time
        // descending.
        postJson("/mirror-site/list", "{\"type\":\"sz\",\"pageNum\":1,\"pageSize\":10,\"idList\":[1,2,4],\"orderBy\":\"st\",\"sortBy\":\"desc\"}")
                .andExpect(jsonPath("$.data.records[*].id", contains(4, 1)));
        mvc.perform(get("/mirror-site/2")).andExpect(jsonPath("$.data.url").value("https://m2.example"));
        // Column 1 holds the url: the header 网址链接, then both airPort rows in any order.
        assertThat(xlsx("/mirror-site/download", "{\"type\":\"airPort\"}")).extracting(r -> r.get(1))
                .containsExactlyInAnyOrder("网址链接", "https://m2.example", "https://m3.example");
    }

    @Test
    void resourceLinksByType() throws Exception {
        // resource_url holds ids 1 and 3; ft descending puts 3 first.
        postJson("/resource-url/list", "{\"type\":\"resource_url\",\"pageNum\":1,\"pageSize\":10,\"orderBy\":\"ft\",\"sortBy\":\"desc\"}")
                .andExpect(jsonPath("$.data.total").value(2)).andExpect(jsonPath("$.data.records[*].id", contains(3, 1)));
        // subscription_url with alpha in the source project leaves only id 2, whose user is ann.
        postJson("/resource-url/list", "{\"type\":\"subscription_url\",\"pageNum\":1,\"pageSize\":10,\"sourceProject\":\"alpha\"}")
                .andExpect(jsonPath("$.data.records[*].id", contains(2)))
                .andExpect(jsonPath("$.data.records[0].sourceUser").value("ann"));
        mvc.perform(get("/resource-url/3")).andExpect(jsonPath("$.data.sourceProject").value("ben/beta"));
        // The type and the url filter other keep only id 3, so the column is exactly the header
        // then its link.
        assertThat(xlsx("/resource-url/download", "{\"type\":\"resource_url\",\"url\":\"other\"}"))
                .extracting(r -> r.get(1)).containsExactly("资源地址", "https://r3.other");
    }

    @Test
    void sampleLinks() throws Exception {
        // Push status 1 keeps ids 2 and 3; st descending puts 3 first.
        postJson("/sample-url/list", "{\"pageNum\":1,\"pageSize\":10,\"orderBy\":\"st\",\"sortBy\":\"desc\",\"pushStatusList\":[1]}")
                .andExpect(jsonPath("$.data.total").value(2)).andExpect(jsonPath("$.data.records[*].id", contains(3, 2)));
        postJson("/sample-url/list", "{\"pageNum\":1,\"pageSize\":10,\"sourceUser\":\"ben\"}")
                .andExpect(jsonPath("$.data.records[*].sourceProject", contains("ben/beta")));
        // Id 1 has push status 0, and the reply carries that 0 as a value.
        mvc.perform(get("/sample-url/1")).andExpect(jsonPath("$.data.url").value("https://s1/a.apk"))
                .andExpect(jsonPath("$.data.pushStatus").value(0));
        // Column 2 is the source project, header 来源项目; the ann filter keeps ann's two samples.
        assertThat(xlsx("/sample-url/download", "{\"sourceProject\":\"ann\"}")).extracting(r -> r.get(2))
                .containsExactlyInAnyOrder("来源项目", "ann/alpha", "ann/gamma");
    }

    /**
     * A mirror list with no type, an unknown type sea, a missing pageNum, or an orderBy outside
     * the allowed fields each fail validation with 400.
     */
    @Test
    void listRequestsThatBreakAConstraintAnswer400() throws Exception {
        postJson("/mirror-site/list", "{\"pageNum\":1,\"pageSize\":10}").andExpect(status().isBadRequest());
        postJson("/mirror-site/list", "{\"type\":\"sea\",\"pageNum\":1,\"pageSize\":10}").andExpect(status().isBadRequest());
        postJson("/resource-url/list", "{\"type\":\"resource_url\",\"pageSize\":10}").andExpect(status().isBadRequest());
        postJson("/sample-url/list", "{\"pageNum\":1,\"pageSize\":10,\"orderBy\":\"name\"}").andExpect(status().isBadRequest());
    }
}
