/*
 * BaseMapper operations for SampleUrl rows.
 */
package cn.gartevo.githubserver.mapper;

import cn.gartevo.githubserver.entity.SampleUrl;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface SampleUrlMapper extends BaseMapper<SampleUrl> {
}
