package cn.gartevo.githubserver.service;

import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.PublicProjectReq;
import cn.gartevo.githubserver.domain.resp.PublicProjectResp;
import cn.gartevo.githubserver.entity.PublicProject;

import jakarta.servlet.ServletOutputStream;

import java.util.List;

/**
 * RuleExecuteRecordService dereferences the results of getMinProjectId and getMaxProjectId to
 * bound its id segments, so both must return a project. getByIds takes primitive long bounds, so
 * null cannot be passed.
 */
public interface PublicProjectService {

    /**
     * 条件查询
     * @param publicProject 查询条件
     * @return 项目列表
     */
     public List<PublicProject> list(PublicProjectReq publicProject);


    /**
     * 分页查询项目信息
     * @param publicProject 查询条件
     * @return 项目分页数据
     */
     public PageDTO<PublicProjectResp> page(PublicProjectReq publicProject);

    /**
     * 获取一定范围id的项目信息
     * @param start 起始id
     * @param end 结束id
     * @return 项目列表
     */
    List<PublicProject> getByIds(long start, long end);

    /**
     * 获取id最大的项目数据
     * @return id最大的项目
     */
    PublicProject getMaxProjectId();

    /**
     * 获取id最小的项目数据
     * @return id最小的项目
     */
    PublicProject getMinProjectId();

    /**
     * 导出excel数据
     *
     * @param outputStream 输出流
     * @param publicProjectReq 查询条件
     */
    void exportExcel(ServletOutputStream outputStream, PublicProjectReq publicProjectReq);
}
