/*
 * Spring service for Rule records, built on MyBatis-Plus ServiceImpl, so it mixes inherited
 * helpers (updateById, getOptById, page, updateBatchById) with direct RuleMapper calls. Most reads
 * go through the private queryWrapper builder, which turns the set fields of a RuleReq into AND-ed
 * equality, IN, range and LIKE conditions plus an optional whitelisted sort. Entities are turned
 * into RuleResp by copying same-named bean properties. Delete and stop do not remove rows; they
 * update a flag on an entity that carries only the id and that flag. The class-level
 * @Transactional wraps every public method, and the query methods narrow it to read-only. Rule
 * detail is passed to RuleExecutorService.
 */
package cn.gartevo.githubserver.service.impl;

import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.PageReq;
import cn.gartevo.githubserver.domain.req.RuleAddReq;
import cn.gartevo.githubserver.domain.req.RuleDetailReq;
import cn.gartevo.githubserver.domain.req.RuleReq;
import cn.gartevo.githubserver.domain.req.RuleStatisticsReq;
import cn.gartevo.githubserver.domain.resp.RuleExecutorResp;
import cn.gartevo.githubserver.domain.resp.RuleResp;
import cn.gartevo.githubserver.entity.Rule;
import cn.gartevo.githubserver.mapper.RuleMapper;
import cn.gartevo.githubserver.service.RuleExecutorService;
import cn.gartevo.githubserver.service.RuleService;
import cn.gartevo.githubserver.util.InstantConverter;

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

import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : Rule-service实现
 */
@Service
@Transactional
public class RuleServiceImpl extends ServiceImpl<RuleMapper, Rule> implements RuleService {

    private static final Logger log = LoggerFactory.getLogger(RuleServiceImpl.class);

    @Autowired
    private RuleMapper ruleMapper;

    @Autowired
    private RuleExecutorService ruleExecutorService;

    /**
     * 封装规则查询条件
     *
     * @param ruleReq 查询条件
     * @return LambdaQueryWrapper（Rule）
     */
    private LambdaQueryWrapper<Rule> queryWrapper(RuleReq ruleReq) {

        // 封装规则查询条件
        LambdaQueryWrapper<Rule> queryWrapper = new LambdaQueryWrapper<>();

        // 查询参数填充
        if (ruleReq.getId() != null) {
            // Each condition is added only when its request field is set, so an empty RuleReq
            // produces no WHERE clause and matches every row, including soft-deleted and inactive
            // ones.
            queryWrapper.eq(Rule::getId, ruleReq.getId());
        }
        if (ruleReq.getActive() != null) {
            queryWrapper.eq(Rule::isActive, ruleReq.getActive());
        }
        if (ruleReq.getDelete() != null) {
            queryWrapper.eq(Rule::isDelete, ruleReq.getDelete());
        }
        // isNotEmpty is false for both null and empty lists, so an empty id list adds no filter
        // rather than matching nothing.
        if (CollectionUtils.isNotEmpty(ruleReq.getIds())) {
            queryWrapper.in(Rule::getId, ruleReq.getIds());
        }
        // Both time bounds are inclusive (ge/le), so a rule created exactly at createTimeStart or
        // createTimeEnd is included.
        if (Objects.nonNull(ruleReq.getCreateTimeStart())) {
            queryWrapper.ge(Rule::getCreateTime, ruleReq.getCreateTimeStart());
        }
        if (Objects.nonNull(ruleReq.getCreateTimeEnd())) {
            queryWrapper.le(Rule::getCreateTime, ruleReq.getCreateTimeEnd());
        }
        // MyBatis-Plus like wraps the value in % on both sides, so it does a substring match;
        // blank strings are skipped.
        if (StringUtils.isNotBlank(ruleReq.getCondition())) {
            queryWrapper.like(Rule::getCondition, ruleReq.getCondition());
        }

        // 排序字段映射
        Map<String, SFunction<Rule, ?>> fieldMap = new HashMap<>();
        // Only these four names can become ORDER BY columns; a null or unknown orderBy leaves the
        // result unsorted, because containsKey on a HashMap returns false for null.
        fieldMap.put("id", Rule::getId);
        fieldMap.put("interval", Rule::getInterval);
        fieldMap.put("scheduleTime", Rule::getScheduleTime);
        fieldMap.put("createTime", Rule::getCreateTime);
        if (fieldMap.containsKey(ruleReq.getOrderBy())) {
            // Only the exact string "desc" sorts descending; "DESC", null or any other value falls
            // through to ascending, e.g. orderBy "id" with sortBy "DESC" sorts id ascending.
            if ("desc".equals(ruleReq.getSortBy())) {
                queryWrapper.orderByDesc(fieldMap.get(ruleReq.getOrderBy()));
            } else {
                queryWrapper.orderByAsc(fieldMap.get(ruleReq.getOrderBy()));
            }
        }

        return queryWrapper;
    }


