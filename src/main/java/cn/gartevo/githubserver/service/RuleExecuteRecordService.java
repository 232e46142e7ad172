/*
 * Splits the range of public project ids into consecutive segments for each rule and stores each
 * segment as an execute record. A caller asks getOrGenerateExecuteRecord for work. That method
 * returns the first unfinished record for the rule, or has generateExecuteRecord open the segment
 * after the highest projectIdTo already stored. When the work ends, the caller passes the same
 * record object to finishedExecuteRecord or errorExecuteRecord. Both fill in the counts, the end
 * time and the duration before updating the row by id.
 */
package cn.gartevo.githubserver.service;

import cn.gartevo.githubserver.config.ApplicationConfig;
import cn.gartevo.githubserver.config.ApplicationProperties;
import cn.gartevo.githubserver.domain.req.RuleExecuteRecordReq;
import cn.gartevo.githubserver.entity.PublicProject;
import cn.gartevo.githubserver.entity.RuleExecuteRecord;
import cn.gartevo.githubserver.entity.RuleExecutor;
import cn.gartevo.githubserver.entity.enums.ExecuteRecordStatus;
import cn.gartevo.githubserver.mapper.ExecutRecordMapper;
import cn.gartevo.githubserver.util.TimeUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.time.Instant;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Hands out id segments of public projects to rule executors and records each segment's progress
 * and outcome. Every public method but getOrGenerateExecuteRecord runs in a transaction.
 */
@Service
@Transactional
public class RuleExecuteRecordService extends ServiceImpl<ExecutRecordMapper, RuleExecuteRecord> {
    private final static Logger log = LoggerFactory.getLogger(RuleExecuteRecordService.class);
    /**
     * Supplies the rule plan length that caps how far a new segment reaches past its start id.
     */
    @Autowired
    private ApplicationProperties applicationProperties;
    @Autowired
    private ExecutRecordMapper executRecordMapper;

    /**
     * Source of the lowest and highest public project ids that bound every segment.
     */
    @Autowired
    private PublicProjectService publicProjectService;


    /**
     * Each non-null request field adds an equality condition, and null fields add nothing, so an
     * empty request matches every record. Start and end times are compared as strings produced by
     * the shared formatter.
     */
    LambdaQueryWrapper<RuleExecuteRecord> query(RuleExecuteRecordReq ruleExecuteRecordReq) {
        LambdaQueryWrapper<RuleExecuteRecord> queryWrapper = new LambdaQueryWrapper<>(RuleExecuteRecord.class);
        if (ruleExecuteRecordReq.getId() != null) {
            queryWrapper.eq(RuleExecuteRecord::getId, ruleExecuteRecordReq.getId());
        }

        if (ruleExecuteRecordReq.getRuleId() != null) {
            queryWrapper.eq(RuleExecuteRecord::getRuleId, ruleExecuteRecordReq.getRuleId());
        }
        if (ruleExecuteRecordReq.getExecutorId() != null) {
            queryWrapper.eq(RuleExecuteRecord::getExecutorId, ruleExecuteRecordReq.getExecutorId());
        }
        if (ruleExecuteRecordReq.getStartTime() != null) {
            queryWrapper.eq(RuleExecuteRecord::getStartTime, ApplicationConfig.formatter.format(ruleExecuteRecordReq.getStartTime()));
        }
        if (ruleExecuteRecordReq.getEndTime() != null) {
            queryWrapper.eq(RuleExecuteRecord::getEndTime, ApplicationConfig.formatter.format(ruleExecuteRecordReq.getEndTime()));
        }
        if (ruleExecuteRecordReq.getProjectIdFrom() != null) {
            queryWrapper.eq(RuleExecuteRecord::getProjectIdFrom, ruleExecuteRecordReq.getProjectIdFrom());
        }
        if (ruleExecuteRecordReq.getProjectIdTo() != null) {
            queryWrapper.eq(RuleExecuteRecord::getProjectIdTo, ruleExecuteRecordReq.getProjectIdTo());
        }
        if (ruleExecuteRecordReq.getDuration() != null) {
            queryWrapper.eq(RuleExecuteRecord::getDuration, ruleExecuteRecordReq.getDuration());
        }
        return queryWrapper;
    }

    /**
     * Sorts the rule's records by projectIdTo descending and appends LIMIT 1 as raw SQL. It
     * returns null when the rule has no records, and generateExecuteRecord then starts from the
     * lowest project id.
     */
    @Transactional(readOnly = true)
    public RuleExecuteRecord getMaxProjectIdTo(long ruleId) {
        LambdaQueryWrapper<RuleExecuteRecord> wrapper= new LambdaQueryWrapper<>();
        wrapper.eq(RuleExecuteRecord::getRuleId, ruleId);
        wrapper.orderByDesc(RuleExecuteRecord::getProjectIdTo).last("LIMIT 1");
        return executRecordMapper.selectOne(wrapper);
    }

