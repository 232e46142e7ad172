/*
 * Serves important projects: paged listing and spreadsheet export, promotion of rule-matched
 * public projects, and per-project profile, release and related-item lookups. Listing and export
 * share one query builder, geImportantProjectQueryWrapper. It layers the request's optional
 * filters under either a whitelisted column order, an array-length order or a default gt
 * descending order. newImportantProjects reads public projects and project-rule links, appends the
 * rule to important rows that already exist, and inserts new important rows plus one crawl info
 * row for each. profile and releaseDetail delegate release paging to the release service, while
 * getTypeCount collects ids from the mirror site and resource url services by the project's full
 * name.
 */
package cn.gartevo.githubserver.service.impl;

import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.ImportantProjectReleaseReq;
import cn.gartevo.githubserver.domain.req.ImportantProjectReq;
import cn.gartevo.githubserver.domain.req.ProjectRuleReq;
import cn.gartevo.githubserver.domain.req.PublicProjectReq;
import cn.gartevo.githubserver.domain.resp.ImportantProjectProfileResp;
import cn.gartevo.githubserver.domain.resp.ImportantProjectResp;
import cn.gartevo.githubserver.domain.resp.ImportantProjectTypeCountResp;
import cn.gartevo.githubserver.entity.ImportantProject;
import cn.gartevo.githubserver.entity.ImportantProjectCrawlInfo;
import cn.gartevo.githubserver.entity.ImportantProjectRelease;
import cn.gartevo.githubserver.entity.MirrorSite;
import cn.gartevo.githubserver.entity.ProjectRule;
import cn.gartevo.githubserver.entity.PublicProject;
import cn.gartevo.githubserver.entity.ResourceUrl;
import cn.gartevo.githubserver.mapper.ImportantProjectMapper;
import cn.gartevo.githubserver.service.ImportantProjectReleaseService;
import cn.gartevo.githubserver.service.ImportantProjectService;
import cn.gartevo.githubserver.service.MirrorSiteService;
import cn.gartevo.githubserver.service.ProjectRuleService;
import cn.gartevo.githubserver.service.PublicProjectService;
import cn.gartevo.githubserver.service.ResourceUrlService;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import jakarta.annotation.Resource;
import jakarta.servlet.ServletOutputStream;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 业务实现类
 * 发行版重点项目表
 * </p>
 *
 */
@Service
@Transactional
public class ImportantProjectServiceImpl extends ServiceImpl<ImportantProjectMapper, ImportantProject> implements ImportantProjectService {

    private static final Logger log = LoggerFactory.getLogger(ImportantProjectServiceImpl.class);

    /**
     * Fields ordered by the length of their array column.
     */
    private static final Set<String> ARRAY_FIELDS = Set.of("tools", "samples", "resources", "sites", "rules");
    @Autowired
    private ImportantProjectMapper importantProjectMapper;
    @Autowired
    private PublicProjectService publicProjectService;
    @Autowired
    private ProjectRuleService projectRuleService;
    /**
     * Injected as the concrete class; newImportantProjects uses its inherited saveBatch to store
     * crawl info rows.
     */
    @Autowired
    private ImportantProjectCrawlServiceImpl importantProjectCrawlService;
    /**
     * Supplies the release paging used by profile and releaseDetail, including its "pt"-only
     * ordering whitelist.
     */
    @Autowired
    private ImportantProjectReleaseService importantProjectReleaseService;
    @Resource
    private MirrorSiteService mirrorSiteService;
    @Resource
    private ResourceUrlService resourceUrlService;
    @Override
    @Transactional(readOnly = true)
    public PageDTO<ImportantProjectResp> list(ImportantProjectReq importantProjectReq) {
        // Filters and ordering come from the same builder as exportExcel, so a listing page and
        // the export see rows in the same order.
        Page<ImportantProject> projectPage = getImportantProjectPage(importantProjectReq);
        List<Long> ids = projectPage.getRecords().stream().map(ImportantProject::getId).collect(Collectors.toList());
        // Matching properties are copied by name; each size field is set only when its list is
        // non-empty, so an empty or null list leaves that size unset rather than zero.
        List<ImportantProjectResp> respList = projectPage.getRecords().stream().map(project -> {
            ImportantProjectResp resp = new ImportantProjectResp();
            BeanUtils.copyProperties(project,resp);
            if (CollectionUtils.isNotEmpty(project.getTools())){
                resp.setToolSize((long) project.getTools().size());
            }
            if (CollectionUtils.isNotEmpty(project.getSamples())){
                resp.setSampleSize((long) project.getSamples().size());
            }
            if (CollectionUtils.isNotEmpty(project.getResources())){
                resp.setResourceSize((long) project.getResources().size());
            }
            if (CollectionUtils.isNotEmpty(project.getSites())){
                resp.setSiteSize((long) project.getSites().size());
            }
            if (CollectionUtils.isNotEmpty(project.getRules())){
                resp.setRuleSize((long) project.getRules().size());
            }
            // gt is copied from gat here, as in exportExcel.
            resp.setGt(project.getGat());
            return resp;
        }).collect(Collectors.toList());
        // The total is the count of all matching rows, not the size of this page.
        return new PageDTO<>(projectPage.getTotal(),respList);
    }

