/*
 * REST endpoints under /public-project forward to PublicProjectService: a paged list and an Excel
 * export that share the same request type. The list result is wrapped in a successful WebResult.
 * The export streams the workbook directly into the servlet response.
 */
package cn.gartevo.githubserver.controller;

import cn.gartevo.githubserver.domain.WebResult;
import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.PublicProjectReq;
import cn.gartevo.githubserver.domain.resp.PublicProjectResp;
import cn.gartevo.githubserver.service.PublicProjectService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "公开项目")
@RestController
@RequestMapping(path = "/public-project")
public class PublicProjectController {

    private static final Logger log = LoggerFactory.getLogger(PublicProjectController.class);

    @Autowired
    private PublicProjectService publicProjectService;


    @PostMapping("/list")
    public WebResult<PageDTO<PublicProjectResp>> list(@RequestBody PublicProjectReq publicProjectReq) {
        // The body is not validated here; paging and filtering are left to the service's page
        // method.
        PageDTO<PublicProjectResp> pageDTO = publicProjectService.page(publicProjectReq);
        return WebResult.success(pageDTO);
    }

    @Operation(summary = "公开库数据导出")
    @PostMapping("/download")
    public void downLoadExcel(@RequestBody PublicProjectReq publicProjectReq,
                              HttpServletResponse response) throws IOException {
        // Passing the charset name selects the URLEncoder.encode overload that declares
        // UnsupportedEncodingException, which the method's throws IOException covers.
        String fileName = URLEncoder.encode("public_project_export.xlsx", StandardCharsets.UTF_8.name());
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("utf-8");
        // The attachment disposition makes browsers save the body as a file under this name; it
        // has to be set before exportExcel writes.
        response.setHeader("Content-disposition", "attachment;filename=" + fileName);
        publicProjectService.exportExcel(response.getOutputStream(), publicProjectReq);
    }
}
