/*
 * Pages through the release rows of important projects. selectReleasePage builds a filter with
 * getImportantProjectReleaseQueryWrapper and hands it to the mapper together with a page made from
 * the request's page number and size. The builder adds an optional project id match and an
 * optional ordering.
 */
package cn.gartevo.githubserver.service.impl;

import cn.gartevo.githubserver.domain.req.ImportantProjectReleaseReq;
import cn.gartevo.githubserver.entity.ImportantProjectRelease;
import cn.gartevo.githubserver.mapper.ImportantProjectReleaseMapper;
import cn.gartevo.githubserver.service.ImportantProjectReleaseService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import jakarta.annotation.Resource;

import java.util.HashMap;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 重点项目发行版表 服务实现类
 * </p>
 *
 */
@Service
public class ImportantProjectReleaseServiceImpl extends ServiceImpl<ImportantProjectReleaseMapper, ImportantProjectRelease> implements ImportantProjectReleaseService {

    private static final Logger log = LoggerFactory.getLogger(ImportantProjectReleaseServiceImpl.class);

    @Resource
    private ImportantProjectReleaseMapper importantProjectReleaseMapper;

    @Override
    public Page<ImportantProjectRelease> selectReleasePage(ImportantProjectReleaseReq req) {
        QueryWrapper<ImportantProjectRelease> queryWrapper = getImportantProjectReleaseQueryWrapper(req);
        Page<ImportantProjectRelease> page = new Page<>(req.getPageNum(), req.getPageSize());
        // The returned page carries the matching records for the requested page and the total row
        // count across all pages.
        Page<ImportantProjectRelease> projectPage = importantProjectReleaseMapper.selectPage(page, queryWrapper);
        return projectPage;
    }

    /**
     * Only "pt" passes the whitelist, and the column name always comes from fieldMap rather than
     * from request text. With a null or other orderBy, or an empty sortBy, no ORDER BY is added at
     * all.
     */
    private QueryWrapper<ImportantProjectRelease> getImportantProjectReleaseQueryWrapper(ImportantProjectReleaseReq req){
        QueryWrapper<ImportantProjectRelease> queryWrapper = new QueryWrapper<>();
        // 项目id
        if (Objects.nonNull(req.getProjectId())){
            queryWrapper.eq("project_id",req.getProjectId());
        }
        // 排序
        HashMap<String,String> fieldMap = new HashMap<>();
        fieldMap.put("pt","pt");
        // 处理排序字段,仅允许pt作为排序字段
        if (Objects.nonNull(req.getOrderBy()) && fieldMap.containsKey(req.getOrderBy()) && StringUtils.isNotEmpty(req.getSortBy())){
            // The match is exact: "desc" sorts descending, while "DESC" or "asc" fall through to
            // ascending.
            if ("desc".equals(req.getSortBy())){
                queryWrapper.orderByDesc(fieldMap.get(req.getOrderBy()));
            }else {
                queryWrapper.orderByAsc(fieldMap.get(req.getOrderBy()));
            }
        }
        return queryWrapper;
    }
}