    /**
     * 实体->DTO
     *
     * @param rule 实体类
     * @return RuleResp
     */
    private RuleResp toDTO(Rule rule) {
        RuleResp ruleResp = new RuleResp();
        // Copies readable properties onto writable ones with the same name and compatible type;
        // entity fields that have no counterpart on RuleResp are dropped.
        BeanUtils.copyProperties(rule, ruleResp);
        return ruleResp;
    }


    /**
     * 查询集合
     *
     * @param ruleReq 查询条件
     * @return List<Rule>
     */
    @Override
    @Transactional(readOnly = true)
    public List<Rule> list(RuleReq ruleReq) {
        // 定义LambdaQueryWrapper对象
        LambdaQueryWrapper<Rule> queryWrapper = queryWrapper(ruleReq);
        // 返回查询结果
        return ruleMapper.selectList(queryWrapper);
    }

    /**
     * @param ruleReq 查询条件
     * @param pageReq 分页条件
     * @return PageDTO<RuleResp> 分页数据
     * @description 分页查询规则
     */
    @Override
    @Transactional(readOnly = true)
    public PageDTO<RuleResp> list(RuleReq ruleReq, PageReq pageReq) {

        // 定义LambdaQueryWrapper对象
        LambdaQueryWrapper<Rule> queryWrapper = queryWrapper(ruleReq);

        // 分页信息
        Page<Rule> page = new Page<>(pageReq.getPageNum().intValue(), pageReq.getPageSize().intValue());

        // 分页查询
        IPage<Rule> rulePage = ruleMapper.selectPage(page, queryWrapper);

        // 构造返回信息
        List<RuleResp> respList = rulePage.getRecords().stream().map(rule -> {
            RuleResp ruleResp = new RuleResp();
            BeanUtils.copyProperties(rule, ruleResp);
            return ruleResp;
        }).collect(Collectors.toList());

        // The total comes from the page result, not respList.size(), so callers get the count
        // across all pages along with only this page's rows.
        return new PageDTO<>(rulePage.getTotal(), respList);
    }


    /**
     * @return List<Rule>
     * @description 获取所有活跃规则
     */
    @Override
    @Transactional(readOnly = true)
    public List<Rule> findActiveRules() {
        // 查询条件
        RuleReq ruleReq = new RuleReq();
        // With orderBy left null, queryWrapper adds no sort, so active rules come back in whatever
        // order the database returns them.
        ruleReq.setActive(true);
        ruleReq.setDelete(false);
        return list(ruleReq);
    }

    /**
     * @param rule 实体
     * @return 更新后的实体
     * @description 更新上次执行时间
     */
    @Override
    public Rule updateLastScheduleTime(Rule rule) {
        log.debug("Request to update last schedule time, rule={}", rule);

        // 设置当前时间为上次执行时间
        rule.setScheduleTime(Instant.now());
        // The caller's rule is changed in place and returned, so it carries the new scheduleTime
        // whatever updateById reports.
        updateById(rule);
        return rule;
    }

