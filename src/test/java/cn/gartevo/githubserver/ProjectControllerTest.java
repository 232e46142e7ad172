/*
 * Exercises the public and important project endpoints on the rows projects.sql loads: list
 * filters, sorting and paging, spreadsheet downloads, the profile with recent releases, paged
 * release details with assets, and the per-kind lists of linked ids. The public list filters run
 * as one table of filter and expected id order checked in a loop. Important projects carry id
 * lists whose lengths are reported and can be sorted on.
 */
package cn.gartevo.githubserver;

import com.alibaba.excel.EasyExcel;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.jdbc.Sql;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Public projects (/public-project) and important projects (/important-project) on the rows of
 * projects.sql.
 */
@Sql("/projects.sql")
class ProjectControllerTest extends StandInTest {

    /**
     * Builds a page-1, size-10 body and appends the filters after a comma, so "toolId":2 gives
     * {"pageNum":1,"pageSize":10,"toolId":2}; an empty string leaves only the paging.
     */
    private String page(String filters) {
        return "{\"pageNum\":1,\"pageSize\":10" + (filters.isEmpty() ? "" : "," + filters) + "}";
    }

    /**
     * headRowNumber(0) keeps the header as row 0, so data starts at row 1.
     */
    private List<Map<Integer, String>> xlsx(String url, String body) throws Exception {
        byte[] bytes = postJson(url, body).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        return EasyExcel.read(new ByteArrayInputStream(bytes)).headRowNumber(0).sheet().doReadSync();
    }

    @Test
    void publicListFiltersSortsAndPages() throws Exception {
        // With no filter all four rows come back, in the default order 4, 2, 3, 1.
        postJson("/public-project/list", page("")).andExpect(jsonPath("$.data.total").value(4))
                .andExpect(jsonPath("$.data.records[*].id", contains(4, 2, 3, 1)));
        // Page 2 of size 3 by gt ascending skips three rows and leaves only id 3, while total
        // stays 4.
        postJson("/public-project/list", "{\"pageNum\":2,\"pageSize\":3,\"orderBy\":\"gt\",\"sortBy\":\"asc\"}")
                .andExpect(jsonPath("$.data.total").value(4)).andExpect(jsonPath("$.data.records[*].id", contains(3)));
        // Each pair is a filter and the ids it should return in the default order.
        String[][] cases = {
                {"\"ids\":[1,3]", "[3,1]"}, {"\"fullName\":\"ann\"", "[3,1]"}, {"\"desc\":\"vpn\"", "[4,1]"},
                {"\"userId\":\"8\"", "[2]"}, {"\"release\":\"r1\"", "[3,1]"},
                {"\"gtStart\":\"2026-02-01T08:00:00Z\",\"gtEnd\":\"2026-03-01T08:00:00Z\"", "[2,1]"},
                {"\"toolId\":2", "[4,1]"}, {"\"sampleId\":6", "[3]"}, {"\"resourceId\":10", "[2]"},
                {"\"mirrorSiteId\":4", "[2,3]"}, {"\"orderBy\":\"fullName\"", "[1,3,2,4]"}};
        for (String[] c : cases) {
            // The id list prints as, say, [3, 1], so spaces are removed to compare with [3,1];
            // as(c[0]) names the failing filter.
            String ids = postJson("/public-project/list", page(c[0])).andReturn().getResponse().getContentAsString();
            assertThat(JsonPath.<List<Integer>>read(ids, "$.data.records[*].id").toString().replace(" ", ""))
                    .as(c[0]).isEqualTo(c[1]);
        }
        // A tool id linked to nothing gives total 0 and an empty records list rather than an
        // error.
        postJson("/public-project/list", page("\"toolId\":99")).andExpect(jsonPath("$.data.total").value(0))
                .andExpect(jsonPath("$.data.records", empty()));
    }

    @Test
    void publicDownloadWritesTheFilteredRows() throws Exception {
        // fullName ann matches ann/gamma and ann/alpha; row 0 is the header.
        List<Map<Integer, String>> rows = xlsx("/public-project/download", "{\"fullName\":\"ann\"}");
        assertThat(rows.get(0).values()).containsExactly("id", "项目名", "项目名称", "项目链接", "项目简介", "作者id", "作者",
                "release链接", "入库时间", "采集时间");
        assertThat(rows).extracting(r -> r.get(2)).containsExactly("项目名称", "ann/gamma", "ann/alpha");
        // Row 2 is ann/alpha: column 4 is its description and column 7 its release link.
        assertThat(rows.get(2)).containsEntry(4, "a vpn client").containsEntry(7, "r1");
    }

