/*
 * MyBatis-Plus mapper for important projects, adding one update that overwrites a project's rules
 * column.
 */
package cn.gartevo.githubserver.mapper;

import cn.gartevo.githubserver.entity.ImportantProject;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface ImportantProjectMapper extends BaseMapper<ImportantProject> {

	/**
	 * Stores ruleIds as given in place of the old value, so the caller formats the string.
	 */
	@Update("update important_project set rules=#{ruleIds}  where id = #{project_id}")
	void updateImportantRules(@Param("project_id") Long project_id,@Param("ruleIds") String ruleIds);
}
