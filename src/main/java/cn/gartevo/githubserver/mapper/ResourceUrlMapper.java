/*
 * BaseMapper operations for ResourceUrl rows.
 */
package cn.gartevo.githubserver.mapper;

import cn.gartevo.githubserver.entity.ResourceUrl;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface ResourceUrlMapper extends BaseMapper<ResourceUrl> {
}
