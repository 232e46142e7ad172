/*
 * MyBatis type handler for a VARCHAR column holding a list of ImportantProjectRelease.Assert; it
 * hands ArrayList as the container and Assert as the element class to GenericJsonTypeHandler,
 * which does the conversion.
 */
package cn.gartevo.githubserver.handler;

import cn.gartevo.githubserver.entity.ImportantProjectRelease;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;

/**
 * List<ImportantProjectRelease.Assert>
 */
@MappedJdbcTypes(JdbcType.VARCHAR)
@MappedTypes(List.class)
public class AssertListTypeHandler extends GenericJsonTypeHandler<List<ImportantProjectRelease.Assert>> {
	public AssertListTypeHandler() {
		super(ArrayList.class, ImportantProjectRelease.Assert.class);
	}
}