    /**
     * @param id
     * @return Optional<Instant>
     * @description 根据主键获取上次执行时间
     */
    @Override
    public Optional<Instant> getScheduleTime(Long id) {
        log.debug("Request to get schedule time by id={}", id);
        // Empty when no row has this id, and also empty when the row exists but its scheduleTime
        // is null, because Optional.map turns a null result into empty.
        return getOptById(id).map(Rule::getScheduleTime);
    }

    /**
     * 查询规则（分页）
     *
     * @param ruleReq
     */
    @Override
    @Transactional(readOnly = true)
    public PageDTO<RuleResp> pageList(RuleReq ruleReq) {
        // 查询条件构建
        LambdaQueryWrapper<Rule> lambdaQueryWrapper = queryWrapper(ruleReq);
        // 分页查询
        Page<Rule> page = new Page<>(ruleReq.getPageNum().intValue(), ruleReq.getPageSize().intValue());
        // Same as list(RuleReq, PageReq) except that paging comes from RuleReq itself; pageNum and
        // pageSize must be non-null, or intValue() throws.
        IPage<Rule> rulePage = ruleMapper.selectPage(page, lambdaQueryWrapper);
        // 构造返回信息
        List<RuleResp> respList = rulePage.getRecords().stream().map(rule -> {
            RuleResp resp = new RuleResp();
            BeanUtils.copyProperties(rule, resp);
            return resp;
        }).collect(Collectors.toList());
        return new PageDTO<>(rulePage.getTotal(), respList);
    }

    /**
     * Excel导出
     *
     * @param outputStream
     * @param ruleReq
     */
    @Override
    public void exportExcel(ServletOutputStream outputStream, RuleReq ruleReq) {
        // 写入数据类型
        Class<RuleResp> exportClass = RuleResp.class;
        // 构建ExcelWriter对象
        ExcelWriter excelWriter = EasyExcel.write(outputStream, exportClass)
                .autoCloseStream(false).registerConverter(new InstantConverter()).build();
        // 构建WriteSheet
        WriteSheet writeSheet = EasyExcel.writerSheet("项目导出").build();
        //查询数据，循环往excel中写
        int pageSize = 500;
        // Pages start at 1. For example, 1,200 matches give pages of 500, 500 and 200, and the
        // short third page stops the loop; exactly 1,000 matches need a third query, which returns
        // empty and breaks.
        int pageNum = 1;
        while (true) {
            // 条件查询
            LambdaQueryWrapper<Rule> lambdaQueryWrapper = queryWrapper(ruleReq);
            Page<Rule> page = new Page<>(pageNum, pageSize);
            // Uses the inherited page() helper rather than ruleMapper.selectPage; both take the
            // same Page and wrapper.
            IPage<Rule> iPage = page(page, lambdaQueryWrapper);
            List<Rule> records = iPage.getRecords();
            if (CollectionUtils.isEmpty(records)) {
                break;
            }
            List<RuleResp> exportList = records.stream().map(rule -> {
                RuleResp resp = new RuleResp();
                BeanUtils.copyProperties(rule, resp);
                return resp;
            }).collect(Collectors.toList());
            // All pages are appended to the same sheet, so the export is one continuous table; the
            // InstantConverter registered on the writer handles the Instant fields.
            excelWriter.write(exportList, writeSheet);
            if (records.size() < pageSize) {
                break;
            }
            pageNum++;
        }

        // 关闭流
        excelWriter.finish();
    }

    /**
     * @param ruleAddReq 新增规则请求对象
     * @return 受影响行数
     * @description 新增规则
     */
    @Override
    public Integer addRule(RuleAddReq ruleAddReq) {
        Rule rule = new Rule();
        // Only properties that RuleAddReq and Rule share by name and type are copied; the return
        // is the insert row count, normally 1.
        BeanUtils.copyProperties(ruleAddReq, rule);
        int num = ruleMapper.insert(rule);
        return num;
    }

    /**
     * @param ruleAddReq 修改规则请求对象
     * @return 受影响行数
     * @description 更新规则
     */
    @Override
    public Integer updateRule(RuleAddReq ruleAddReq) {
        Rule rule = new Rule();
        BeanUtils.copyProperties(ruleAddReq, rule);
        // updateById matches on the id copied from the request, so a request without an id updates
        // nothing.
        int num = ruleMapper.updateById(rule);
        return num;
    }

