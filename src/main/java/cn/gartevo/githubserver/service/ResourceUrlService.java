package cn.gartevo.githubserver.service;

import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.QueryResourceReq;
import cn.gartevo.githubserver.domain.resp.ResourceUrlResp;
import cn.gartevo.githubserver.entity.ResourceUrl;

import jakarta.servlet.ServletOutputStream;

import java.util.List;

/**
 * pageList and exportExcel share QueryResourceReq, so an export uses the same filters as the page;
 * tableType is a string, "0" or "1".
 */
public interface ResourceUrlService {
    /**
     * 分页数据
     *
     * @param queryResourceReq 资源url参数
     * @return 资源url分页数据
     */
     PageDTO<ResourceUrlResp> pageList(QueryResourceReq queryResourceReq);

    /**
     * 导出
     *
     * @param response 响应
     * @param queryResourceReq 资源url参数
     */
     void exportExcel(ServletOutputStream response, QueryResourceReq queryResourceReq);

    /**
     * 资源url详情
     *
     * @param id id
     * @return 详情
     */
     ResourceUrlResp findInfo(Long id);

    /**
     * 查询存在于资源url数据集与源数据集中的 project_base_info 数据
     *
     * @param tableType 来源类型 0: 资源服务 1: 源数据集
     * @param ecosystem 生态
     * @return 资源url数据列表
     */
    List<ResourceUrl> selectByFullNameAndType(String tableType, String ecosystem);

    }
