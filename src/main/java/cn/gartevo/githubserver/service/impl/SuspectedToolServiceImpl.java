/*
 * Handles suspected-tool records: paged search, single-record lookup, insert, batch delete, update
 * and Excel export. Requests are converted to SuspectedTool entities by SuspectedToolCovert, using
 * toDbParam for search filters and addReqToDbParam for insert and update, and results go back
 * through toResp. Filtering is done by the mapper's own pageList query, not by a wrapper built
 * here. Only add carries @Transactional, with rollback on any Exception.
 */
package cn.gartevo.githubserver.service.impl;

import cn.gartevo.githubserver.covert.SuspectedToolCovert;
import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.AddToolReq;
import cn.gartevo.githubserver.domain.req.QueryToolReq;
import cn.gartevo.githubserver.domain.resp.SuspectedToolResp;
import cn.gartevo.githubserver.entity.SuspectedTool;
import cn.gartevo.githubserver.mapper.SuspectedToolMapper;
import cn.gartevo.githubserver.service.SuspectedToolService;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import jakarta.annotation.Resource;
import jakarta.servlet.ServletOutputStream;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : 疑似工具
 */
@Service
public class SuspectedToolServiceImpl implements SuspectedToolService {
    private static final Logger log = LoggerFactory.getLogger(SuspectedToolServiceImpl.class);

    @Resource
    private SuspectedToolMapper suspectedToolMapper;

    @Resource
    private SuspectedToolCovert suspectedToolCovert;


    /**
     * 疑似工具分页列表
     *
     * @param req
     */
    @Override
    public PageDTO<SuspectedToolResp> pageList(QueryToolReq req) {
        // The query request becomes an entity used as the filter object; which fields filter and
        // how they match is decided by the mapper's pageList query.
        SuspectedTool dbParam = suspectedToolCovert.toDbParam(req);

        // pageNum and pageSize must be non-null, or intValue() throws.
        IPage<SuspectedTool> iPage = suspectedToolMapper.pageList(dbParam, new Page<>(req.getPageNum().intValue(), req.getPageSize().intValue()));

        return new PageDTO<>(iPage.getTotal(), suspectedToolCovert.toResp(iPage.getRecords()));
    }

    /**
     * 疑似工具详情
     */
    @Override
    public SuspectedToolResp findInfo(Long id) {
        return suspectedToolCovert.toResp(suspectedToolMapper.selectById(id));
    }

    /**
     * 新增
     *
     * @param req
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void add(AddToolReq req) {
        // add and update share this converter, so a change to addReqToDbParam affects both paths.
        SuspectedTool stTool = suspectedToolCovert.addReqToDbParam(req);

        suspectedToolMapper.insert(stTool);
    }

    /**
     * 批量删除
     *
     * @param idList
     */
    @Override
    public void delete(List<Long> idList) {
        // Passes all ids to the mapper's deleteBatchIds in one call, instead of setting a flag on
        // each entity as the rule service does.
        suspectedToolMapper.deleteBatchIds(idList);
    }

    /**
     * Excel导出
     */
    @Override
    public void exportExcel(ServletOutputStream outputStream, QueryToolReq req) {
        // 写入数据类型
        Class<SuspectedToolResp> exportClass = SuspectedToolResp.class;
        // 构建ExcelWriter对象
        ExcelWriter excelWriter = EasyExcel.write(outputStream, exportClass).autoCloseStream(false).build();
        // 构建WriteSheet
        WriteSheet writeSheet = EasyExcel.writerSheet("疑似工具导出").build();
        //查询数据，循环往excel中写
        int pageSize = 500;
        int pageNum = 1;
        while (true){
            // The export overwrites the page fields of the caller's request, so afterwards req
            // holds the last page fetched and a size of 500.
            req.setPageNum(pageNum);
            req.setPageSize(pageSize);
            // 条件查询
            List<SuspectedToolResp> records = pageList(req).getRecords();
            if (CollectionUtils.isEmpty(records)){
                break;
            }

            excelWriter.write(records, writeSheet);
            // A page shorter than 500 ends the export, so 1,100 matches take three queries (500,
            // 500, 100).
            if (records.size() < pageSize){
                break;
            }

            pageNum ++;
        }
        // 关闭流
        excelWriter.finish();
    }

    /**
     * 修改
     *
     * @param req
     */
    @Override
    public void update(AddToolReq req) {
        // updateById matches on the entity's id, so the converted AddToolReq must carry one for
        // any row to change.
        suspectedToolMapper.updateById(suspectedToolCovert.addReqToDbParam(req));
    }
}
