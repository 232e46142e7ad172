/*
 * Exposes the rule endpoints under /rule. Each handler hands its bound path variable or JSON body
 * to a single service call and wraps what comes back in WebResult.success. Every endpoint uses
 * RuleService except ruleExecutorStatistics, which uses RuleExecutorService. The controller keeps
 * no request state between calls. The download endpoint is the exception to the WebResult pattern:
 * it sets spreadsheet headers on the servlet response and then lets the service stream the file
 * into the response body.
 */
package cn.gartevo.githubserver.controller;

import cn.gartevo.githubserver.domain.WebResult;
import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.RuleAddReq;
import cn.gartevo.githubserver.domain.req.RuleDetailReq;
import cn.gartevo.githubserver.domain.req.RuleReq;
import cn.gartevo.githubserver.domain.req.RuleStatisticsReq;
import cn.gartevo.githubserver.domain.resp.RuleExecutorResp;
import cn.gartevo.githubserver.domain.resp.RuleResp;
import cn.gartevo.githubserver.service.RuleExecutorService;
import cn.gartevo.githubserver.service.RuleService;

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
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "规则管理")
@RestController
@RequestMapping(path = "/rule")
public class RuleController {
    private static final Logger log = LoggerFactory.getLogger(RuleController.class);

    /**
     * Backs every endpoint except the real-time execution statistics one.
     */
    @Resource
    private RuleService ruleService;


    /**
     * Used only by ruleExecutorStatistics, which pages execution records the same way ruleDetail
     * does but through a different service.
     */
    @Resource
    private RuleExecutorService ruleExecutorService;

    /*****************************************************
     *  规则管理
     ******************************************************/
    @Operation(summary = "规则列表展示")
    @PostMapping(value = "/list")
    public WebResult<PageDTO<RuleResp>> list(@RequestBody RuleReq ruleReq) {

        // The whole request body, with its filters and paging fields, goes to the service
        // unchanged, and the resulting page is returned as is.
        PageDTO<RuleResp> pageDTO = ruleService.pageList(ruleReq);

        return WebResult.success(pageDTO);
    }

    @Operation(summary = "根据id查询规则")
    @GetMapping(value = "/{id}")
    public WebResult<RuleResp> selectById(@PathVariable Long id) {

        RuleResp resp = ruleService.selectById(id);

        return WebResult.success(resp);
    }

    @Operation(summary = "规则列表数据导出")
    @PostMapping(value = "/download")
    public void downLoadExcel(@RequestBody RuleReq ruleReq, HttpServletResponse response) throws IOException {
        // URLEncoder leaves letters, digits, '_' and '.' untouched, so this fixed name encodes to
        // itself. The call only matters if the name ever gains spaces (which become '+') or
        // non-ASCII characters.
        String fileName = URLEncoder.encode("rule_export.xlsx", StandardCharsets.UTF_8.name());

        // Headers must be set before the service writes to the output stream. Once the response is
        // committed, later header changes are ignored.
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("utf-8");
        response.setHeader("Content-disposition", "attachment;filename=" + fileName);

        // The method returns void, so the workbook bytes are the entire response body with no
        // WebResult wrapper. An IOException from writing propagates to Spring.
        ruleService.exportExcel(response.getOutputStream(), ruleReq);
    }

    @Operation(summary = "新建规则")
    @PostMapping(value = "/addRule")
    public WebResult addRule(@RequestBody RuleAddReq ruleAddReq) {
        // The count returned by the service goes straight to the client; WebResult is used raw
        // here, so the payload type is not checked.
        Integer num = ruleService.addRule(ruleAddReq);
        return WebResult.success(num);
    }

    @Operation(summary = "修改规则")
    @PutMapping(value = "/updateRule/{id}")
    public WebResult updateRule(@PathVariable Long id, @RequestBody RuleAddReq ruleAddReq) {
        // The path id overwrites any id sent in the body, so the URL alone decides which rule is
        // updated.
        ruleAddReq.setId(id);
        Integer num = ruleService.updateRule(ruleAddReq);
        return WebResult.success(num);
    }

    @Operation(summary = "删除规则")
    @DeleteMapping(value = "/delRule/{id}")
    public WebResult delRule(@PathVariable Long id) {
        Integer num = ruleService.delRule(id);
        return WebResult.success(num);
    }

    @Operation(summary = "批量删除规则")
    @PostMapping(value = "/delRules")
    public WebResult delRules(@RequestBody List<Long> ids) {
        // Unlike the single delete, the batch delete reports a Boolean from the service rather
        // than a count.
        Boolean flag = ruleService.delRules(ids);
        return WebResult.success(flag);
    }

    @Operation(summary = "规则终止")
    @PostMapping(value = "/stopRule/{id}")
    public WebResult stopRule(@PathVariable Long id) {
        // Stopping goes through its own service call instead of updateRule, so the client sends
        // only the id.
        Integer num = ruleService.stopRule(id);
        return WebResult.success(num);
    }

    @Operation(summary = "规则详情")
    @PostMapping(value = "/ruleDetail")
    public WebResult ruleDetail(@RequestBody RuleDetailReq ruleDetailReq) {
        // Returns a page of execution records for one rule, paged by the fields of RuleDetailReq.
        PageDTO<RuleExecutorResp> pageDTO = ruleService.ruleDetail(ruleDetailReq);

        return WebResult.success(pageDTO);
    }

    @Operation(summary = "执行情况下的规则统计分析")
    @PostMapping(value = "/ruleStatistics")
    public WebResult ruleStatistics(@RequestBody RuleStatisticsReq ruleStatisticsReq) {
        // Returns an unpaged list, so its size depends entirely on what the service selects for
        // the given criteria.
        List<RuleExecutorResp> ruleStatistics = ruleService.ruleStatistics(ruleStatisticsReq);
        return WebResult.success(ruleStatistics);
    }

    @Operation(summary = "分组统计规则内容")
    @GetMapping("/distinctCondition")
    public WebResult groupByCondition() {
        // Takes no input; the service returns the distinct condition strings as a plain list.
        List<String> conditions = ruleService.groupByCondition();
        return WebResult.success(conditions);
    }

    @Operation(summary = "实时执行情况")
    @PostMapping(value = "/ruleExecutorStatistics")
    public WebResult ruleExecutorStatistics(@RequestBody RuleDetailReq ruleDetailReq) {
        // Accepts the same request type as ruleDetail but is answered by the executor service.
        PageDTO<RuleExecutorResp> pageDTO = ruleExecutorService.execStatistics(ruleDetailReq);

        return WebResult.success(pageDTO);
    }
    @Operation(summary = "根据规则ids查询规则的信息")
    @PostMapping("/ids")
    public WebResult<List<RuleResp>> selectByIds(@RequestBody List<Long> ids){
        // The id list is passed through as is; how empty or duplicate ids are handled is left to
        // the service.
        List<RuleResp> resp = ruleService.selectByIds(ids);
        return WebResult.success(resp);
    }

}
