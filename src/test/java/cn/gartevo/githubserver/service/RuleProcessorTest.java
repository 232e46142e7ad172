/*
 * Unit tests of RuleProcessor with no Spring context. The matches helper builds a Rule with the
 * given condition, passes each project to process, and returns the ids the processor placed on its
 * deque. They cover conditions written as a comma list, a JSON array and a JSON object keyed by
 * field, plus blank and truncated conditions that fail.
 */
package cn.gartevo.githubserver.service;

import cn.gartevo.githubserver.entity.PublicProject;
import cn.gartevo.githubserver.entity.Rule;

import java.util.NoSuchElementException;
import java.util.concurrent.LinkedBlockingDeque;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class RuleProcessorTest {

    /**
     * A fresh processor and deque are made per call, so ids from one condition cannot mix with
     * another's. Any exception from building or processing surfaces from this call.
     */
    private static LinkedBlockingDeque<Long> matches(String condition, PublicProject... projects) {
        Rule rule = new Rule();
        rule.setId(1L);
        rule.setCondition(condition);
        LinkedBlockingDeque<Long> matched = new LinkedBlockingDeque<>();
        RuleProcessor processor = new RuleProcessor(rule, matched);
        for (PublicProject project : projects) {
            processor.process(project);
        }
        return matched;
    }

    private static PublicProject project(long id, String fullName, String userLogin, String desc) {
        PublicProject project = new PublicProject();
        project.setId(id);
        project.setFullName(fullName);
        project.setUserLogin(userLogin);
        project.setDesc(desc);
        return project;
    }

    @Test
    void commaListAndJsonArrayMatchAnyFieldIgnoringCase() {
        PublicProject[] projects = {
                project(1, "alice/VPN-tool", "alice", null),
                project(2, "bob/notes", "ProxyMan", ""),
                project(3, "carol/calc", "carol", "a calculator"),
                project(4, "dave/x", "dave", "fast PROXY")};
        // Spaces and a trailing comma in the list are tolerated. Keywords match full name, user
        // login or description in any case, so project 3 is the only miss, and project 1's null
        // description causes no failure.
        assertThat(matches(" vpn , Proxy ,", projects)).containsExactlyInAnyOrder(1L, 2L, 4L);
        assertThat(matches("[\"VPN\", \"proxy\"]", projects)).containsExactlyInAnyOrder(1L, 2L, 4L);
    }

    @Test
    void jsonObjectMatchesEachFieldWithItsOwnKeywords() {
        // Each key only searches its own field. Project 4 has "clash" in its login and description
        // and "gfw" in its name, so it matches nothing.
        String condition = "{\"full_name\":[\"Clash\"],\"user_login\":[\"gfw\"],\"desc\":[\"翻墙\"]}";
        assertThat(matches(condition,
                project(1, "bob/ClashX", "bob", null),
                project(2, "x/rules", "GFWList", null),
                project(3, "y/tools", "y", "翻墙工具"),
                project(4, "gfw/z", "clash", "clash"))).containsExactlyInAnyOrder(1L, 2L, 3L);
    }

    @Test
    void blankOrBrokenConditionCannotBeCompiled() {
        // A blank condition and truncated JSON both end in NoSuchElementException.
        assertThatThrownBy(() -> matches("  ")).isInstanceOf(NoSuchElementException.class);
        assertThatThrownBy(() -> matches("{\"full_name\":")).isInstanceOf(NoSuchElementException.class);
    }
}
