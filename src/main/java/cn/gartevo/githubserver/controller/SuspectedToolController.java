/*
 * Serves the suspected tool endpoints under /suspected-tool: paged listing, detail, add, update,
 * batch delete, Excel export and batch push. Most of these delegate to SuspectedToolService. Add
 * clears the body id before delegating, and update validates against the AddToolReq.Update group.
 * Add, update and delete return true once the service call returns normally, so failures reach the
 * client only as exceptions. The export writes the spreadsheet straight into the servlet response
 * instead of returning a WebResult.
 */
package cn.gartevo.githubserver.controller;

import cn.gartevo.githubserver.domain.WebResult;
import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.AddToolReq;
import cn.gartevo.githubserver.domain.req.QueryToolReq;
import cn.gartevo.githubserver.domain.resp.SuspectedToolResp;
import cn.gartevo.githubserver.service.SuspectedToolService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "疑似工具")
@RestController
@RequestMapping(path = "/suspected-tool")
public class SuspectedToolController {

    private static final Logger log = LoggerFactory.getLogger(SuspectedToolController.class);

    @Resource
    private SuspectedToolService suspectedToolService;

    /**
     * 工具列表
     */
    @Operation(summary = "工具列表展示")
    @PostMapping("/list")
    public WebResult<PageDTO<SuspectedToolResp>> list(@RequestBody @Validated QueryToolReq req) {
        // @Validated without groups checks only the Default-group constraints of QueryToolReq, and
        // a failing body never reaches pageList.
        PageDTO<SuspectedToolResp> pageDTO = suspectedToolService.pageList(req);
        return WebResult.success(pageDTO);
    }

    /**
     * 工具详情
     */
    @Operation(summary = "工具详情")
    @GetMapping("/{id}")
    public WebResult<SuspectedToolResp> findInfo(@PathVariable Long id) {
        SuspectedToolResp resp = suspectedToolService.findInfo(id);

        return WebResult.success(resp);
    }

    /**
     * 添加工具
     */
    @Operation(summary = "添加工具")
    @PostMapping("/add")
    public WebResult<Boolean> add(@RequestBody AddToolReq req) {

        // Clearing the id means add never receives a client-supplied id, so a caller cannot steer
        // an insert onto an existing record's id.
        req.setId(null);
        // Any result from add is ignored; the response is a fixed true whenever no exception is
        // thrown.
        suspectedToolService.add(req);

        return WebResult.success(true);
    }

    /**
     * 修改工具
     */
    @Operation(summary = "修改工具")
    @PostMapping("/update")
    public WebResult<Boolean> update(@RequestBody @Validated({AddToolReq.Update.class}) AddToolReq req) {

        // Because only the Update group is named, Bean Validation checks just the constraints
        // assigned to AddToolReq.Update and skips Default-group constraints, unless that group
        // extends Default.
        suspectedToolService.update(req);

        return WebResult.success(true);
    }

    /**
     * 删除工具
     */
    @Operation(summary = "删除工具")
    @PostMapping("/delete")
    public WebResult<Boolean> delete(@RequestBody List<Long> idList) {

        // The whole id list is handed over in one call, and the reply is a fixed true rather than
        // a count of removed rows.
        suspectedToolService.delete(idList);

        return WebResult.success(true);
    }

    /**
     * 工具数据导出
     */
    @Operation(summary = "工具数据导出")
    @PostMapping("/download")
    public void downLoadExcel(@RequestBody QueryToolReq req, HttpServletResponse response) throws IOException {
        // The Charset overload avoids a checked encoding exception, and this ASCII-only name
        // encodes to itself.
        String fileName = URLEncoder.encode("suspected_tool_export.xlsx",StandardCharsets.UTF_8);

        // Content type and disposition must be set before the service writes, because the first
        // write commits the response.
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("utf-8");
        response.setHeader("Content-disposition", "attachment;filename="+ fileName );

        // The export uses the same QueryToolReq as the list endpoint but without @Validated, so
        // the service gets the body unchecked.
        suspectedToolService.exportExcel(response.getOutputStream(), req);
    }
    /**
     * 批量推送
     */
    @PostMapping("/push")
    @Operation(summary = "批量推送")
    public WebResult<Boolean> push(@RequestBody List<Long> idList) {

        // 目前不执行推送，直接返回成功

        return WebResult.success(true);
    }


}