    /**
     * Unpaged variant of the same query; newImportantProjects calls it with only ids set, which
     * still applies the default gt descending order.
     */
    public List<ImportantProject> getImportantProjects(ImportantProjectReq importantProjectReq) {
        QueryWrapper<ImportantProject> queryWrapper = geImportantProjectQueryWrapper(importantProjectReq);
        return importantProjectMapper.selectList(queryWrapper);
    }

    private Page<ImportantProject> getImportantProjectPage(ImportantProjectReq importantProjectReq) {
        QueryWrapper<ImportantProject> queryWrapper = geImportantProjectQueryWrapper(importantProjectReq);
        // Page number and size are taken from the request as given; selectPage fills both the
        // records and the total.
        Page<ImportantProject> page = new Page<>(importantProjectReq.getPageNum(), importantProjectReq.getPageSize());
        Page<ImportantProject> projectPage = importantProjectMapper.selectPage(page, queryWrapper);
        return projectPage;
    }


    /**
     * Builds the shared filters and then any array-length ordering. For an array field the
     * general wrapper adds no default order, so the rows are ordered by array size.
     */
    private static QueryWrapper<ImportantProject> geImportantProjectQueryWrapper(ImportantProjectReq importantProjectReq) {
        // The general builder runs first so every filter is in place before any array-length
        // ordering is appended after it.
        QueryWrapper<ImportantProject> queryWrapper = getGeneralImportantProjectQueryWrapper(importantProjectReq);
        String orderByField = importantProjectReq.getOrderBy();
        String sortBy = importantProjectReq.getSortBy();
        // 特殊处理数组字段的排序（按数组长度）
        if (Objects.nonNull(orderByField) && ARRAY_FIELDS.contains(orderByField)) {
            addArraySizeOrder(queryWrapper, orderByField, sortBy);
        } 
        return queryWrapper;
    }

    /**
     * 添加数组大小排序
     */
    private static void addArraySizeOrder(QueryWrapper<ImportantProject> queryWrapper, 
                                        String fieldName, String sortDirection) {
        // fieldName is formatted into SQL unbound. Only the five names in ARRAY_FIELDS reach this
        // method. Example: "tools" becomes ARRAY_SIZE(tools).
        String orderExpression = String.format("ARRAY_SIZE(%s)", fieldName);
        // Unlike the general builder, this comparison ignores case, so "DESC" also sorts
        // descending; a null or other direction sorts ascending.
        if ("desc".equalsIgnoreCase(sortDirection)) {
            queryWrapper.orderByDesc(true, orderExpression);
        } else {
            queryWrapper.orderByAsc(true, orderExpression);
        }
    }

