/*
 * Exercises the suspected-tool endpoints, with every tool created through /add rather than by SQL.
 * The setup wipes the table, posts four tools, remembers the smallest generated id in `first`, and
 * sets push state directly in the database. Tests refer to the tools as `first` plus 0 to 3 in
 * posting order, relying on consecutive ids. The helpers page and expectOrder build list bodies
 * and check exact id sequences for listing, filtering, sorting, update, delete, push and the xlsx
 * download.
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
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Suspected tools (/suspected-tool): four tools added through /add, listed, changed and removed.
 */
class SuspectedToolControllerTest extends StandInTest {

    /**
     * Id of the first posted tool; later tools are taken to be first + 1 to first + 3.
     */
    private long first;

    @BeforeEach
    void addTools() throws Exception {
        clean("suspected_tool");
        // JSON bodies without the outer braces. Platforms are given by name in mixed case, and the
        // id of 900 in the first body is checked by addStoresThePlatformCodeAndIgnoresTheId.
        String[] tools = {
                "\"id\":900,\"toolName\":\"ClashX\",\"url\":\"https://t/clashx\",\"versionNumber\":\"1.2\",\"platform\":\"Mac\","
                        + "\"toolReleaseTime\":\"2026-03-01T00:00:00Z\",\"sourceProject\":\"bob/ClashX\",\"sourceUser\":\"bob\",\"ft\":\"2026-04-01T00:00:00Z\"",
                "\"toolName\":\"v2rayNG\",\"url\":\"https://t/v2\",\"versionNumber\":\"1.8\",\"platform\":\"android\","
                        + "\"toolReleaseTime\":\"2026-01-01T00:00:00Z\",\"sourceProject\":\"ann/v2\",\"sourceUser\":\"ann\",\"ft\":\"2026-04-02T00:00:00Z\"",
                "\"toolName\":\"Shadowrocket\",\"url\":\"https://t/sr\",\"versionNumber\":\"2.0\",\"platform\":\"iOS\","
                        + "\"toolReleaseTime\":\"2026-02-01T00:00:00Z\",\"sourceProject\":\"cat/sr\",\"sourceUser\":\"cat\",\"ft\":\"2026-04-03T00:00:00Z\"",
                "\"toolName\":\"clash-verge\",\"url\":\"https://t/cv\",\"versionNumber\":\"1.0\",\"platform\":\"Linux\","
                        + "\"toolReleaseTime\":\"2026-05-01T00:00:00Z\",\"sourceProject\":\"dan/cv\",\"sourceUser\":\"dan\",\"ft\":\"2026-04-04T00:00:00Z\""};
        for (String tool : tools) {
            // Each add must answer true, otherwise the setup fails before any test runs.
            postJson("/suspected-tool/add", "{" + tool + "}").andExpect(jsonPath("$.data").value(true));
        }
        first = jdbc.queryForObject("SELECT MIN(id) FROM suspected_tool", Long.class);
        jdbc.update("UPDATE suspected_tool SET ss = 1, st = '2026-06-01 00:00:00' WHERE id IN (?, ?)", first, first + 2);
        jdbc.update("UPDATE suspected_tool SET ss = 0 WHERE id IN (?, ?)", first + 1, first + 3);
    }

    private String page(String filters) {
        return "{\"pageNum\":1,\"pageSize\":10" + (filters.isEmpty() ? "" : "," + filters) + "}";
    }

    /**
     * Turns offsets into ids and requires both the exact order and a total equal to their count,
     * so the filter must return no other rows.
     */
    private void expectOrder(String filters, long... offsets) throws Exception {
        Integer[] ids = new Integer[offsets.length];
        for (int i = 0; i < offsets.length; i++) {
            // The cast to int matches the integer type that jsonPath yields for small numbers.
            ids[i] = (int) (first + offsets[i]);
        }
        postJson("/suspected-tool/list", page(filters)).andExpect(jsonPath("$.data.total").value(offsets.length))
                .andExpect(jsonPath("$.data.records[*].id", contains(ids)));
    }

    @Test
    void addStoresThePlatformCodeAndIgnoresTheId() {
        // The platform names are stored as codes: Mac 5, android 1, iOS 3, Linux 8.
        assertThat(jdbc.queryForList("SELECT platform FROM suspected_tool ORDER BY id", Integer.class)).containsExactly(5, 1, 3, 8);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM suspected_tool WHERE id = 900", Integer.class)).isZero();
    }

