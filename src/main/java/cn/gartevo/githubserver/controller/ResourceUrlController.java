/*
 * REST endpoints under /resource-url forward to ResourceUrlService. They provide a validated paged
 * list of resources, a detail lookup by numeric id, and an Excel export streamed into the
 * response. List and detail results are returned inside a successful WebResult; service exceptions
 * propagate to the caller.
 */
package cn.gartevo.githubserver.controller;

import cn.gartevo.githubserver.domain.WebResult;
import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.QueryResourceReq;
import cn.gartevo.githubserver.domain.resp.ResourceUrlResp;
import cn.gartevo.githubserver.service.ResourceUrlService;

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

@Tag(name = "重点资源")
@RestController
@RequestMapping(path = "/resource-url")
public class ResourceUrlController {

    private static final Logger log = LoggerFactory.getLogger(ResourceUrlController.class);

    @Resource
    private ResourceUrlService resourceUrlService;

    @Operation(summary = "重点资源列表展示")
    @PostMapping("/list")
    public WebResult<PageDTO<ResourceUrlResp>> list(@RequestBody @Validated QueryResourceReq req) {
        PageDTO<ResourceUrlResp> pageDTO = resourceUrlService.pageList(req);
        return WebResult.success(pageDTO);
    }

    @Operation(summary = "重点资源详情")
    @GetMapping("/{id}")
    public WebResult<ResourceUrlResp> findInfo(@PathVariable Long id) {
        // A non-numeric id fails conversion to Long before the service is called.
        ResourceUrlResp resp = resourceUrlService.findInfo(id);
        return WebResult.success(resp);
    }

    @Operation(summary = "重点资源数据导出")
    @PostMapping("/download")
    public void downLoadExcel(@RequestBody QueryResourceReq req, HttpServletResponse response) throws IOException {
        // The Charset overload of URLEncoder.encode throws no checked encoding exception.
        String fileName = URLEncoder.encode("resource_url_export.xlsx", StandardCharsets.UTF_8);
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("utf-8");
        response.setHeader("Content-disposition", "attachment;filename=" + fileName);
        // Content type and headers are already set before the service writes, because nothing
        // written to the headers after the output commits reaches the client.
        resourceUrlService.exportExcel(response.getOutputStream(), req);
    }

}
