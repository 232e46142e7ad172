/*
 * REST endpoints under /mirror-site forward to MirrorSiteService. They provide a validated paged
 * list, a detail lookup by numeric id, and an Excel export streamed into the response. List and
 * detail results are wrapped in a successful WebResult; service exceptions are not caught here.
 */
package cn.gartevo.githubserver.controller;

import cn.gartevo.githubserver.domain.WebResult;
import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.QueryMirrorSiteReq;
import cn.gartevo.githubserver.domain.resp.MirrorSiteResp;
import cn.gartevo.githubserver.service.MirrorSiteService;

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

@Tag(name = "镜像网站")
@RestController
@RequestMapping(path = "/mirror-site")
public class MirrorSiteController {

    private static final Logger log = LoggerFactory.getLogger(MirrorSiteController.class);

    @Resource
    private MirrorSiteService mirrorSiteService;

    @Operation(summary = "镜像网站列表展示")
    @PostMapping("/list")
    public WebResult<PageDTO<MirrorSiteResp>> list(@RequestBody @Validated QueryMirrorSiteReq req) {
        PageDTO<MirrorSiteResp> pageDTO = mirrorSiteService.pageList(req);
        return WebResult.success(pageDTO);
    }

    @Operation(summary = "镜像网站详情")
    @GetMapping("/{id}")
    public WebResult<MirrorSiteResp> findInfo(@PathVariable Long id) {
        // A non-numeric id fails conversion to Long before the service is called.
        MirrorSiteResp resp = mirrorSiteService.findInfo(id);
        return WebResult.success(resp);
    }

    @Operation(summary = "镜像网站数据导出")
    @PostMapping("/download")
    public void downLoadExcel(@RequestBody QueryMirrorSiteReq req, HttpServletResponse response) throws IOException {
        // The Charset overload of URLEncoder.encode declares no checked encoding exception, unlike
        // the overload that takes a charset name.
        String fileName = URLEncoder.encode("mirror_site_export.xlsx", StandardCharsets.UTF_8);
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("utf-8");
        // Headers are set before the stream goes to the service, since they cannot change once
        // output is committed.
        response.setHeader("Content-disposition", "attachment;filename=" + fileName);
        mirrorSiteService.exportExcel(response.getOutputStream(), req);
    }

}
