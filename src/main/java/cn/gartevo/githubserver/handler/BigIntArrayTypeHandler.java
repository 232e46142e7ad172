/*
 * MyBatis type handler that writes a list of Long values into a column as bracketed
 * comma-separated text and parses that text back into a list. Writing always goes through
 * setNonNullParameter, and each of the three read paths funnels through parseArrayString, so the
 * text format is defined in just these two places.
 */
package cn.gartevo.githubserver.handler;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

public class BigIntArrayTypeHandler extends BaseTypeHandler<List<Long>> {

    @Override
    public void setNonNullParameter(PreparedStatement ps, int i, List<Long> parameter, JdbcType jdbcType) throws SQLException {
        // An empty list is written as "[]", which parseArrayString reads back as an empty list,
        // not null.
        if (parameter == null || parameter.isEmpty()) {
            ps.setString(i, "[]");
        } else {
            // 直接将Long列表转为逗号分隔字符串
            String arrayString = parameter.stream()
                    .map(String::valueOf)  // 转为字符串
                    .collect(Collectors.joining(","));
            // Example: [1, 22, 3] becomes "[1,22,3]".
            String arrayStr = "[" + arrayString + "]";
            ps.setString(i, arrayStr);
        }
    }

    @Override
    public List<Long> getNullableResult(ResultSet rs, String columnName) throws SQLException {
        return parseArrayString(rs.getString(columnName));
    }

    @Override
    public List<Long> getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        return parseArrayString(rs.getString(columnIndex));
    }

    @Override
    public List<Long> getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        return parseArrayString(cs.getString(columnIndex));
    }

    /**
     * Removes every bracket, splits on commas, trims and drops empty pieces: " [4, ,5] " gives [4,
     * 5]. Long.valueOf throws NumberFormatException for any non-numeric piece.
     */
    private List<Long> parseArrayString(String arrayString) {
        // A SQL NULL, a blank string or the literal "null" all map to null rather than to an empty
        // list.
        if (arrayString == null || arrayString.trim().isEmpty() || "null".equalsIgnoreCase(arrayString)) {
            return null;
        }

        // 移除可能的数组标记
        String cleaned = arrayString
                .replace("[", "")
                .replace("]", "")
                .trim();

        // 分割并转换为Long（BigInt）
        return Arrays.stream(cleaned.split(","))
                .map(String::trim)
                .filter(val -> !val.isEmpty())
                .map(Long::valueOf)  // 解析为Long
                .collect(Collectors.toList());
    }
}
