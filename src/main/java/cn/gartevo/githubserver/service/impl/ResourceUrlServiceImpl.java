/*
 * Serves paged queries, single-record lookups and spreadsheet export over ResourceUrl rows.
 * pageList builds a conditional query from a QueryResourceReq, runs one page through the mapper
 * and converts the entities with the injected ResourceUrlCovert. exportExcel calls pageList
 * repeatedly to fill one sheet, and selectByFullNameAndType runs an unpaged lookup.
 */
package cn.gartevo.githubserver.service.impl;

import cn.gartevo.githubserver.covert.ResourceUrlCovert;
import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.QueryResourceReq;
import cn.gartevo.githubserver.domain.resp.ResourceUrlResp;
import cn.gartevo.githubserver.entity.ResourceUrl;
import cn.gartevo.githubserver.entity.enums.ResourceType;
import cn.gartevo.githubserver.mapper.ResourceUrlMapper;
import cn.gartevo.githubserver.service.ResourceUrlService;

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
public class ResourceUrlServiceImpl implements ResourceUrlService {
    private static final Logger log = LoggerFactory.getLogger(ResourceUrlServiceImpl.class);
    @Resource
    private ResourceUrlCovert resourceUrlCovert;

    @Resource
    private ResourceUrlMapper resourceUrlMapper;

    /**
     * The type condition is always an equality against the single code that ResourceType.getByName
     * gives for req.getType(). Other filters apply only when set: non-empty lists, non-blank
     * strings and non-null times. Text fields become MATCH_PHRASE conditions with the value bound
     * as a parameter. Time bounds are strict, so rows exactly at a bound are excluded.
     */
    @Override
    public PageDTO<ResourceUrlResp> pageList(QueryResourceReq req) {
        LambdaQueryWrapper<ResourceUrl> queryWrapper = new LambdaQueryWrapper<>();
        // An ORDER BY on ft or st is added only when orderBy equals that name, and it is ascending
        // only for sortBy "asc". Any other orderBy leaves the rows with no ORDER BY.
        queryWrapper.eq(ResourceUrl::getType, ResourceType.getByName(req.getType()).getCode())
                .in(CollectionUtils.isNotEmpty(req.getIdList()), ResourceUrl::getId, req.getIdList())
                .apply(StringUtils.isNotBlank(req.getSourceProject()), "full_name MATCH_PHRASE {0}", req.getSourceProject())
                .apply(StringUtils.isNotBlank(req.getUrl()), "url MATCH_PHRASE {0}", req.getUrl())
                .apply(StringUtils.isNotBlank(req.getSourceUser()), "user_login MATCH_PHRASE {0}", req.getSourceUser())
                .in(CollectionUtils.isNotEmpty(req.getPushStatusList()), ResourceUrl::getSs, req.getPushStatusList())
                .gt(Objects.nonNull(req.getFtStartTime()), ResourceUrl::getFt, req.getFtStartTime())
                .lt(Objects.nonNull(req.getFtEndTime()), ResourceUrl::getFt, req.getFtEndTime())
                .gt(Objects.nonNull(req.getPushStartTime()), ResourceUrl::getSt, req.getPushStartTime())
                .lt(Objects.nonNull(req.getPushEndTime()), ResourceUrl::getSt, req.getPushEndTime())
                .orderBy("ft".equals(req.getOrderBy()), "asc".equals(req.getSortBy()), ResourceUrl::getFt)
                .orderBy("st".equals(req.getOrderBy()), "asc".equals(req.getSortBy()), ResourceUrl::getSt);
        // pageNum and pageSize must be non-null because both are unboxed here.
        IPage<ResourceUrl> page = resourceUrlMapper.selectPage(new Page(req.getPageNum().intValue(), req.getPageSize().intValue()), queryWrapper);
        return new PageDTO<>(page.getTotal(), resourceUrlCovert.toResp(page.getRecords()));
    }

    @Override
    public void exportExcel(ServletOutputStream outputStream, QueryResourceReq req) {
        Class<ResourceUrlResp> exportClass = ResourceUrlResp.class;
        // The stream stays open after finish() because autoCloseStream is false.
        ExcelWriter excelWriter = EasyExcel.write(outputStream, exportClass).autoCloseStream(false).build();
        WriteSheet writeSheet = EasyExcel.writerSheet("样本链接导出").build();
        int pageSize = 500;
        int pageNum = 1;
        // Each round sets pageNum and pageSize on the caller's req and reads 500 rows. The loop
        // stops on an empty or short page. For example, exactly 500 matches take one full page and
        // then an empty second query.
        while (true) {
            req.setPageNum(pageNum);
            req.setPageSize(pageSize);
            List<ResourceUrlResp> records = pageList(req).getRecords();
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
    public ResourceUrlResp findInfo(Long id) {
        return resourceUrlCovert.toResp(resourceUrlMapper.selectById(id));
    }

    @Override
    public List<ResourceUrl> selectByFullNameAndType(String type, String fullName) {
        LambdaQueryWrapper<ResourceUrl> queryWrapper = new LambdaQueryWrapper<>();
        // Both conditions are exact equalities, so fullName must match the whole stored value.
        queryWrapper.eq(ResourceUrl::getType, ResourceType.getByName(type).getCode());
        queryWrapper.eq(ResourceUrl::getFullName, fullName);
        List<ResourceUrl> resourceUrls = resourceUrlMapper.selectList(queryWrapper);
        return resourceUrls;
    }
}
