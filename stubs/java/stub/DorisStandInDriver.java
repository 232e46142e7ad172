/*
 * Stand-in, not the service's code: a JDBC driver for the Doris stand-in (MariaDB). It hands every
 * connection to the MySQL driver and rewrites the SQL text it is given where Doris and MariaDB
 * differ: `col MATCH_PHRASE ?` (Doris phrase search) becomes a LIKE on the phrase, and INSERT INTO
 * becomes REPLACE INTO, as an insert with an existing key replaces the row on Doris unique-key
 * tables. URL: jdbc:doris-stand-in:mysql://host:port/db
 */
package stub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class DorisStandInDriver implements Driver {

    private static final String PREFIX = "jdbc:doris-stand-in:";

    private static final Pattern MATCH_PHRASE = Pattern.compile("`?(\\w+)`?\\s+MATCH_PHRASE\\s+\\?", Pattern.CASE_INSENSITIVE);

    private static final Pattern INSERT = Pattern.compile("^\\s*INSERT\\s+INTO\\b", Pattern.CASE_INSENSITIVE);

    static {
        try {
            DriverManager.registerDriver(new DorisStandInDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static String rewrite(String sql) {
        String s = MATCH_PHRASE.matcher(sql).replaceAll("`$1` LIKE CONCAT('%', ?, '%')");
        return INSERT.matcher(s).replaceFirst("REPLACE INTO");
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String mysqlUrl = "jdbc:" + url.substring(PREFIX.length());
        Connection connection = DriverManager.getDriver(mysqlUrl).connect(mysqlUrl, info);
        return wrap(Connection.class, connection);
    }

    /**
     * Rewrites the SQL argument of the calls that take one (prepareStatement, prepareCall,
     * nativeSQL, execute*, addBatch), and wraps the statements a connection creates.
     */
    private static <T> T wrap(Class<T> type, Object target) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (args != null && args.length > 0 && args[0] instanceof String sql && method.getParameterTypes()[0] == String.class
                    && !method.getName().startsWith("set") && !method.getName().startsWith("get")) {
                args[0] = rewrite(sql);
            }
            Object result = invoke(method, target, args);
            if (type == Connection.class && method.getName().equals("createStatement")) {
                return wrap(Statement.class, result);
            }
            if (type == Connection.class && method.getName().equals("prepareStatement")
                    && ((String) args[0]).startsWith("REPLACE")) {
                return replaceStatement((PreparedStatement) result);
            }
            return result;
        };
        return type.cast(Proxy.newProxyInstance(DorisStandInDriver.class.getClassLoader(), new Class<?>[]{type}, handler));
    }

    /**
     * A REPLACE that replaces a row counts it twice, and the MySQL driver then hands out two
     * generated keys for it; the keys are cut to one for each row the statement was run for.
     */
    private static PreparedStatement replaceStatement(PreparedStatement target) {
        int[] rows = {0, 0};
        InvocationHandler handler = (proxy, method, args) -> {
            switch (method.getName()) {
                case "addBatch" -> rows[1]++;
                case "execute", "executeUpdate", "executeLargeUpdate" -> rows[0] = 1;
                case "executeBatch", "executeLargeBatch" -> {
                    rows[0] = rows[1];
                    rows[1] = 0;
                }
                case "getGeneratedKeys" -> {
                    ResultSet keys = (ResultSet) invoke(method, target, args);
                    int[] left = {rows[0]};
                    return Proxy.newProxyInstance(DorisStandInDriver.class.getClassLoader(), new Class<?>[]{ResultSet.class},
                            (p, m, a) -> m.getName().equals("next") ? left[0]-- > 0 && keys.next() : invoke(m, keys, a));
                }
                default -> { }
            }
            return invoke(method, target, args);
        };
        return (PreparedStatement) Proxy.newProxyInstance(DorisStandInDriver.class.getClassLoader(),
                new Class<?>[]{PreparedStatement.class}, handler);
    }

    private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
