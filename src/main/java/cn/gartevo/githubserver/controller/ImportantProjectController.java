/*
 * REST endpoints under /important-project hand requests straight to ImportantProjectService. They
 * provide a paged list filtered by the request body, an Excel export using the same filter, a
 * project profile by id, a paged release listing and per-type analysis counts. Each JSON endpoint
 * wraps the service result in a successful WebResult; exceptions thrown by the service are not
 * caught here. The export writes the workbook directly to the servlet response stream.
 */
package cn.gartevo.githubserver.controller;

import cn.gartevo.githubserver.domain.WebResult;
import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.ImportantProjectReleaseReq;
import cn.gartevo.githubserver.domain.req.ImportantProjectReq;
import cn.gartevo.githubserver.domain.resp.ImportantProjectProfileResp;
import cn.gartevo.githubserver.domain.resp.ImportantProjectResp;
import cn.gartevo.githubserver.domain.resp.ImportantProjectTypeCountResp;
import cn.gartevo.githubserver.entity.ImportantProjectRelease;
import cn.gartevo.githubserver.service.ImportantProjectService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "重点项目")
@RestController
@RequestMapping(path = "/important-project")
public class ImportantProjectController {

    private static final Logger log = LoggerFactory.getLogger(ImportantProjectController.class);

    @Resource
    private ImportantProjectService importantProjectService;

    @Operation(summary = "重点项目列表展示")
    @PostMapping("/list")
    public WebResult<PageDTO<ImportantProjectResp>> list(@RequestBody ImportantProjectReq importantProjectReq) {
        // The body's filter and paging fields are passed through unchanged; the service builds the
        // PageDTO.
        PageDTO<ImportantProjectResp> pageDTO = importantProjectService.list(importantProjectReq);
        return WebResult.success(pageDTO);
    }


    @Operation(summary = "重点项目数据导出")
    @PostMapping("/download")
    public void downLoadExcel(@RequestBody ImportantProjectReq importantProjectReq,
                              HttpServletResponse response) throws IOException {
        // The name is URL-encoded so the header value stays plain ASCII; this particular name
        // contains no characters that encoding changes.
        String fileName = URLEncoder.encode("important_project_export.xlsx", StandardCharsets.UTF_8.name());
        // Content type and headers are set before exportExcel writes, because once output commits
        // the response, later header changes are ignored.
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("utf-8");
        response.setHeader("Content-disposition", "attachment;filename=" + fileName);
        // The service writes the workbook into the stream; this method neither flushes nor closes
        // it.
        importantProjectService.exportExcel(response.getOutputStream(), importantProjectReq);
    }


    @Operation(summary = "重点项目-项目简介")
    @GetMapping("/profile/{id}")
    public WebResult<ImportantProjectProfileResp> profile(@PathVariable String id) {
        ImportantProjectProfileResp importantProjectProfileResp = importantProjectService.profile(id);
        return WebResult.success(importantProjectProfileResp);
    }

    @Operation(summary = "重点项目的release信息")
    @PostMapping("/release/detail")
    public WebResult<PageDTO<ImportantProjectRelease>> releaseDetail(@RequestBody ImportantProjectReleaseReq req) {
        PageDTO<ImportantProjectRelease> pageDTO = importantProjectService.releaseDetail(req);
        return WebResult.success(pageDTO);
    }

    @Operation(summary = "项目详情-分析结果-数量统计")
    @PostMapping("/count/{id}")
    public WebResult<ImportantProjectTypeCountResp> getTypeCount(@PathVariable(value = "id") Long id) {
        ImportantProjectTypeCountResp resp = importantProjectService.getTypeCount(id);
        return WebResult.success(resp);
    }
}
