/*
 * MyBatis-Plus mapper giving the inherited BaseMapper operations for ImportantProjectCrawlInfo
 * rows.
 */
package cn.gartevo.githubserver.mapper;

import cn.gartevo.githubserver.entity.ImportantProjectCrawlInfo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ImportantProjectCrawlInfoMapper extends BaseMapper<ImportantProjectCrawlInfo> {
}
