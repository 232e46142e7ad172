/*
 * Queries, pages and exports PublicProject rows through MyBatis-Plus, and also reads rows by id
 * range or by the lowest or highest id. getPublicProjectLambdaQueryWrapper turns a
 * PublicProjectReq into filters and an order, and list, page and exportExcel all build their query
 * from it. page and exportExcel copy each entity into a PublicProjectResp by matching property
 * names. The id-based reads override the class-level transaction with readOnly.
 */
package cn.gartevo.githubserver.service.impl;

import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.PublicProjectReq;
import cn.gartevo.githubserver.domain.resp.PublicProjectResp;
import cn.gartevo.githubserver.entity.PublicProject;
import cn.gartevo.githubserver.mapper.PublicProjectMapper;
import cn.gartevo.githubserver.service.PublicProjectService;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import jakarta.servlet.ServletOutputStream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class PublicProjectServiceImpl extends ServiceImpl<PublicProjectMapper, PublicProject> implements PublicProjectService {
    @Autowired
    private PublicProjectMapper publicProjectMapper;

    @Override
    public List<PublicProject> list(PublicProjectReq publicProjectReq) {
        LambdaQueryWrapper<PublicProject> queryWrapper = getPublicProjectLambdaQueryWrapper(publicProjectReq);
        return publicProjectMapper.selectList(queryWrapper);
    }


    /**
     * 分页查询
     * @param publicProjectReq
     * @return
     */
    @Override
    public PageDTO<PublicProjectResp> page(PublicProjectReq publicProjectReq) {
        LambdaQueryWrapper<PublicProject> queryWrapper = getPublicProjectLambdaQueryWrapper(publicProjectReq);
        Page<PublicProject> page = new Page<>(publicProjectReq.getPageNum().intValue(), publicProjectReq.getPageSize().intValue());
        Page<PublicProject> projectPage = publicProjectMapper.selectPage(page, queryWrapper);

        List<PublicProjectResp> respList = projectPage.getRecords().stream().map((project)->{
            PublicProjectResp resp = new PublicProjectResp();
            // copyProperties copies the properties whose names and types match. Any resp field
            // without a counterpart keeps its default value.
            BeanUtils.copyProperties(project, resp);
            return resp;
        }).collect(Collectors.toList());
        return new PageDTO<>(projectPage.getTotal(), respList);

    }

    /**
     * Each filter is added only when its field is set, and all filters are combined with AND.
     * Strings count as set when they are non-empty, so a whitespace-only value still adds a
     * filter.
     */
    private static LambdaQueryWrapper<PublicProject> getPublicProjectLambdaQueryWrapper(PublicProjectReq publicProjectReq) {
        LambdaQueryWrapper<PublicProject> queryWrapper = new LambdaQueryWrapper<>();
        if (CollectionUtils.isNotEmpty(publicProjectReq.getIds())) {
            queryWrapper.in(PublicProject::getId, publicProjectReq.getIds());
        }
        // Text filters are MATCH_PHRASE conditions passed through apply, with the value bound as
        // the {0} parameter.
        if (StringUtils.isNotEmpty(publicProjectReq.getFullName())) {
            queryWrapper.apply("full_name MATCH_PHRASE {0}", publicProjectReq.getFullName());
        }
        if (StringUtils.isNotEmpty(publicProjectReq.getDesc())) {
            // desc is quoted with backticks because DESC is an SQL keyword.
            queryWrapper.apply("`desc` MATCH_PHRASE {0}", publicProjectReq.getDesc());
        }
        if (StringUtils.isNotEmpty(publicProjectReq.getUserId())) {
            queryWrapper.eq(PublicProject::getUserId, publicProjectReq.getUserId());
        }
        if (StringUtils.isNotEmpty(publicProjectReq.getRelease())) {
            queryWrapper.eq(PublicProject::getRelease, publicProjectReq.getRelease());
        }
        // Both bounds on gt are inclusive, unlike the strict time bounds used for the other
        // entities.
        if (Objects.nonNull(publicProjectReq.getGtStart())) {
            queryWrapper.ge(PublicProject::getGt, publicProjectReq.getGtStart());
        }
        if (Objects.nonNull(publicProjectReq.getGtEnd())) {
            queryWrapper.le(PublicProject::getGt, publicProjectReq.getGtEnd());
        }
        // Each of these id filters checks array membership with array_contains. For example,
        // toolId 5 keeps only the rows whose tools array holds 5.
        if (Objects.nonNull(publicProjectReq.getToolId())) {
            queryWrapper.apply("array_contains(tools, {0})", publicProjectReq.getToolId());
        }
        if (Objects.nonNull(publicProjectReq.getSampleId())) {
            queryWrapper.apply("array_contains(samples, {0})", publicProjectReq.getSampleId());
        }
        if (Objects.nonNull(publicProjectReq.getMirrorSiteId())) {
            queryWrapper.apply("array_contains(sites, {0})", publicProjectReq.getMirrorSiteId());
        }
        if (Objects.nonNull(publicProjectReq.getResourceId())) {
            queryWrapper.apply("array_contains(resources, {0})", publicProjectReq.getResourceId());
        }
        // orderBy names a key of this map, "fullName" or "gt". sortBy "desc" sorts descending, and
        // any other value sorts ascending. Without one of them the rows are sorted by full name
        // descending, so paged reads always carry an order.
        Map<String, SFunction<PublicProject, ?>> fieldMap = new HashMap<>();
        fieldMap.put("fullName", PublicProject::getFullName);
        fieldMap.put("gt", PublicProject::getGt);
        if (fieldMap.containsKey(publicProjectReq.getOrderBy())) {
            if ("desc".equals(publicProjectReq.getSortBy())) {
                queryWrapper.orderByDesc(fieldMap.get(publicProjectReq.getOrderBy()));
            } else {
                queryWrapper.orderByAsc(fieldMap.get(publicProjectReq.getOrderBy()));
            }
        } else {
            queryWrapper.orderByDesc(PublicProject::getFullName);
        }
        return queryWrapper;
    }

    @Override
    @Transactional(readOnly = true)
    public List<PublicProject> getByIds(long start, long end) {
        LambdaQueryWrapper<PublicProject> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.le(PublicProject::getId, end);
        queryWrapper.ge(PublicProject::getId, start);
        return publicProjectMapper.selectList(queryWrapper);
    }

    @Override
    @Transactional(readOnly = true)
    public PublicProject getMaxProjectId() {
        LambdaQueryWrapper<PublicProject> wrapper = new LambdaQueryWrapper<>();
        wrapper.orderByDesc(PublicProject::getId)
                .last("LIMIT 1");
        return publicProjectMapper.selectOne(wrapper);
    }

    @Override
    @Transactional(readOnly = true)
    public PublicProject getMinProjectId() {
        LambdaQueryWrapper<PublicProject> wrapper = new LambdaQueryWrapper<>();
        wrapper.orderByAsc(PublicProject::getId)
                .last("LIMIT 1");
        return publicProjectMapper.selectOne(wrapper);
    }


    @Override
    public void exportExcel(ServletOutputStream outputStream, PublicProjectReq publicProjectReq) {
        Class<PublicProjectResp> exportClass = PublicProjectResp.class;
        // autoCloseStream(false) keeps the servlet stream open after finish(), for the caller to
        // close.
        ExcelWriter excelWriter = EasyExcel.write(outputStream, exportClass).autoCloseStream(false).build();
        WriteSheet writeSheet = EasyExcel.writerSheet("项目导出").build();
        int pageSize = 500;
        int pageNum = 1;
        // Each round builds a fresh wrapper and calls the inherited page(IPage, Wrapper), not this
        // class's page(PublicProjectReq), and the request is never modified. The loop stops on an
        // empty or short page. For example, 1,200 matches take pages of 500, 500 and 200.
        while (true) {
            LambdaQueryWrapper<PublicProject> queryWrapper = getPublicProjectLambdaQueryWrapper(publicProjectReq);
            Page<PublicProject> page = new Page<>(pageNum, pageSize);
            IPage<PublicProject> iPage = this.page(page, queryWrapper);
            List<PublicProject> records = iPage.getRecords();
            if (CollectionUtils.isEmpty(records)) {
                break;
            }

            List<PublicProjectResp> exportList = records.stream().map((record)->{
                PublicProjectResp resp = new PublicProjectResp();
                BeanUtils.copyProperties(record, resp);
                return resp;
            }).collect(Collectors.toList());

            excelWriter.write(exportList, writeSheet);
            if (records.size() < pageSize) {
                break;
            }
            pageNum++;
        }
        excelWriter.finish();
    }
}
