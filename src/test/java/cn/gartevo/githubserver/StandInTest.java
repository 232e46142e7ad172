/*
 * Base for the integration tests: it starts the full Spring Boot context under the "stub" profile,
 * with MockMvc to call the controllers and a JdbcTemplate to seed and inspect rows. Subclasses
 * usually call clean in their setup, insert rows with jdbc, then drive endpoints with mvc or
 * postJson.
 */
package cn.gartevo.githubserver;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The whole service against the stand-ins of stubs/ (started by stubs/start.sh), called through
 * its controllers.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("stub")
public abstract class StandInTest {

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * Deletes every row of each named table, in the order given. The name is joined into the SQL
     * as is.
     */
    protected void clean(String... tables) {
        for (String table : tables) {
            jdbc.update("DELETE FROM " + table);
        }
    }

    /**
     * Posts the given string unchanged as a JSON body and returns the result for further
     * expectations.
     */
    protected ResultActions postJson(String url, String json) throws Exception {
        return mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }
}
