/*
 * Declares sample URL queries: a paged list for a QuerySampleReq, an Excel export of the same
 * filter to a servlet output stream, and lookup by id.
 */
package cn.gartevo.githubserver.service;

import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.QuerySampleReq;
import cn.gartevo.githubserver.domain.resp.SampleUrlResp;

import jakarta.servlet.ServletOutputStream;

public interface SampleUrlService {
    PageDTO<SampleUrlResp> pageList(QuerySampleReq querySampleReq);
    void exportExcel(ServletOutputStream outputStream, QuerySampleReq querySampleReq);

    SampleUrlResp findInfo(Long id);
}