    /**
     * @param id 规则id
     * @return 受影响行数
     * @description 单个删除规则
     */
    @Override
    public Integer delRule(Long id) {
        Rule rule = new Rule();
        rule.setId(id);
        // Soft delete: the row stays and only the delete flag changes, so lists that don't filter
        // on delete=false, unlike findActiveRules, still return it.
        rule.setDelete(true);
        int num = ruleMapper.updateById(rule);
        return num;
    }

    /**
     * @param ids 规则id集合
     * @return 是否成功
     * @description 批量删除规则
     */
    @Override
    public Boolean delRules(List<Long> ids) {
        // Each id becomes an entity holding only that id and the delete flag, and updateBatchById
        // writes them as one batch.
        List<Rule> rules = ids.stream().map(id -> {
            Rule rule = new Rule();
            rule.setId(id);
            rule.setDelete(true);
            return rule;
        }).collect(Collectors.toList());
        Boolean flag = updateBatchById(rules);
        return flag;
    }

    /**
     * @param id 规则id
     * @return 受影响行数
     * @description 停止规则执行
     */
    @Override
    public Integer stopRule(Long id) {
        Rule rule = new Rule();
        rule.setId(id);
        // Once active is false, findActiveRules no longer returns this rule; the row is otherwise
        // kept.
        rule.setActive(false);
        Integer num = ruleMapper.updateById(rule);
        return num;
    }

    /**
     * @param ruleDetailReq 规则明细请求对象
     * @return 规则明细集合（带分页）
     * @description 规则明细展示
     */
    @Override
    public PageDTO<RuleExecutorResp> ruleDetail(RuleDetailReq ruleDetailReq) {
        PageDTO<RuleExecutorResp> respPageDTO = ruleExecutorService.ruleDetail(ruleDetailReq);
        return respPageDTO;
    }

    /**
     * @description 采集大类
     */
    @Override
    public List<String> groupByCondition() {
        List<String> remarks = ruleMapper.distinctCondition();
        return remarks;
    }

    /**
     * 规则统计展示
     *
     * @param ruleStatisticsReq 规则统计请求对象
     */
    @Override
    public List<RuleExecutorResp> ruleStatistics(RuleStatisticsReq ruleStatisticsReq) {
        // When orderBy is null or empty, the sort defaults to discoverEfficiency descending;
        // sortBy is defaulted only in that case, so a given orderBy with no sortBy passes a null
        // sortBy to the mapper. The caller's request object is changed.
        if (StringUtils.isEmpty(ruleStatisticsReq.getOrderBy())) {
            ruleStatisticsReq.setOrderBy("discoverEfficiency");
            ruleStatisticsReq.setSortBy("desc");
        }
        List<RuleExecutorResp> rules = ruleMapper.ruleStatistics(ruleStatisticsReq.getOrderBy(), ruleStatisticsReq.getSortBy());
        return rules;
    }

    /**
     * @param id id
     * @description 根据id查询
     */
    @Override
    public RuleResp selectById(Long id) {
        Rule rule = ruleMapper.selectById(id);
        // A missing id returns null rather than throwing, so callers must check for null.
        if (rule == null) {
            return null;
        }
        RuleResp resp = new RuleResp();
        BeanUtils.copyProperties(rule, resp);
        return resp;
    }

    /**
     * @description 根据id批量查询
     */
    @Override
    public List<RuleResp> selectByIds(List<Long> ids) {
        // Ids with no matching row are simply absent from the result, so it can be shorter than
        // ids.
        List<Rule> ruleList = ruleMapper.selectBatchIds(ids);
        List<RuleResp> respList = ruleList.stream().map(rule -> {
            RuleResp resp = new RuleResp();
            BeanUtils.copyProperties(rule, resp);
            return resp;
        }).collect(Collectors.toList());
        return respList;
    }

}
