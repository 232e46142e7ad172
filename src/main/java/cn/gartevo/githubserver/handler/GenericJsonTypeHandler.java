/*
 * Converts a column between JSON text and a Java value for MyBatis. Each instance fixes one
 * Jackson JavaType when built, either a plain class or a collection of an element class; every
 * read parses into that type and every write serializes the parameter with the shared mapper. Null
 * or blank column text reads as null, and JSON errors on either side become SQLException carrying
 * the offending text.
 */
package cn.gartevo.githubserver.handler;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

/**
 * Stores a value as JSON text and reads it back as the type it was built for: one class, or a
 * container class with its element class.
 */
public class GenericJsonTypeHandler<T> extends BaseTypeHandler<T> {

    /**
     * Unknown JSON properties are ignored, so stored text with extra fields still reads into the
     * target class.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final JavaType type;

    public GenericJsonTypeHandler(Class<T> type) {
        this.type = MAPPER.getTypeFactory().constructType(type);
    }

    @SuppressWarnings("unchecked")
    public GenericJsonTypeHandler(Class<?> containerType, Class<?> elementType) {
        // For example, (List.class, Long.class) yields a List<Long> type, so elements are read as
        // Long rather than the Integer Jackson picks for small numbers in an untyped list.
        this.type = MAPPER.getTypeFactory().constructCollectionType((Class<? extends Collection<?>>) containerType, elementType);
    }

    @Override
    public void setNonNullParameter(PreparedStatement ps, int i, T parameter, JdbcType jdbcType) throws SQLException {
        try {
            ps.setString(i, MAPPER.writeValueAsString(parameter));
        } catch (JsonProcessingException e) {
            throw new SQLException("cannot write value as JSON: " + parameter, e);
        }
    }

    @Override
    public T getNullableResult(ResultSet rs, String columnName) throws SQLException {
        return parse(rs.getString(columnName));
    }

    @Override
    public T getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        return parse(rs.getString(columnIndex));
    }

    @Override
    public T getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        return parse(cs.getString(columnIndex));
    }

    private T parse(String json) throws SQLException {
        // isBlank also treats whitespace-only text as absent, so "  " reads as null rather than
        // failing to parse.
        if (json == null || json.isBlank()) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new SQLException("cannot read JSON as " + type + ": " + json, e);
        }
    }
}