    @Test
    void importantListCountsArraysAndSortsByTheirLength() throws Exception {
        // The default order is 3, 1, 2; record 1 is project 1 with 2 tools, 3 rules and 1 sample,
        // and gt is written as yyyy-MM-dd HH:mm:ss.
        postJson("/important-project/list", page("")).andExpect(jsonPath("$.data.records[*].id", contains(3, 1, 2)))
                .andExpect(jsonPath("$.data.records[1].toolSize").value(2))
                .andExpect(jsonPath("$.data.records[1].ruleSize").value(3))
                .andExpect(jsonPath("$.data.records[1].sampleSize").value(1))
                .andExpect(jsonPath("$.data.records[2].resourceSize").value(2))
                .andExpect(jsonPath("$.data.records[0].siteSize").value(2))
                .andExpect(jsonPath("$.data.records[1].gt").value("2026-03-01 08:00:00"));
        // Sorting by the rule list's length, descending: project 1 has 3, project 3 has 2 and
        // project 2 has 1.
        postJson("/important-project/list", page("\"orderBy\":\"rules\",\"sortBy\":\"desc\""))
                .andExpect(jsonPath("$.data.records[*].id", contains(1, 3, 2)));
        // Tool list lengths ascending put 3 first and 1 last.
        postJson("/important-project/list", page("\"orderBy\":\"tools\",\"sortBy\":\"asc\""))
                .andExpect(jsonPath("$.data.records[*].id", contains(3, 2, 1)));
        // release r1 keeps projects 1 and 3, then full name ascending puts ann/alpha before
        // ann/gamma.
        postJson("/important-project/list", page("\"orderBy\":\"fullName\",\"sortBy\":\"asc\",\"release\":\"r1\""))
                .andExpect(jsonPath("$.data.records[*].id", contains(1, 3)));
        // Filters combine: tool 3 together with user 8 leaves only id 2.
        postJson("/important-project/list", page("\"toolId\":3,\"userId\":8")).andExpect(jsonPath("$.data.records[*].id", contains(2)));
    }

    @Test
    void importantDownloadWritesTheRows() throws Exception {
        // The download follows the rules-descending order; column 7 holds the hit rule count and
        // column 9 the collection time text.
        List<Map<Integer, String>> rows = xlsx("/important-project/download", "{\"orderBy\":\"rules\",\"sortBy\":\"desc\"}");
        assertThat(rows).extracting(r -> r.get(2)).containsExactly("项目名称", "ann/alpha", "ann/gamma", "ben/beta");
        assertThat(rows).extracting(r -> r.get(7)).containsExactly("命中规则数", "3", "2", "1");
        assertThat(rows).extracting(r -> r.get(9)).containsExactly("采集时间", "2026-03-01 08:00:00", "2026-04-01 08:00:00",
                "2026-02-01 08:00:00");
    }

    @Test
    void profileShowsTheProjectsOwnLatestThreeReleases() throws Exception {
        // Project 1 has four releases: releasesSize counts them all while releases holds the
        // latest three, newest first.
        mvc.perform(get("/important-project/profile/1")).andExpect(jsonPath("$.data.fullName").value("ann/alpha"))
                .andExpect(jsonPath("$.data.releases[*].tag", contains("v2.0", "v1.2", "v1.1")))
                .andExpect(jsonPath("$.data.releasesSize").value(4));
        // Project 2 gets only its own single release, so releases of other projects are not mixed
        // in.
        mvc.perform(get("/important-project/profile/2")).andExpect(jsonPath("$.data.releases[*].tag", contains("b1")))
                .andExpect(jsonPath("$.data.releasesSize").value(1));
    }

    @Test
    void releaseDetailPagesTheReleasesWithTheirAssets() throws Exception {
        // Page 1 of size 2 by pt descending; the newest release's assets keep their stored order,
        // and its second asset has size 30.
        postJson("/important-project/release/detail", "{\"projectId\":1,\"pageNum\":1,\"pageSize\":2,\"orderBy\":\"pt\",\"sortBy\":\"desc\"}")
                .andExpect(jsonPath("$.data.total").value(4))
                .andExpect(jsonPath("$.data.records[*].tag", contains("v2.0", "v1.2")))
                .andExpect(jsonPath("$.data.records[0].assets[*].name", contains("b.zip", "c.tar")))
                .andExpect(jsonPath("$.data.records[0].assets[1].size").value(30));
        // With size 3 ascending, page 2 holds only the fourth and newest release, v2.0.
        postJson("/important-project/release/detail", "{\"projectId\":1,\"pageNum\":2,\"pageSize\":3,\"orderBy\":\"pt\",\"sortBy\":\"asc\"}")
                .andExpect(jsonPath("$.data.records[*].tag", contains("v2.0")));
    }

    @Test
    void countListsTheLinkedIdsByType() throws Exception {
        // For project 1, sites split into sz and airport ids, with site 3 in both, and links into
        // resources and subscription links, alongside tools and samples.
        mvc.perform(post("/important-project/count/1"))
                .andExpect(jsonPath("$.data.szSites", contains(1, 3)))
                .andExpect(jsonPath("$.data.airportSites", contains(2, 3)))
                .andExpect(jsonPath("$.data.resources", contains(1)))
                .andExpect(jsonPath("$.data.subscriptionUrls", contains(2)))
                .andExpect(jsonPath("$.data.tools", contains(1, 2)))
                .andExpect(jsonPath("$.data.samples", contains(5)));
    }
}
