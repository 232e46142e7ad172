/*
 * BaseMapper operations for MirrorSite rows.
 */
package cn.gartevo.githubserver.mapper;

import cn.gartevo.githubserver.entity.MirrorSite;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface MirrorSiteMapper extends BaseMapper<MirrorSite> {
}
