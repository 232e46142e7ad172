/*
 * Serves paged queries, single-record lookups and spreadsheet export over MirrorSite rows through
 * MyBatis-Plus. pageList turns a QueryMirrorSiteReq into a conditional query, runs one page of it
 * through the mapper and converts the entities to MirrorSiteResp with the injected converter.
 * exportExcel calls pageList page by page and writes each batch into one sheet.
 * selectByFullNameAndType runs an unpaged lookup with the same type filter.
 */
package cn.gartevo.githubserver.service.impl;

import cn.gartevo.githubserver.covert.MirrorSiteCovert;
import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.QueryMirrorSiteReq;
import cn.gartevo.githubserver.domain.resp.MirrorSiteResp;
import cn.gartevo.githubserver.entity.MirrorSite;
import cn.gartevo.githubserver.entity.enums.MirrorType;
import cn.gartevo.githubserver.mapper.MirrorSiteMapper;
import cn.gartevo.githubserver.service.MirrorSiteService;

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

@Service
public class MirrorSiteServiceImpl implements MirrorSiteService {

    private static final Logger log = LoggerFactory.getLogger(MirrorSiteServiceImpl.class);

    @Resource
    private MirrorSiteCovert mirrorSiteCovert;

    @Resource
    private MirrorSiteMapper mirrorSiteMapper;

    /**
     * The type filter is always applied, as an IN over the code list that MirrorType.findByName
     * gives for req.getType(). Every other condition is added only when its field is set: lists
     * non-empty, strings not blank, times non-null. Text fields become MATCH_PHRASE conditions
     * through apply, with the value bound as the {0} parameter and not pasted into the SQL. Time
     * bounds are strict, so a row exactly at a start or end time is excluded.
     */
    @Override
    public PageDTO<MirrorSiteResp> pageList(QueryMirrorSiteReq req) {
        LambdaQueryWrapper<MirrorSite> queryWrapper = new LambdaQueryWrapper<>();
        // Ordering is added only when orderBy is exactly "ft" or "st". It is ascending only for
        // sortBy "asc" and descending for any other value, null included. Any other orderBy leaves
        // the query with no ORDER BY.
        queryWrapper.in(MirrorSite::getType, MirrorType.findByName(req.getType()).getCodeList())
                .in(CollectionUtils.isNotEmpty(req.getIdList()), MirrorSite::getId, req.getIdList())
                .apply(StringUtils.isNotBlank(req.getSourceProject()), "full_name MATCH_PHRASE {0}", req.getSourceProject())
                .apply(StringUtils.isNotBlank(req.getUrl()), "url MATCH_PHRASE {0}", req.getUrl())
                .apply(StringUtils.isNotBlank(req.getSourceUser()), "user_login MATCH_PHRASE {0}", req.getSourceUser())
                .in(CollectionUtils.isNotEmpty(req.getPushStatusList()), MirrorSite::getSs, req.getPushStatusList())
                .gt(Objects.nonNull(req.getFtStartTime()), MirrorSite::getFt, req.getFtStartTime())
                .lt(Objects.nonNull(req.getFtEndTime()), MirrorSite::getFt, req.getFtEndTime())
                .gt(Objects.nonNull(req.getPushStartTime()), MirrorSite::getSt, req.getPushStartTime())
                .lt(Objects.nonNull(req.getPushEndTime()), MirrorSite::getSt, req.getPushEndTime())
                .orderBy("ft".equals(req.getOrderBy()), "asc".equals(req.getSortBy()), MirrorSite::getFt)
                .orderBy("st".equals(req.getOrderBy()), "asc".equals(req.getSortBy()), MirrorSite::getSt)
        ;
        // pageNum and pageSize must be non-null, since both are unboxed here. The page total is
        // passed into the PageDTO together with the converted records.
        IPage<MirrorSite> page = mirrorSiteMapper.selectPage(new Page(req.getPageNum().intValue(), req.getPageSize().intValue()), queryWrapper);
        return new PageDTO<>(page.getTotal(), mirrorSiteCovert.toResp(page.getRecords()));
    }

    @Override
    public void exportExcel(ServletOutputStream outputStream, QueryMirrorSiteReq req) {
        Class<MirrorSiteResp> exportClass = MirrorSiteResp.class;
        // autoCloseStream(false) leaves the servlet stream open for the caller after finish()
        // flushes the workbook.
        ExcelWriter excelWriter = EasyExcel.write(outputStream, exportClass).autoCloseStream(false).build();
        WriteSheet writeSheet = EasyExcel.writerSheet("样本链接导出").build();
        int pageSize = 500;
        int pageNum = 1;
        // Each round reads 500 rows and overwrites pageNum and pageSize on the caller's req. The
        // loop stops on an empty page or a short one. For example, 1,200 matches give pages of
        // 500, 500 and 200, and the third page ends the loop. Exactly 1,000 matches give two full
        // pages and then an empty third query.
        while (true) {
            req.setPageNum(pageNum);
            req.setPageSize(pageSize);
            List<MirrorSiteResp> records = pageList(req).getRecords();
            if (CollectionUtils.isEmpty(records)) {
                break;
            }
            excelWriter.write(records, writeSheet);
            if (records.size() < pageSize) {
                break;
            }
            pageNum++;
        }
        excelWriter.finish();
    }

    @Override
    public MirrorSiteResp findInfo(Long id) {
        return mirrorSiteCovert.toResp(mirrorSiteMapper.selectById(id));
    }

    @Override
    public List<MirrorSite> selectByFullNameAndType(String type, String fullName) {
        LambdaQueryWrapper<MirrorSite> queryWrapper = new LambdaQueryWrapper<>();
        // Unlike pageList, the full name is matched exactly with eq, not by phrase.
        queryWrapper.in(MirrorSite::getType, MirrorType.findByName(type).getCodeList());
        queryWrapper.eq(MirrorSite::getFullName, fullName);
        List<MirrorSite> mirrorSites = mirrorSiteMapper.selectList(queryWrapper);
        return mirrorSites;
    }
}