    /**
     * Each present criterion is ANDed onto the wrapper, so setting both ids and id keeps only rows
     * that satisfy both conditions.
     */
    private static QueryWrapper<ImportantProject> getGeneralImportantProjectQueryWrapper(ImportantProjectReq importantProject) {
        QueryWrapper<ImportantProject> queryWrapper = new QueryWrapper<>();
        // id集合
        if (CollectionUtils.isNotEmpty(importantProject.getIds())){
            queryWrapper.in("id",importantProject.getIds());
        }
        // id
        if (Objects.nonNull(importantProject.getId())){
            queryWrapper.eq("id",importantProject.getId());
        }
        // 发行用户id
        if (Objects.nonNull(importantProject.getUserId())){
            queryWrapper.eq("user_id",importantProject.getUserId());
        }
        // 项目全名
        if (StringUtils.isNotEmpty(importantProject.getFullName())){
            // like matches the value anywhere in full_name, so "abc" finds "x/abc-y".
            queryWrapper.like("full_name",importantProject.getFullName());
        }
        // 所属发行版
        if (StringUtils.isNotEmpty(importantProject.getRelease())){
            // The column is backtick-quoted because release is an SQL keyword.
            queryWrapper.eq("`release`",importantProject.getRelease());
        }
        // 最小重点度值
        if (Objects.nonNull(importantProject.getGtStart())){
            // Both gt bounds are inclusive: gtStart 10 with gtEnd 20 keeps rows where gt is
            // between 10 and 20, inclusive.
            queryWrapper.ge("gt",importantProject.getGtStart());
        }
        // 最大重点度值
        if (Objects.nonNull(importantProject.getGtEnd())){
            queryWrapper.le("gt",importantProject.getGtEnd());
        }
        // 所属工具
        if (Objects.nonNull(importantProject.getToolId())){
            // The {0} placeholder sends the id as a bound parameter rather than as text spliced
            // into the SQL; the three filters below work the same way.
            queryWrapper.apply("array_contains(tools, {0})", importantProject.getToolId());
        }
        // 所属样本
        if (Objects.nonNull(importantProject.getSampleId())){
            queryWrapper.apply("array_contains(samples, {0})", importantProject.getSampleId());
        }
        // 所属镜像站点
        if (Objects.nonNull(importantProject.getMirrorSiteId())){
            queryWrapper.apply("array_contains(sites, {0})", importantProject.getMirrorSiteId());
        }
        // 所属资源
        if (Objects.nonNull(importantProject.getResourceId())){
            queryWrapper.apply("array_contains(resources, {0})", importantProject.getResourceId());
        }
        // Maps request field names to column names; only these two keys can be used as plain ORDER
        // BY columns.
        HashMap<String,String> fieldMap = new HashMap<>();
        fieldMap.put("fullName","full_name");
        fieldMap.put("gt","gt");
        // 处理排序字段,仅允许full_name、gt作为排序字段
        if (Objects.nonNull(importantProject.getOrderBy()) && fieldMap.containsKey(importantProject.getOrderBy())){
            // A whitelisted orderBy with an empty sortBy adds no ordering at all, and the gt
            // default below is skipped too.
            if (StringUtils.isNotEmpty(importantProject.getSortBy())){
                if ("desc".equals(importantProject.getSortBy())){
                    queryWrapper.orderByDesc(fieldMap.get(importantProject.getOrderBy()));
                }else {
                    queryWrapper.orderByAsc(fieldMap.get(importantProject.getOrderBy()));
                }
            }
        }else if (!ARRAY_FIELDS.contains(String.valueOf(importantProject.getOrderBy()))) {
            // 默认按照gt降序
            queryWrapper.orderByDesc("gt");
        }
        return queryWrapper;
    }