    @Test
    void listFiltersAndOrders() throws Exception {
        // The page holds three records while total stays 4. The first record is the last tool
        // added (Linux, dan/cv).
        postJson("/suspected-tool/list", page("\"pageSize\":3")).andExpect(jsonPath("$.data.total").value(4))
                .andExpect(jsonPath("$.data.records[0].platform").value("Linux"))
                .andExpect(jsonPath("$.data.records[0].sourceProject").value("dan/cv"));
        // Without orderBy, the tools come in descending id.
        expectOrder("", 3, 2, 1, 0);
        // Version ascending: 1.0, 1.2, 1.8, 2.0.
        expectOrder("\"orderBy\":\"versionNumber\",\"sortBy\":\"asc\"", 3, 0, 1, 2);
        // Release time with no sortBy sorts descending: 05-01, 03-01, 02-01, 01-01.
        expectOrder("\"orderBy\":\"toolReleaseTime\"", 3, 0, 2, 1);
        // Platform sorts by stored code, not by name: 1, 3, 5, 8.
        expectOrder("\"orderBy\":\"platform\",\"sortBy\":\"asc\"", 1, 2, 0, 3);
        // The tool-name filter is a case-insensitive substring match, hitting ClashX and
        // clash-verge.
        expectOrder("\"toolName\":\"clash\"", 3, 0);
        expectOrder("\"platformList\":[\"Mac\",\"Linux\"]", 3, 0);
        // Filters combine with AND. "t/v" occurs only in v2rayNG's url, since clash-verge's url
        // has "t/cv".
        expectOrder("\"sourceUser\":\"ann\",\"url\":\"t/v\"", 1);
        expectOrder("\"sourceProject\":\"cat\"", 2);
        // The id list keeps the default descending order.
        expectOrder("\"idList\":[" + first + "," + (first + 1) + "]", 1, 0);
        // Both the push status and the push time window must match; tools 0 and 2 were pushed on
        // 06-01.
        expectOrder("\"pushStatusList\":[1],\"pushStartTime\":\"2026-05-31T00:00:00Z\",\"pushEndTime\":\"2026-06-02T00:00:00Z\"", 2, 0);
        // An unknown platform name is rejected with 400.
        postJson("/suspected-tool/list", page("\"platformList\":[\"Windows\"]")).andExpect(status().isBadRequest());
    }

    @Test
    void detailUpdateDeleteAndPush() throws Exception {
        // An update without an id is rejected with 400.
        postJson("/suspected-tool/update", "{\"toolName\":\"x\"}").andExpect(status().isBadRequest());
        postJson("/suspected-tool/update", "{\"id\":" + (first + 1) + ",\"toolName\":\"v2rayNG-pro\",\"platform\":\"PC\"}")
                .andExpect(jsonPath("$.data").value(true));
        // The update is partial: fields not sent, such as versionNumber, keep their old values.
        mvc.perform(get("/suspected-tool/" + (first + 1))).andExpect(jsonPath("$.data.toolName").value("v2rayNG-pro"))
                .andExpect(jsonPath("$.data.platform").value("PC")).andExpect(jsonPath("$.data.versionNumber").value("1.8"));
        // Delete removes rows outright, so only tools 1 and 2 remain.
        postJson("/suspected-tool/delete", "[" + first + "," + (first + 3) + "]").andExpect(jsonPath("$.data").value(true));
        assertThat(jdbc.queryForList("SELECT id FROM suspected_tool ORDER BY id", Long.class)).containsExactly(first + 1, first + 2);
        postJson("/suspected-tool/push", "[" + (first + 1) + "]").andExpect(jsonPath("$.data").value(true));
    }

    @Test
    void downloadWritesTheFilteredTools() throws Exception {
        // Keeps Mac and iOS only, sorted by version: ClashX 1.2, then Shadowrocket 2.0.
        byte[] bytes = postJson("/suspected-tool/download", "{\"platformList\":[\"Mac\",\"iOS\"],\"orderBy\":\"versionNumber\",\"sortBy\":\"asc\"}")
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        // headRowNumber(0) returns the header row as well, so it comes first in each extracted
        // column: tool name at index 1 and platform at index 5.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(bytes)).headRowNumber(0).sheet().doReadSync();
        assertThat(rows).extracting(r -> r.get(1)).containsExactly("工具名称", "ClashX", "Shadowrocket");
        assertThat(rows).extracting(r -> r.get(5)).containsExactly("平台", "Mac", "iOS");
    }
}
