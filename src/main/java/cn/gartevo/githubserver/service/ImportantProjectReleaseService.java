/*
 * Declares a single paging query: given a request of filter conditions, an implementation returns
 * a MyBatis-Plus Page of release entities that carries both records and totals.
 */
package cn.gartevo.githubserver.service;

import cn.gartevo.githubserver.domain.req.ImportantProjectReleaseReq;
import cn.gartevo.githubserver.entity.ImportantProjectRelease;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

public interface ImportantProjectReleaseService {

    /**
     * 查询重点软件发布信息列表
     *
     * @param importantProjectReleaseReq 查询条件
     * @return 重点软件发布信息列表
     */
     Page<ImportantProjectRelease> selectReleasePage(ImportantProjectReleaseReq importantProjectReleaseReq);
}
