/*
 * Returns the current instant after a format-and-parse round trip through the shared application
 * formatter, dropping any precision its pattern does not write.
 */
package cn.gartevo.githubserver.util;

import cn.gartevo.githubserver.config.ApplicationConfig;

import java.time.Instant;

public class TimeUtil {

    public static Instant now() {
        String now = ApplicationConfig.formatter.format(Instant.now());
        return Instant.from(ApplicationConfig.formatter.parse(now));
    }

}
