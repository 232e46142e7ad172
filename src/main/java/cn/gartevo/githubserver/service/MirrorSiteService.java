package cn.gartevo.githubserver.service;

import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.QueryMirrorSiteReq;
import cn.gartevo.githubserver.domain.resp.MirrorSiteResp;
import cn.gartevo.githubserver.entity.MirrorSite;

import jakarta.servlet.ServletOutputStream;

import java.util.List;

/**
 * pageList and exportExcel share QueryMirrorSiteReq, so an export uses the same filters as the
 * page. tableType is a string, so callers pass "0" or "1", not numbers.
 */
public interface MirrorSiteService {

    /**
     * 分页查询
     *
     * @param queryMirrorSiteReq 镜像与源站信息参数
     * @return 分页数据
     */
     PageDTO<MirrorSiteResp> pageList(QueryMirrorSiteReq queryMirrorSiteReq);

    /**
     * 导出
     *
     * @param response 响应
     * @param queryMirrorSiteReq 源站参数
     */
     void exportExcel(ServletOutputStream response, QueryMirrorSiteReq queryMirrorSiteReq);

    /**
     * 镜像与源站信息详情
     *
     * @param id id
     * @return 详情
     */
     MirrorSiteResp findInfo(Long id);

    /**
     * 查询存在于镜像数据集与源数据集中的 project_base_info 数据
     *
     * @param tableType 来源类型 0: 镜像数据集 1: 源数据集
     * @param ecosystem 生态
     * @return 镜像与源站数据列表
     */
    List<MirrorSite> selectByFullNameAndType(String tableType, String ecosystem);

}
