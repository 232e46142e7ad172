/*
 * Turns a stored rule's condition text into an Easy Rules rule and runs it against one project at
 * a time. parseRule reads the condition as a JSON object, a JSON array or a comma-separated list,
 * and lowercases every keyword. compileRule wraps the result in a rule whose condition does
 * case-insensitive substring matching on a project's full name, user login and description. A
 * RuleProcessor compiles its rule once in the constructor and fires it on each process call. A
 * match pushes the project id onto the deque supplied by the caller, which the caller drains.
 */
package cn.gartevo.githubserver.service;

import cn.gartevo.githubserver.config.ApplicationConfig;
import cn.gartevo.githubserver.domain.dto.RuleDTO;
import cn.gartevo.githubserver.entity.PublicProject;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.BlockingDeque;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.jeasy.rules.api.Facts;
import org.jeasy.rules.api.Rule;
import org.jeasy.rules.api.Rules;
import org.jeasy.rules.api.RulesEngine;
import org.jeasy.rules.api.RulesEngineParameters;
import org.jeasy.rules.core.DefaultRulesEngine;
import org.jeasy.rules.core.RuleBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RuleProcessor {

    private static final Logger log = LoggerFactory.getLogger(RuleProcessor.class);

    private final cn.gartevo.githubserver.entity.Rule busiRule;

    private final Rules rules = new Rules();
    private final RulesEngine rulesEngine;

    /**
     * Supplied by the caller and written only by the compiled rule's action; this class never
     * reads it.
     */
    private final BlockingDeque<Long> matchedProjectIds;

    /**
     * One Facts object is reused for every project, and process overwrites the "project" fact
     * before each fire, so each fire sees only the most recent project.
     */
    private final Facts facts = new Facts();

    public RuleProcessor(cn.gartevo.githubserver.entity.Rule busiRule,
                         BlockingDeque<Long> matchedProjectIds) {
        this.busiRule = busiRule;
        this.matchedProjectIds = matchedProjectIds;
        // orElseThrow raises NoSuchElementException when the condition is blank or cannot be
        // parsed, so construction fails instead of producing a processor with no rule.
        this.rules.register(compileRule(this.busiRule, this.matchedProjectIds).orElseThrow());
        RulesEngineParameters parameters = new RulesEngineParameters()
                .skipOnFirstAppliedRule(true);
        this.rulesEngine = new DefaultRulesEngine(parameters);
    }

    /**
     * Returns empty when the condition is blank or reading it throws; the exception is logged, not
     * rethrown. Example: " Foo, ,Bar " is stripped and split on commas into "Foo", " ", "Bar",
     * then stripped and filtered to "Foo", "Bar", and all three keyword lists become "foo", "bar".
     */
    public static Optional<RuleDTO> parseRule(cn.gartevo.githubserver.entity.Rule rule) {
        log.debug("parsing rule: {}", rule);
        String condition = rule.getCondition().strip();
        RuleDTO ruleDTO = null;
        try {
            if (condition.isEmpty()) {
                log.warn("[RULE]: not effective rule! rule={}", rule);
            } else {
                // A leading brace selects the JSON form, which may give different keywords for
                // each field.
                if (condition.startsWith("{")) {
                    // json style
                    ruleDTO = ApplicationConfig.om.readValue(condition, RuleDTO.class);
                } else {
                    List<String> params = null;
                    if (condition.startsWith("[")) {
                        // array style
                        params = ApplicationConfig.om.readValue(condition, new TypeReference<List<String>>() { });
                    } else {
                        // comma separated style
                        params = Stream.of(StringUtils.split(condition, ","))
                                .map(String::strip)
                                .filter(Predicate.not(String::isEmpty))
                                .toList();
                    }
                    // The array and comma-separated forms use one keyword list for full name, user
                    // login and description alike.
                    ruleDTO = new RuleDTO(params, params, params);
                }
                // Keywords are lowercased here because the match in compileRule lowercases only
                // the project's fields.
                ruleDTO.setDesc(ruleDTO.getDesc().stream().map(String::toLowerCase).toList());
                ruleDTO.setUserLogin(ruleDTO.getUserLogin().stream().map(String::toLowerCase).toList());
                ruleDTO.setFullName(ruleDTO.getFullName().stream().map(String::toLowerCase).toList());
            }
        } catch (Exception e) {
            log.error("[RULE]: parse rule error!, rule={}", rule, e);
        }
        return Optional.ofNullable(ruleDTO);
    }

    /**
     * The rule is named after the stored rule's id, and it exists only if parseRule returns a
     * value.
     */
    public static Optional<Rule> compileRule(cn.gartevo.githubserver.entity.Rule rule,
                                             BlockingDeque<Long> matchedProjectIds) {
        Optional<RuleDTO> ruleDTOOptional = parseRule(rule);

        return ruleDTOOptional.map(ruleDTO -> new RuleBuilder()
                .name(String.valueOf(rule.getId()))
                .when(facts -> {
                    PublicProject project = facts.get("project");
                    log.debug("matching: rule={}, project={}", ruleDTO, project);
                    // True when any keyword is contained in any of the three lowercased fields; a
                    // field that is null, empty or whitespace-only never matches. Example: keyword
                    // "spring" matches full name "org/Spring-Boot" because "org/spring-boot"
                    // contains it.
                    return ruleDTO.getFullName().stream().anyMatch(s ->
                            org.springframework.util.StringUtils.hasText(project.getFullName()) && project.getFullName().toLowerCase().contains(s))
                    || ruleDTO.getUserLogin().stream().anyMatch(s ->
                            org.springframework.util.StringUtils.hasText(project.getUserLogin()) && project.getUserLogin().toLowerCase().contains(s))
                    || ruleDTO.getDesc().stream().anyMatch(s ->
                            org.springframework.util.StringUtils.hasText(project.getDesc()) && project.getDesc().toLowerCase().contains(s));
                })
                .then(facts -> {
                    PublicProject project = facts.get("project");
                    System.out.println("@@@@@@@@[TARGET]: " + project);
                    // addFirst puts the newest match at the head; on a deque at its capacity bound
                    // it throws IllegalStateException instead of waiting.
                    matchedProjectIds.addFirst(project.getId());
                })
                .build());
    }

    /**
     * The condition and the action both read the fact named "project", so that name must match the
     * one put here.
     */
    public void process(PublicProject project) {
        log.debug("[RULE] rule_id={} processing:  {}", busiRule.getId(), project);
        System.out.println("@@@@@@@[PROCESSING]:" + project);
        this.facts.put("project", project);
        this.rulesEngine.fire(this.rules, this.facts);
    }

}
