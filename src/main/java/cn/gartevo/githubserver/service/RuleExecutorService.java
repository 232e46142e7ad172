/*
 * Creates executor rows for rules, totals the work of their segments onto them, and serves paged
 * detail and statistics views. generateExecutor inserts a RUNNING executor with zero counters and
 * reads back its id. updateSegment adds one segment's duration and counts onto the executor, and
 * updateStatus changes its status; both save the object they were given. ruleDetail pages
 * executors through filters and an optional sort built from the request, then adds an hourly
 * discovery rate. execStatistics leaves filtering and paging wholly to a mapper query.
 */
package cn.gartevo.githubserver.service;

import cn.gartevo.githubserver.config.ApplicationConfig;
import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.RuleDetailReq;
import cn.gartevo.githubserver.domain.req.RuleExecutorReq;
import cn.gartevo.githubserver.domain.resp.RuleExecutorResp;
import cn.gartevo.githubserver.entity.Rule;
import cn.gartevo.githubserver.entity.RuleExecuteRecord;
import cn.gartevo.githubserver.entity.RuleExecutor;
import cn.gartevo.githubserver.entity.enums.RuleExecutorStatus;
import cn.gartevo.githubserver.mapper.RuleExecutorMapper;
import cn.gartevo.githubserver.util.TimeUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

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

@Service
@Transactional
public class RuleExecutorService extends ServiceImpl<RuleExecutorMapper, RuleExecutor> {
    private final static Logger log = LoggerFactory.getLogger(RuleExecutorService.class);
    @Autowired
    private RuleExecutorMapper ruleExecutorMapper;

    /**
     * Each non-null request field adds an equality condition. Start and end times are compared as
     * strings from the shared formatter, so they must match the formatted stored value.
     */
    LambdaQueryWrapper<RuleExecutor> query(RuleExecutorReq ruleExecutorReq) {
        LambdaQueryWrapper<RuleExecutor> queryWrapper = new LambdaQueryWrapper<>(RuleExecutor.class);
        if (ruleExecutorReq.getId() != null) {
            queryWrapper.eq(RuleExecutor::getId, ruleExecutorReq.getId());
        }

        if (ruleExecutorReq.getRuleId() != null) {
            queryWrapper.eq(RuleExecutor::getRuleId, ruleExecutorReq.getRuleId());
        }
        if (ruleExecutorReq.getStartTime() != null) {
            queryWrapper.eq(RuleExecutor::getStartTime, ApplicationConfig.formatter.format(ruleExecutorReq.getStartTime()));
        }
        if (ruleExecutorReq.getEndTime() != null) {
            queryWrapper.eq(RuleExecutor::getEndTime, ApplicationConfig.formatter.format(ruleExecutorReq.getEndTime()));
        }
        if (ruleExecutorReq.getDuration() != null) {
            queryWrapper.eq(RuleExecutor::getDuration, ruleExecutorReq.getDuration());
        }
        if (ruleExecutorReq.getStatus() != null) {
            queryWrapper.eq(RuleExecutor::getStatus, ruleExecutorReq.getStatus());
        }
        return queryWrapper;
    }

    /**
     * An empty request adds no conditions and so returns every executor.
     */
    @Transactional(readOnly = true)
    public List<RuleExecutor> list(RuleExecutorReq ruleExecutorReq) {
        return list(query(ruleExecutorReq));
    }

    /**
     * Identifies an executor by rule id plus start time only, and yields empty when no row
     * matches.
     */
    @Transactional(readOnly = true)
    public Optional<Long> getId(RuleExecutor ruleExecutor) {
        RuleExecutorReq ruleExecutorReq = new RuleExecutorReq();
        ruleExecutorReq.setRuleId(ruleExecutor.getRuleId());
        ruleExecutorReq.setStartTime(ruleExecutor.getStartTime());
        return getOneOpt(query(ruleExecutorReq)).map(RuleExecutor::getId);
    }

    /**
     * 生成规则执行器
     * @param rule 规则
     * @return 规则执行器
     */
    public RuleExecutor generateExecutor(Rule rule) {
        log.debug("generate rule executor, rule={}", rule);
        RuleExecutor ruleExecutor = new RuleExecutor();
        ruleExecutor.setRuleId(rule.getId());
        ruleExecutor.setDuration(0L);
        ruleExecutor.setProcessedNum(0L);
        ruleExecutor.setTargetNum(0L);
        // Zero counters and duration let updateSegment add onto them directly from the first
        // segment on.
        ruleExecutor.setStatus(RuleExecutorStatus.RUNNING.getVal());
        ruleExecutor.setStartTime(TimeUtil.now());
        save(ruleExecutor);
        // The inserted row is found again by rule id and the start time just set. orElseThrow
        // fails if it cannot be found.
        Optional<Long> id = this.getId(ruleExecutor);
        ruleExecutor.setId(id.orElseThrow());
        return ruleExecutor;
    }

    /**
     * Accumulates totals: an executor duration of 5000 plus a segment duration of 2500 gives 7500,
     * and the processed and target counts add the same way. The end time moves to now on each
     * call. Because the method is synchronized on this service, concurrent calls cannot interleave
     * their read-add-write steps.
     */
    public synchronized RuleExecutor updateSegment(RuleExecutor ruleExecutor, RuleExecuteRecord segment) {
        log.debug("update executor processing status: segment={}", segment);
        ruleExecutor.setDuration(ruleExecutor.getDuration() + segment.getDuration());
        ruleExecutor.setEndTime(Instant.now());
        ruleExecutor.setProcessedNum(ruleExecutor.getProcessedNum() + segment.getProcesseNum());
        ruleExecutor.setTargetNum(ruleExecutor.getTargetNum() + segment.getTargetNum());
        saveOrUpdate(ruleExecutor);
        return ruleExecutor;
    }