    @Override
    @Transactional(readOnly = true)
    public void exportExcel(ServletOutputStream outputStream,ImportantProjectReq importantProjectReq) {
        Class<ImportantProjectResp> exportClass = ImportantProjectResp.class;
        // autoCloseStream(false) leaves the servlet stream open after finish, so the caller keeps
        // ownership of closing it.
        ExcelWriter excelWriter = EasyExcel.write(outputStream,exportClass).autoCloseStream(false).build();
        // 只使用一个sheet导出
        WriteSheet writeSheet = EasyExcel.writerSheet("项目导出").build();
        // 每次查询500条，避免一次性查询全部数据
        int pageSize = 500;
        int pageNum = 1;
        while (true){
            // The wrapper is rebuilt from the same request on each pass, so every page is queried
            // with identical filters and order.
            QueryWrapper<ImportantProject> queryWrapper = geImportantProjectQueryWrapper(importantProjectReq);
            Page<ImportantProject> page = new Page<>(pageNum,pageSize);
            // Uses the inherited service page method, which runs on the same mapper as list.
            Page<ImportantProject> iPage = page(page, queryWrapper);
            List<ImportantProject> records = iPage.getRecords();
            // An empty page ends the loop; with exactly 1000 matching rows, pages 1 and 2 are full
            // and page 3 comes back empty.
            if (CollectionUtils.isEmpty(records)){
                break;
            }
            // Row mapping matches list: the size fields are set from the non-empty lists, and gt
            // is taken from gat.
            List<ImportantProjectResp> exportList = records.stream().map(project -> {
                ImportantProjectResp resp = new ImportantProjectResp();
                BeanUtils.copyProperties(project,resp);
                if (CollectionUtils.isNotEmpty(project.getTools())){
                    resp.setToolSize((long) project.getTools().size());
                }
                if (CollectionUtils.isNotEmpty(project.getSamples())){
                    resp.setSampleSize((long) project.getSamples().size());
                }
                if (CollectionUtils.isNotEmpty(project.getResources())){
                    resp.setResourceSize((long) project.getResources().size());
                }
                if (CollectionUtils.isNotEmpty(project.getSites())){
                    resp.setSiteSize((long) project.getSites().size());
                }
                if (CollectionUtils.isNotEmpty(project.getRules())){
                    resp.setRuleSize((long) project.getRules().size());
                }
                resp.setGt(project.getGat());
                return resp;
            }).collect(Collectors.toList());
            excelWriter.write(exportList,writeSheet);
            // A short page is the last one; with 1234 rows, page 3 holds 234 rows and is written
            // before the loop stops, avoiding an extra query.
            if (records.size() < pageSize){
                break;
            }
            pageNum++;
        }
        // finish must come after the last write so the workbook is flushed to the stream.
        excelWriter.finish();
    }

