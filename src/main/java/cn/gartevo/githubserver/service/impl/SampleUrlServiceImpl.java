/*
 * Serves paged search, Excel export and single-record lookup for sample URL records through
 * SampleUrlMapper, converting entities to SampleUrlResp with SampleUrlCovert. pageList builds
 * every filter and sort. exportExcel reuses pageList by rewriting the page fields of the request,
 * so an export applies exactly the same filters and order as the page view. The text filters are
 * raw MATCH_PHRASE expressions, so the backing database must support that operator.
 */
package cn.gartevo.githubserver.service.impl;

import cn.gartevo.githubserver.covert.SampleUrlCovert;
import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.QuerySampleReq;
import cn.gartevo.githubserver.domain.resp.SampleUrlResp;
import cn.gartevo.githubserver.entity.SampleUrl;
import cn.gartevo.githubserver.mapper.SampleUrlMapper;
import cn.gartevo.githubserver.service.SampleUrlService;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import jakarta.annotation.Resource;
import jakarta.servlet.ServletOutputStream;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @Description : 样本链接
 */
@Service
public class SampleUrlServiceImpl implements SampleUrlService {
    private static final Logger log = LoggerFactory.getLogger(SampleUrlServiceImpl.class);


    @Resource
    private SampleUrlMapper sampleUrlMapper;

    @Resource
    private SampleUrlCovert sampleUrlCovert;


    /**
     * 样本链接-分页
     *
     * @param req
     */
    @Override
    public PageDTO<SampleUrlResp> pageList(QuerySampleReq req) {
        LambdaQueryWrapper<SampleUrl> queryWrapper = new LambdaQueryWrapper<>();

        // Each call's first boolean decides whether it is applied, and applied conditions are
        // AND-ed. In apply, the {0} placeholder binds the request value as a parameter instead of
        // pasting it into the SQL. The time bounds use strict gt/lt, so a record whose ft equals
        // ftStartTime is excluded. Sorting happens only for orderBy "ft" or "st"; only the exact
        // string "asc" sorts ascending and any other sortBy sorts descending, the opposite default
        // from the rule service.
        queryWrapper
                // 入参中包含
                .in(CollectionUtils.isNotEmpty(req.getIdList()), SampleUrl::getId, req.getIdList())
                // 源项目
                .apply(StringUtils.isNotBlank(req.getSourceProject()), "full_name MATCH_PHRASE {0}", req.getSourceProject())
                // url
                .apply(StringUtils.isNotBlank(req.getUrl()), "url MATCH_PHRASE {0}", req.getUrl())
                // 源账号
                .apply(StringUtils.isNotBlank(req.getSourceUser()), "user_login MATCH_PHRASE {0}", req.getSourceUser())
                // 推送状态
                .in(CollectionUtils.isNotEmpty(req.getPushStatusList()), SampleUrl::getSs, req.getPushStatusList())
                // 进入队列时间（开始时间）
                .gt(Objects.nonNull(req.getFtStartTime()), SampleUrl::getFt, req.getFtStartTime())
                // 进入队列时间（结束时间）
                .lt(Objects.nonNull(req.getFtEndTime()), SampleUrl::getFt, req.getFtEndTime())
                // 推送时间（开始时间）
                .gt(Objects.nonNull(req.getPushStartTime()), SampleUrl::getSt, req.getPushStartTime())
                // 推送时间（结束时间）
                .lt(Objects.nonNull(req.getPushEndTime()), SampleUrl::getSt, req.getPushEndTime())
                // 排序
                .orderBy("ft".equals(req.getOrderBy()), "asc".equals(req.getSortBy()), SampleUrl::getFt)
                .orderBy("st".equals(req.getOrderBy()), "asc".equals(req.getSortBy()), SampleUrl::getSt);


        // pageNum and pageSize must be non-null, or intValue() throws before the query runs.
        IPage<SampleUrl> page = sampleUrlMapper.selectPage(new Page<>(req.getPageNum().intValue(), req.getPageSize().intValue()), queryWrapper);

        // The total covers every matching row, while the records are only the current page after
        // conversion.
        return new PageDTO<>(page.getTotal(), sampleUrlCovert.toResp(page.getRecords()));
    }


    /**
     * Excel导出
     */
    @Override
    public void exportExcel(ServletOutputStream outputStream, QuerySampleReq req) {
        // 写入数据类型
        Class<SampleUrlResp> exportClass = SampleUrlResp.class;
        // 构建ExcelWriter对象
        ExcelWriter excelWriter = EasyExcel.write(outputStream, exportClass).autoCloseStream(false).build();
        // 构建WriteSheet
        WriteSheet writeSheet = EasyExcel.writerSheet("样本链接导出").build();
        //查询数据，循环往excel中写
        int pageSize = 500;
        int pageNum = 1;
        while (true){
            // The export changes the caller's request; afterwards req holds the last page number
            // fetched and a page size of 500.
            req.setPageNum(pageNum);
            req.setPageSize(pageSize);
            // 条件查询
            List<SampleUrlResp> records = pageList(req).getRecords();
            if (CollectionUtils.isEmpty(records)){
                break;
            }

            excelWriter.write(records, writeSheet);
            // A page shorter than 500 is the last one, so 730 matches take two queries (500 and
            // 230); an exact multiple of 500 needs one more query, which returns empty.
            if (records.size() < pageSize){
                break;
            }

            pageNum ++;
        }
        // 关闭流
        excelWriter.finish();
    }

    /**
     * 样本链接详情
     */
    @Override
    public SampleUrlResp findInfo(Long id) {
        // The row from selectById goes straight to the converter, so what a missing id yields
        // depends on SampleUrlCovert.toResp.
        return sampleUrlCovert.toResp(sampleUrlMapper.selectById(id));
    }
}
