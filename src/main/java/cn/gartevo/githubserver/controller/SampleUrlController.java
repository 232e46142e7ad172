/*
 * Serves the sample link endpoints under /sample-url: a paged list, a detail lookup by id, and an
 * Excel export, each delegating to SampleUrlService. The list body is checked with @Validated
 * before the service sees it, while the export accepts the same QuerySampleReq with no validation.
 * The export bypasses WebResult and writes the spreadsheet directly into the servlet response
 * after setting download headers.
 */
package cn.gartevo.githubserver.controller;

import cn.gartevo.githubserver.domain.WebResult;
import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.QuerySampleReq;
import cn.gartevo.githubserver.domain.resp.SampleUrlResp;
import cn.gartevo.githubserver.service.SampleUrlService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "样本链接")
@RestController
@RequestMapping(path = "/sample-url")
public class SampleUrlController {

    private static final Logger log = LoggerFactory.getLogger(SampleUrlController.class);

    @Resource
    private SampleUrlService sampleUrlService;

    /**
     * 样本链接列表
     */
    @Operation(summary = "样本链接列表展示")
    @PostMapping("/list")
    public WebResult<PageDTO<SampleUrlResp>> list(@RequestBody @Validated QuerySampleReq req) {
        // By this point Spring has already rejected any body that fails QuerySampleReq's
        // default-group constraints, so pageList only receives validated input.
        PageDTO<SampleUrlResp> pageDTO = sampleUrlService.pageList(req);
        return WebResult.success(pageDTO);
    }

    /**
     * 样本详情
     */
    @Operation(summary = "样本详情")
    @GetMapping("/{id}")
    public WebResult<SampleUrlResp> findInfo(@PathVariable Long id) {
        // The service result is wrapped unchanged, so a lookup that finds nothing shows up however
        // findInfo reports it.
        SampleUrlResp resp = sampleUrlService.findInfo(id);

        return WebResult.success(resp);
    }

    /**
     * 样本数据导出
     */
    @Operation(summary = "样本数据导出")
    @PostMapping("/download")
    public void downLoadExcel(@RequestBody QuerySampleReq req, HttpServletResponse response) throws IOException {
        // The Charset overload of URLEncoder.encode avoids the checked
        // UnsupportedEncodingException thrown by the String-name overload. The fixed ASCII name
        // encodes to itself.
        String fileName = URLEncoder.encode("sample_url_export.xlsx",StandardCharsets.UTF_8);

        // These headers have to be in place before the first byte is written, because writing
        // commits the response.
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("utf-8");
        response.setHeader("Content-disposition", "attachment;filename="+ fileName );

        // The service owns writing the workbook into the stream; any IOException reaches Spring
        // because the method returns void.
        sampleUrlService.exportExcel(response.getOutputStream(), req);
    }

}