    /**
     * Saves the whole passed object, so any other fields changed on it since the last save are
     * written too.
     */
    public RuleExecutor updateStatus(RuleExecutor ruleExecutor, int status) {
        log.debug("update executor status to : {}", status);
        ruleExecutor.setStatus(status);
        saveOrUpdate(ruleExecutor);
        return ruleExecutor;
    }

    /**
     * 获取规则探测详情
     *
     * @param ruleDetailReq 详情查询参数
     * @return 规则探测详情
     */
    public PageDTO<RuleExecutorResp> ruleDetail(RuleDetailReq ruleDetailReq) {
        LambdaQueryWrapper lambdaQueryWrapper = getQueryByRuleDetail(ruleDetailReq);
        // Both pageNum and pageSize must be present, because intValue throws on null.
        Page<RuleExecutor> page = new Page<>(ruleDetailReq.getPageNum().intValue(), ruleDetailReq.getPageSize().intValue());
        Page<RuleExecutor> ruleExecutorPage = ruleExecutorMapper.selectPage(page, lambdaQueryWrapper);
        List<RuleExecutorResp> ruleExecutorRespList = ruleExecutorPage.getRecords().stream().map(ruleExecutor -> {
            RuleExecutorResp ruleExecutorResp = new RuleExecutorResp();
            BeanUtils.copyProperties(ruleExecutor, ruleExecutorResp);
            // 每小时发现的目标数量，duration 以毫秒计
            double efficiency = (double) ruleExecutor.getTargetNum() / ((double) ruleExecutor.getDuration() / (1000 * 60 * 60));
            // Example: a targetNum of 30 over 7200000 ms (2 h) gives 15.0, and rounding keeps two
            // decimals, so 4.567 becomes 4.57. With zero duration the division gives Infinity, or
            // NaN when targetNum is also 0, and Math.round then turns these into a very large
            // number or 0.0.
            ruleExecutorResp.setDiscoverEfficiency(Math.round(efficiency * 100.0) / 100.0);
            return ruleExecutorResp;
        }).collect(Collectors.toList());
        return new PageDTO<>(page.getTotal(), ruleExecutorRespList);
    }

    /**
     * 规则探测详情筛选条件
     *
     * @param ruleDetailReq 规则探测详情筛选参数
     * @return 筛选条件
     */
    private LambdaQueryWrapper getQueryByRuleDetail(RuleDetailReq ruleDetailReq) {
        // Time bounds use inclusive ge and le, and each one is optional. For example, giving only
        // startTimeStart keeps executors that started at or after it.
        LambdaQueryWrapper<RuleExecutor> queryWrapper = new LambdaQueryWrapper();
        // 规则编号
        if (Objects.nonNull(ruleDetailReq.getRuleId())) {
            queryWrapper.eq(RuleExecutor::getRuleId, ruleDetailReq.getRuleId());
        }
        // 开始时间(起始时间)
        if (Objects.nonNull(ruleDetailReq.getStartTimeStart())) {
            queryWrapper.ge(RuleExecutor::getStartTime, ruleDetailReq.getStartTimeStart());
        }
        // 开始时间(结束时间)
        if (Objects.nonNull(ruleDetailReq.getStartTimeEnd())) {
            queryWrapper.le(RuleExecutor::getStartTime, ruleDetailReq.getStartTimeEnd());
        }
        // 结束时间(起始时间)
        if (Objects.nonNull(ruleDetailReq.getEndTimeStart())) {
            queryWrapper.ge(RuleExecutor::getEndTime, ruleDetailReq.getEndTimeStart());
        }
        // 结束时间(结束时间)
        if (Objects.nonNull(ruleDetailReq.getEndTimeEnd())) {
            queryWrapper.le(RuleExecutor::getEndTime, ruleDetailReq.getEndTimeEnd());
        }
        // Only these six request names can sort. The name processNum selects the processedNum
        // column.
        Map<String, SFunction<RuleExecutor, ?>> fieldMap = new HashMap<>();
        fieldMap.put("ruleId", RuleExecutor::getRuleId);
        fieldMap.put("startTime", RuleExecutor::getStartTime);
        fieldMap.put("endTime", RuleExecutor::getEndTime);
        fieldMap.put("duration", RuleExecutor::getDuration);
        fieldMap.put("targetNum", RuleExecutor::getTargetNum);
        fieldMap.put("processNum", RuleExecutor::getProcessedNum);

        // 构建排序
        if (fieldMap.containsKey(ruleDetailReq.getOrderBy())) {
            // No ordering is added when orderBy is empty or unmapped; any sortBy other than
            // "desc", including null, sorts ascending.
            if ("desc".equals(ruleDetailReq.getSortBy())) {
                queryWrapper.orderByDesc(fieldMap.get(ruleDetailReq.getOrderBy()));
            } else {
                queryWrapper.orderByAsc(fieldMap.get(ruleDetailReq.getOrderBy()));
            }
        }
        return queryWrapper;
    }

    /**
     * The mapper's execStatistics query receives the whole request and does all filtering and
     * paging. Its records and total are returned unchanged.
     */
    public PageDTO<RuleExecutorResp> execStatistics(RuleDetailReq ruleDetailReq) {
        Page<RuleExecutorResp> page = new Page<>(ruleDetailReq.getPageNum().intValue(), ruleDetailReq.getPageSize().intValue());
        Page<RuleExecutorResp> pageRes = ruleExecutorMapper.execStatistics(page, ruleDetailReq);
        return new PageDTO<>(pageRes.getTotal(), pageRes.getRecords());
    }
}
