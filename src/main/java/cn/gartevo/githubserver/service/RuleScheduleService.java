/*
 * Runs active rules in the background. Every minute it reloads them, decides which are due, and
 * hands each due rule to the rule task executor, while a per-rule counter limits how many of that
 * rule's tasks run at once. Each task records an executor, builds a RuleProcessor, and walks the
 * project-id segments given by the execute record service. It matches projects in batches and
 * writes the matched ids to the project-rule and important-project services. Matches pass from the
 * processor's action to the drain loop in process through one bounded deque per rule id, and the
 * shutdown flag set by close stops tasks between segments.
 */
package cn.gartevo.githubserver.service;

import cn.gartevo.githubserver.config.ApplicationProperties;
import cn.gartevo.githubserver.domain.req.RuleExecutorReq;
import cn.gartevo.githubserver.domain.req.RuleReq;
import cn.gartevo.githubserver.entity.PublicProject;
import cn.gartevo.githubserver.entity.Rule;
import cn.gartevo.githubserver.entity.RuleExecuteRecord;
import cn.gartevo.githubserver.entity.RuleExecutor;
import cn.gartevo.githubserver.entity.enums.RuleExecutorStatus;

import jakarta.annotation.PostConstruct;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.task.TaskExecutor;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class RuleScheduleService {

    private static final Logger log = LoggerFactory.getLogger(RuleScheduleService.class);

    /**
     * Marks when this instance was created; shouldSchedule treats any schedule time before it as
     * due, so every active rule is due on the first run after a restart.
     */
    private final Instant initTime = Instant.now();

    private static final int MAX_PARALLEL_INSTANCE = 3;

    @Autowired
    private ApplicationProperties applicationProperties;

    @Autowired
    private RuleService ruleService;

    @Autowired
    @Qualifier("ruleTaskExecutor")
    private TaskExecutor taskExecutor;

    @Autowired
    private RuleExecuteRecordService executeRecordService;

    @Autowired
    private RuleExecutorService ruleExecutorService;

    @Autowired
    private PublicProjectService publicProjectService;

    @Autowired
    private ProjectRuleService projectRuleService;

    @Autowired
    private ImportantProjectService importantProjectService;

    /**
     * Read only in process before each segment; once it is set, running tasks return after their
     * current segment.
     */
    private AtomicBoolean shutdown = new AtomicBoolean(false);

    /**
     * Last version of each active rule seen by scheduleRules, kept only to detect a changed
     * maxParallel.
     */
    private final Map<Long, Rule> cachedRule = new ConcurrentHashMap<>();

    /**
     * Free task slots per rule id. acquireSlot creates the count and scheduleRules raises or
     * lowers it, so it can fall below zero when maxParallel is lowered while tasks run.
     */
    private final Map<Long, AtomicInteger> ruleSemaphores = new ConcurrentHashMap<>();

    /**
     * One deque per rule id, shared by every task of that rule: the processor's action adds to it
     * and process drains it.
     */
    private final Map<Long, BlockingDeque<Long>> ruleMatchedProjectsMap = new ConcurrentHashMap<>();

    @PostConstruct
    public void init() {
        log.debug("init rule background service...");
        // Runs once after injection, before any scheduled run, to finish executors left RUNNING
        // whose rules are now inactive.
        closeUnactiveRuleExecutor();
    }

    /**
     * Collects the rule ids of RUNNING executors, asks RuleService for those rules with active set
     * to false, and marks only their executors FINISHED; executors of rules that are still active
     * stay RUNNING. Returns early when no executor is running or none of their rules is inactive.
     */
    public void closeUnactiveRuleExecutor() {
        log.debug("closing unactive rule executors....");
        // 将已停用规则下仍处于运行状态的执行器标记为完成
        RuleExecutorReq ruleExecutorReq = new RuleExecutorReq();
        ruleExecutorReq.setStatus(RuleExecutorStatus.RUNNING.getVal());
        List<RuleExecutor> ruleExecutors = ruleExecutorService.list(ruleExecutorReq);
        if (CollectionUtils.isEmpty(ruleExecutors)) { return; }
        Set<Long> ruleIds = ruleExecutors.stream().map(RuleExecutor::getRuleId).collect(Collectors.toSet());
        RuleReq ruleReq = new RuleReq();
        ruleReq.setIds(new ArrayList<>(ruleIds));
        ruleReq.setActive(false);
        List<Rule> rules = ruleService.list(ruleReq);
        if (CollectionUtils.isEmpty(rules)) { return; }
        Set<Long> unactiveRuleIds = rules.stream().map(Rule::getId).collect(Collectors.toSet());
        for (RuleExecutor ruleExecutor : ruleExecutors) {
            if (unactiveRuleIds.contains(ruleExecutor.getRuleId())) {
                ruleExecutorService.updateStatus(ruleExecutor, RuleExecutorStatus.FINISHED.getVal());
            }
        }
    }

    /**
     * fixedDelay counts from the end of the previous run, so each run starts one minute after the
     * last one returns, however long that run took.
     */
    @Scheduled(fixedDelay = 1000 * 60)
    public void scheduleRules() {
        log.debug("start rule scheduler...");
        ruleService.findActiveRules().forEach(rule -> {
            // put returns the previously cached version, which is null the first time a rule is
            // seen.
            Rule oldRule = cachedRule.put(rule.getId(), rule);
            // 更新可并行执行规则任务的数量
            if (oldRule != null && oldRule.getMaxParallel() != rule.getMaxParallel()) {
                AtomicInteger sem = ruleSemaphores.get(rule.getId());
                // Shifts the free-slot count by the change in maxParallel. Example: lowering
                // maxParallel from 3 to 1 while three tasks run moves the count from 0 to -2, so
                // no new task starts until three releases bring it to 1.
                sem.getAndAdd(rule.getMaxParallel() - oldRule.getMaxParallel());
            }
            if (shouldSchedule(rule)) {
                // The schedule time is saved only after a slot is taken, so a due rule with no
                // free slot stays due and is tried again on the next run.
                if (acquireSlot(rule)) {
                    ruleService.updateLastScheduleTime(rule);
                    try {
                        // Pauses the scheduler thread for a second after each dispatched rule; an
                        // interrupt restores the flag and scheduling continues.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        log.error("sleep interrupted!!!!!!!", e);
                        Thread.currentThread().interrupt();
                    }
                    // Capacity comes from rulePlanLength, and the same deque is reused by every
                    // later task of this rule.
                    final BlockingDeque<Long> matchedProjectIds = ruleMatchedProjectsMap.computeIfAbsent(rule.getId(), k -> new LinkedBlockingDeque<>(applicationProperties.getRulePlanLength()));
                    taskExecutor.execute(() -> {
                        try {
                            // If creating the executor throws, the outer catch only logs it, no
                            // status is written, and the slot is still released.
                            RuleExecutor ruleExecutor = ruleExecutorService.generateExecutor(rule);
                            try {
                                // Throws when the rule's condition does not parse, and the inner
                                // catch then records the executor as ERROR.
                                RuleProcessor ruleProcessor = new RuleProcessor(rule, matchedProjectIds);
                                process(ruleExecutor, ruleProcessor);
                                log.info("executor finished task: rule_id={}, executor={}", rule.getId(), ruleExecutor);
                                // Also reached when process returns early because of shutdown.
                                ruleExecutorService.updateStatus(ruleExecutor, RuleExecutorStatus.FINISHED.getVal());
                            } catch (Exception e) {
                                log.error("processing rule error, rule={}", rule, e);
                                ruleExecutorService.updateStatus(ruleExecutor, RuleExecutorStatus.ERROR.getVal());
                            }
                        } catch (Exception e) {
                            log.error("create rule Executor error!", e);
                        } finally {
                            log.debug("release processing slot, rule={}", rule);
                            // Runs for every task that reached the executor, whether it finished,
                            // failed, or never got an executor record.
                            releaseSlot(rule);
                        }
                    });
                }
            }
        });
        log.debug("scheduled over!");
    }

    /**
     * Takes segments from getOrGenerateExecuteRecord until it returns null. Each segment's id
     * range is read in batches and every project is run through the processor. Matches are drained
     * from the rule's deque and written after each batch, or sooner once 1000 have built up or
     * five seconds have passed. Each segment is then marked finished or error with its counts, and
     * the executor's segment is updated either way.
     */
    private void process(final RuleExecutor ruleExecutor, final RuleProcessor ruleProcessor) {
        log.debug("start processing: {}", ruleExecutor);
        RuleExecuteRecord segment;
        while ((segment = executeRecordService.getOrGenerateExecuteRecord(ruleExecutor)) != null) {
            // 服务关闭时停止处理
            if (shutdown.get()) { return; }

            // process counts the projects loaded and target counts the matched ids written; both
            // go into the segment's record.
            long process = 0, target = 0;

            long lastUpdate = System.currentTimeMillis();

            // Keyed by the executor's rule id; when that equals the rule's id, this is the deque
            // the processor's action fills.
            BlockingDeque<Long> matchedQueue = ruleMatchedProjectsMap.computeIfAbsent(ruleExecutor.getRuleId(), k -> new LinkedBlockingDeque<>(applicationProperties.getRulePlanLength()));

            try {
                long idx = segment.getProjectIdFrom();
                // Buffer of drained ids for the current batch, cleared after each write.
                List<Long> matchedProjectIds = new ArrayList<>();
                while (idx <= segment.getProjectIdTo()) {
                    // The range runs up to and including the segment's upper id. Example: a batch
                    // of 500 over 1..1200 gives ranges 1-501, 502-1002 and 1003-1200, after which
                    // idx becomes 1201 and the loop ends.
                    long end = Math.min(idx + applicationProperties.getRuleExecuteBatch(), segment.getProjectIdTo());
                    final List<PublicProject> publicProjects = publicProjectService.getByIds(idx, end);
                    log.debug("processing projects, num={}", publicProjects.size());
                    for (PublicProject project : publicProjects) {
                        // 逐个匹配规则
                        ruleProcessor.process(project);
                    }
                    process += publicProjects.size();

                    // Other tasks of the same rule share this deque, so ids drained here may come
                    // from their batches too.
                    while (!matchedQueue.isEmpty()) {
                        try {
                            // The deque was just seen non-empty, so poll usually returns at once;
                            // the one-second timeout covers another task draining it first.
                            Long projectId = matchedQueue.poll(1, TimeUnit.SECONDS);
                            if (projectId != null) {
                                matchedProjectIds.add(projectId);
                            }
                            // 每 1000 匹配项目或 5s 批量更新一次
                            if (matchedProjectIds.size() >= 1000 || (System.currentTimeMillis() - lastUpdate) >= 5000) {
                                log.debug("updating project rule relations");
                                target += matchedProjectIds.size();
                                // 更新关系表
                                projectRuleService.updateAll(ruleExecutor.getRuleId(), matchedProjectIds);
                                importantProjectService.newImportantProjects(ruleExecutor.getRuleId(), matchedProjectIds);
                                matchedProjectIds.clear();
                                lastUpdate = System.currentTimeMillis();
                            }
                        } catch (InterruptedException e) {
                            // Wrapping the interrupt lets the catch below mark the segment as
                            // error.
                            throw new RuntimeException(e);
                        }
                    }
                    // 批量更新
                    target += matchedProjectIds.size();
                    projectRuleService.updateAll(ruleExecutor.getRuleId(), matchedProjectIds);
                    importantProjectService.newImportantProjects(ruleExecutor.getRuleId(), matchedProjectIds);
                    matchedProjectIds.clear();
                    idx = end + 1;
                }
                executeRecordService.finishedExecuteRecord(segment, target, process);
            } catch (RuntimeException e) {
                log.debug("execute rule segment error!", e);
                executeRecordService.errorExecuteRecord(segment, target, process);
            } finally {
                // Runs after every segment, whether it finished or failed.
                ruleExecutorService.updateSegment(ruleExecutor, segment);
            }
        }
    }

    /**
     * The counter starts at maxParallel on first use. With 3, three calls take a slot each and
     * the fourth returns false, leaving the counter at 0.
     */
    private boolean acquireSlot(Rule rule) {
        // The counter keeps the maxParallel seen when it was created; later changes reach it only
        // through scheduleRules.
        AtomicInteger semaphore = ruleSemaphores.computeIfAbsent(rule.getId(), k -> new AtomicInteger(rule.getMaxParallel()));
        // getAndUpdate returns the old count, so a count at or below 0 is left unchanged and the
        // call returns false.
        return semaphore.getAndUpdate(slots -> slots > 0 ? slots - 1 : slots) > 0;
    }

    /**
     * Gives the slot back; expects acquireSlot to have created this rule's counter already.
     */
    private void releaseSlot(Rule rule) {
        int remainParallel = ruleSemaphores.get(rule.getId()).incrementAndGet();
        log.debug("rule={} can schedule {} threads!", rule.getId(), remainParallel);
    }

    /**
     * A rule with no stored schedule time counts as Instant.MIN and is due. Otherwise it is due
     * when its time is before initTime, or when that time plus the interval in milliseconds is
     * strictly before now. Example: interval 3600000 and a last run at T make the rule due only
     * after T plus one hour.
     */
    private boolean shouldSchedule(Rule rule) {
        Optional<Instant> lastScheduleTimeOp = ruleService.getScheduleTime(rule.getId());
        Instant lastScheduleTime = lastScheduleTimeOp.orElse(Instant.MIN);

        return lastScheduleTime.isBefore(initTime)
            || lastScheduleTime.plusMillis(rule.getInterval()).isBefore(Instant.now());
    }

    public void close() {
        shutdown.compareAndSet(false, true);
        // The cast throws ClassCastException unless the injected executor is a
        // ThreadPoolTaskExecutor.
        ThreadPoolTaskExecutor executor = (ThreadPoolTaskExecutor) this.taskExecutor;
        int activeThreads = executor.getActiveCount();
        // Blocks the caller, checking once a minute, until no task thread is active; an interrupt
        // is logged and the wait goes on.
        while (activeThreads > 0) {
            log.debug("task executor status: active_threads={}", activeThreads);
            try {
                Thread.sleep(1000 * 60);
                activeThreads = executor.getActiveCount();
            } catch (InterruptedException e) {
                log.error("closing error...", e);
            }
        }
    }

}
