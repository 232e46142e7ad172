package cn.gartevo.githubserver.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Shared helpers: the time format the stored times are written and compared in (system zone), and
 * the JSON reader of rule conditions.
 */
public class ApplicationConfig {

    public static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            .withZone(ZoneId.systemDefault());

    public static final ObjectMapper om = new ObjectMapper();
}