    /**
     * 根据规则匹配到的项目,新增重点项目及其爬取信息,已存在的重点项目则追加规则
     * @param ruleId
     * @param matchedProjectIds
     */
    @Override
    public void newImportantProjects(Long ruleId,List<Long> matchedProjectIds) {
        log.debug("find new important projects: rule={}, projects={}", ruleId, matchedProjectIds);

        // A null or empty match list writes nothing.
        if (CollectionUtils.isEmpty(matchedProjectIds)){
            return;
        }
        ImportantProjectReq req = new ImportantProjectReq();
        req.setIds(matchedProjectIds);
        // These are the important rows that already exist for the matched ids; they get the rule
        // appended instead of being inserted.
        List<ImportantProject> importantProjectsInDB = getImportantProjects(req);
        Set<Long> importantProjectIdsInDB = importantProjectsInDB.stream().map(ImportantProject::getId).collect(Collectors.toSet());
        // 已经添加了的不再添加
        Set<Long> newMatchedProjectIds = matchedProjectIds.stream().filter(pid -> !importantProjectIdsInDB.contains(pid)).collect(Collectors.toSet());

        PublicProjectReq publicProjectReq = new PublicProjectReq();
        publicProjectReq.setIds(matchedProjectIds);
        List<PublicProject> projects = publicProjectService.list(publicProjectReq);
        // With no public project rows the method returns before appendRules, so existing important
        // rows also keep their rules unchanged; the same holds for the empty rule-link check
        // below.
        if (CollectionUtils.isEmpty(projects)) {
            return ;
        }

        ProjectRuleReq projectRuleReq = new ProjectRuleReq();
        projectRuleReq.setProjectIds(matchedProjectIds);
        List<ProjectRule> projectRules = projectRuleService.list(projectRuleReq);
        if (CollectionUtils.isEmpty(projectRules)) {
            return ;
        }
        // 项目-规则映射，使项目能和重点项目表中的rule字段对应上
        Map<Long, List<Long>> projectRuleMap = new HashMap<>();
        for (ProjectRule projectRule : projectRules) {
            // Groups rule ids per project: links (1,7), (1,9) and (2,7) give {1:[7,9], 2:[7]}.
            projectRuleMap.computeIfAbsent(projectRule.getProjectId(), k -> new ArrayList<>()).add(projectRule.getRuleId());
        }

        // 若重点项目表中已经有的更新其rule字段
        appendRules(importantProjectsInDB, ruleId);

        // 针对尚不是重点项目的项目,插入到重点项目以及重点项目爬取表中
        List<ImportantProject> newImportantProjects = projects.stream().filter(p -> newMatchedProjectIds.contains(p.getId())).map(p -> {
            ImportantProject importantProject = new ImportantProject();
            importantProject.setId(p.getId());
            importantProject.setName(p.getName());
            importantProject.setFullName(p.getFullName());
            importantProject.setUrl(p.getUrl());
            importantProject.setDesc(p.getDesc());
            importantProject.setUserId(p.getUserId());
            importantProject.setUserLogin(p.getUserLogin());
            importantProject.setRelease(p.getRelease());
            importantProject.setIt(p.getIt());
            importantProject.setGat(p.getGt());
            importantProject.setRules(projectRuleMap.get(p.getId()));
            return importantProject;
        }).toList();
        // Both batch saves run in the class-level transaction, so by Spring's default a runtime
        // failure in the crawl save also rolls back these inserts.
        this.saveBatch(newImportantProjects);
        // Applies the same new-id filter, giving exactly one crawl info row per inserted important
        // project, stamped with the current time as its task time.
        List<ImportantProjectCrawlInfo> importantProjectCrawlInfos = projects.stream().filter(project -> newMatchedProjectIds.contains(project.getId())).map(p -> {
            ImportantProjectCrawlInfo importantProjectCrawlInfo = new ImportantProjectCrawlInfo();
            importantProjectCrawlInfo.setName(p.getName());
            importantProjectCrawlInfo.setFullName(p.getFullName());
            importantProjectCrawlInfo.setUrl(p.getUrl());
            importantProjectCrawlInfo.setProjectId(p.getId());
            importantProjectCrawlInfo.setTaskTime(LocalDateTime.now());
            return importantProjectCrawlInfo;
        }).toList();
        importantProjectCrawlService.saveBatch(importantProjectCrawlInfos);
    }

    /**
     * 为已有的重点项目追加规则id并更新其rule字段
     * @param importantProjectInDB
     * @param ruleId
     */
    public void appendRules(List<ImportantProject> importantProjectInDB, Long ruleId) {
        log.debug("Request to append ruleId for important projects, ruleId={}", ruleId);
        for (ImportantProject importantProject : importantProjectInDB) {
            Set<Long> rules = new HashSet<>();
            if (CollectionUtils.isNotEmpty(importantProject.getRules())){
                rules.addAll(importantProject.getRules());
            }
            rules.add(ruleId);
            importantProjectMapper.updateImportantRules(importantProject.getId(),StringUtils.joinWith(",",rules));
        }
    }

