package cn.gartevo.githubserver.service;

import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.ImportantProjectReleaseReq;
import cn.gartevo.githubserver.domain.req.ImportantProjectReq;
import cn.gartevo.githubserver.domain.resp.ImportantProjectProfileResp;
import cn.gartevo.githubserver.domain.resp.ImportantProjectResp;
import cn.gartevo.githubserver.domain.resp.ImportantProjectTypeCountResp;
import cn.gartevo.githubserver.entity.ImportantProjectRelease;

import jakarta.servlet.ServletOutputStream;

import java.util.List;

/**
 * list and exportExcel take the same ImportantProjectReq, so an export can reuse the filters of a
 * listed page. exportExcel writes into the given servlet stream instead of returning data. profile
 * looks a project up by git full name, not by id.
 */
public interface ImportantProjectService {
    /**
     * 列表
     *
     * @param importantProjectReq 查询条件
     * @return 列表
     */
     PageDTO<ImportantProjectResp> list(ImportantProjectReq importantProjectReq);

    /**
     * 导出
     *
     * @param response 响应
     * @param importantProjectReq 查询条件
     */
     void exportExcel(ServletOutputStream response, ImportantProjectReq importantProjectReq);

    /**
     * 新计算重点软件
     *
     * @param currentUserId 当前人id
     * @param projectIds 项目id
     */
     void newImportantProjects(Long currentUserId, List<Long> projectIds);

    /**
     * 重点软件画像
     *
     * @param fullName git全名
     * @return 画像
     */
     ImportantProjectProfileResp profile(String fullName);

    /**
     * 查询某个重点软件的版本更详情
     *
     * @param importantProjectReleaseReq 查询条件
     * @return 重点软件版本更详情
     */
     PageDTO<ImportantProjectRelease> releaseDetail(ImportantProjectReleaseReq importantProjectReleaseReq);
    /**
     * 获取各类型软件数量
     *
     * @param typeId 类型id
     * @return 各类型软件数量
     */
     ImportantProjectTypeCountResp getTypeCount(Long typeId);
}