    /**
     * 创建或继续上次的规则执行记录
     * @param ruleExecutor 执行器
     * @return 规则执行记录
     */
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    public synchronized RuleExecuteRecord getOrGenerateExecuteRecord(RuleExecutor ruleExecutor) {
        // Locked on this service and on the executor, so only one thread at a time checks for an
        // unfinished record and creates a segment. It runs outside a transaction, so a new segment
        // is committed before the lock is released. Returns null once every project id is covered.
        log.debug("Request to get error status or create new ExecutorRecord! ruleExecutor={}", ruleExecutor);
        //  处于error或者running状态的执行器记录
        synchronized (ruleExecutor) {
            // Only the first element of this list is used, so if there are several unfinished
            // records, the mapper's order decides which one is resumed.
            List<RuleExecuteRecord> unfinishedExecutorRecords = executRecordMapper.getUnfinishedExecuteRecord(ruleExecutor.getRuleId());
            // 查看上一条记录是否执行结束
            if (CollectionUtils.isEmpty(unfinishedExecutorRecords)) {
                // 没有进行中或error状态的记录，新建一个
                return generateExecuteRecord(ruleExecutor);
            }
            // 进行上一次的记录
            return unfinishedExecutorRecords.get(0);
        }
    }

    /**
     * 生成规则执行记录
     * @param ruleExecutor 执行器
     * @return 规则执行记录
     */
    public RuleExecuteRecord generateExecuteRecord(RuleExecutor ruleExecutor) {
        log.debug("generate execute record by executor: {}", ruleExecutor);
        // 获取id最小的项目数据
        PublicProject minIdProject = publicProjectService.getMinProjectId();
        // 获取该规则已处理到的最大项目编号的记录
        RuleExecuteRecord maxToProjectIdRecord = this.getMaxProjectIdTo(ruleExecutor.getRuleId());
        // 计算期望的下一个项目编号区间
        long from = (maxToProjectIdRecord == null) ? minIdProject.getId() : maxToProjectIdRecord.getProjectIdTo() + 1;
        // 获取当前最大的项目编号
        PublicProject maxIdPublicProject = publicProjectService.getMaxProjectId();

        // 设置下一个片段的结束ID为最大项目ID和预期结束ID中的较小值
        long to = Math.min(maxIdPublicProject.getId(), from + applicationProperties.getRulePlanLength());
        // Both ends are inclusive, so a segment spans up to plan length + 1 ids. Example with min
        // id 1, max id 250 and plan length 100: the first call gives [1, 101], then [102, 202],
        // then [203, 250], and after that from is 251 and exceeds to.
        log.debug("expect next segment: [{}, {}], projectId=[{}, {}], maxToProjectIdRecord={}", from, to, minIdProject.getId(), maxIdPublicProject.getId(), maxToProjectIdRecord);
        System.out.println("@@@@@!!!!!! expect next segment: [" + from + ", " + to + "], projectId=[" + minIdProject.getId() + ", " + maxIdPublicProject.getId() + "], maxToProjectIdRecord=" + maxToProjectIdRecord);
        // 超出项目编号范围
        if (from > to) {
            // Null means every id up to the current maximum already lies in a segment for this
            // rule. When from equals to, a one-id segment is still created.
            return null;
        }
        Instant now = TimeUtil.now();
        // The new record starts in INIT with zero counters and no end time. Its null id makes
        // saveOrUpdate insert it.
        RuleExecuteRecord executeRecord = new RuleExecuteRecord(null, ruleExecutor.getRuleId(), ruleExecutor.getId(), from, to, now, null, 0L, 0L, 0L, ExecuteRecordStatus.INIT.getVal());
        saveOrUpdate(executeRecord);

        // The generated id is found again by rule, executor and both range ends. orElseThrow
        // raises NoSuchElementException if no matching row is found.
        Optional<Long> id = this.getId(executeRecord);
        executeRecord.setId(id.orElseThrow());
        return executeRecord;
    }

    /**
     * Matches on rule id, executor id, projectIdFrom and projectIdTo, and maps the found record to
     * its id, or to empty if none matches.
     */
    private Optional<Long> getId(RuleExecuteRecord executeRecord) {
        RuleExecuteRecordReq ruleExecuteRecordReq = new RuleExecuteRecordReq();
        ruleExecuteRecordReq.setRuleId(executeRecord.getRuleId());
        ruleExecuteRecordReq.setExecutorId(executeRecord.getExecutorId());
        ruleExecuteRecordReq.setProjectIdFrom(executeRecord.getProjectIdFrom());
        ruleExecuteRecordReq.setProjectIdTo(executeRecord.getProjectIdTo());
        return getOneOpt(query(ruleExecuteRecordReq)).map(RuleExecuteRecord::getId);
    }
    /**
     * The segment object is changed in place and must already carry its id, which updateById
     * needs, and its start time, which the duration needs.
     */
    public synchronized void finishedExecuteRecord(RuleExecuteRecord segment, long target, long process) {
        RuleExecuteRecord executeRecord = fillExecuteRecord(segment, target, process);
        executeRecord.setStatus(ExecuteRecordStatus.FINISHED.getVal());
        updateById(executeRecord);
    }

    /**
     * Same filling as the finished case, but stores ERROR status, so the record can come back
     * later as unfinished.
     */
    public synchronized void errorExecuteRecord(RuleExecuteRecord segment, long target, long process) {
        RuleExecuteRecord executeRecord = fillExecuteRecord(segment, target, process);
        executeRecord.setStatus(ExecuteRecordStatus.ERROR.getVal());
        updateById(executeRecord);
    }

    /**
     * Returns the same object it was given. Duration is now minus start in epoch milliseconds; for
     * example, a start of 1000 and a now of 3500 give 2500.
     */
    private RuleExecuteRecord fillExecuteRecord(RuleExecuteRecord segment, long target, long process) {
        Instant now = Instant.now();
        segment.setTargetNum(target);
        segment.setProcesseNum(process);
        segment.setEndTime(now);
        segment.setDuration(now.toEpochMilli() - segment.getStartTime().toEpochMilli());
        return segment;
    }
}
