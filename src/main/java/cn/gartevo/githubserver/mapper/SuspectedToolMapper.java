/*
 * MyBatis-Plus mapper for suspected tools, adding a paged list query.
 */
package cn.gartevo.githubserver.mapper;

import cn.gartevo.githubserver.entity.SuspectedTool;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import org.apache.ibatis.annotations.Param;

public interface SuspectedToolMapper extends BaseMapper<SuspectedTool> {
    /**
     * Filter values are bound under "dbParam" and the paging request under "page".
     */
    IPage<SuspectedTool>  pageList(@Param("dbParam") SuspectedTool suspectedTool,  @Param("page") IPage<SuspectedTool> page);
}