    /**
     * 生成重点项目的档案信息.
     * @param id
     * @return 项目基础信息；releases：最新的3条发布信息（tag - date）；
     *         releasesSize ： 发布信息总数
     */
    @Override
    public ImportantProjectProfileResp profile(String id){
        // A missing id returns null rather than an empty profile.
        ImportantProject importantProject = importantProjectMapper.selectById(id);
        if (importantProject == null) {
            return null;
        }
        ImportantProjectProfileResp importantProjectProfileResp = new ImportantProjectProfileResp();
        BeanUtils.copyProperties(importantProject,importantProjectProfileResp);

        // Routed through the release service so the "pt" whitelist applies: sorting pt descending
        // with a page size of 3 yields the three latest releases.
        ImportantProjectReleaseReq req = new ImportantProjectReleaseReq();
        req.setProjectId(importantProject.getId());
        // 只取最新的3条
        req.setOrderBy("pt");
        req.setSortBy("desc");
        req.setPageNum(1);
        req.setPageSize(3);
        Page<ImportantProjectRelease> importantProjectReleasePage = importantProjectReleaseService.selectReleasePage(req);
        List<ImportantProjectProfileResp.Release> releases = new ArrayList<>();
        importantProjectReleasePage.getRecords().forEach(data -> {
            ImportantProjectProfileResp.Release release = new ImportantProjectProfileResp.Release();
            release.setTag(data.getTag());
            // Each release in the profile carries only its tag and its pt value, stored as dt.
            release.setDt(data.getPt());
            releases.add(release);
        });

        // 设置releases
        importantProjectProfileResp.setReleases(releases);
        // This is the total number of releases for the project, so it can exceed the three entries
        // listed above.
        importantProjectProfileResp.setReleasesSize(importantProjectReleasePage.getTotal());

        return importantProjectProfileResp;
    }

    /**
     * 分页查询重点项目的发行版详情.
     *
     * @param req：请求体.
     * @return 返回Page<ImportantProjectRelease>的PageDTO封装，记录实体为ImportantProjectRelease
     */
    @Override
    public PageDTO<ImportantProjectRelease> releaseDetail(ImportantProjectReleaseReq req) {
        // The request passes through unchanged, so the project id filter and the "pt"-only
        // ordering rules of the release service decide the result.
        Page<ImportantProjectRelease> importantProjectReleasePage = importantProjectReleaseService.selectReleasePage(req);
        return new PageDTO<>(importantProjectReleasePage.getTotal(), importantProjectReleasePage.getRecords());
    }

    /**
     * 获取id对应的重点项目关联的各类型数据，如镜像站点、资源等
     * @param id：id，重点项目的id
     * @return 重点项目关联的各类型的id列表
     */
    @Override
    public ImportantProjectTypeCountResp getTypeCount(Long id) {
        // A missing id returns null.
        ImportantProject importantProject = importantProjectMapper.selectById(id);
        if (importantProject == null) {
            return null;
        }
        ImportantProjectTypeCountResp importantProjectTypeCountResp = new ImportantProjectTypeCountResp();
        // Base properties are copied first, so the four id lists set below take precedence over
        // any same-named copied properties.
        BeanUtils.copyProperties(importantProject, importantProjectTypeCountResp);

        // 设置返回sz类型镜像站点队列
        List<MirrorSite> szMirrorSites = mirrorSiteService.selectByFullNameAndType("sz",importantProject.getFullName());
        List<Long> szSites = szMirrorSites.stream().map(MirrorSite::getId).collect(Collectors.toList());
        importantProjectTypeCountResp.setSzSites(szSites);
        // 设置返回机场队列
        List<MirrorSite> airPortMirrorSites = mirrorSiteService.selectByFullNameAndType("airPort",importantProject.getFullName());
        List<Long> airPortSites = airPortMirrorSites.stream().map(MirrorSite::getId).collect(Collectors.toList());
        importantProjectTypeCountResp.setAirportSites(airPortSites);
        // 设置资源队列
        List<ResourceUrl> resourceUrls = resourceUrlService.selectByFullNameAndType("resource_url",importantProject.getFullName());
        List<Long> resources = resourceUrls.stream().map(ResourceUrl::getId).collect(Collectors.toList());
        importantProjectTypeCountResp.setResources(resources);
        // 设置订阅队列
        List<ResourceUrl> subscriptionUrl = resourceUrlService.selectByFullNameAndType("subscription_url",importantProject.getFullName());
        List<Long> subscriptionUrls = subscriptionUrl.stream().map(ResourceUrl::getId).collect(Collectors.toList());
        importantProjectTypeCountResp.setSubscriptionUrls(subscriptionUrls);

       return importantProjectTypeCountResp;
    }
}
