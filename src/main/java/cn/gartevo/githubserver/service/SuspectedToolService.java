/*
 * Declares operations on suspected tools: paged query, lookup by id, add and update from the same
 * AddToolReq type, deletion by a list of ids, and Excel export of a query to a servlet output
 * stream.
 */
package cn.gartevo.githubserver.service;

import cn.gartevo.githubserver.domain.page.PageDTO;
import cn.gartevo.githubserver.domain.req.AddToolReq;
import cn.gartevo.githubserver.domain.req.QueryToolReq;
import cn.gartevo.githubserver.domain.resp.SuspectedToolResp;

import jakarta.servlet.ServletOutputStream;

import java.util.List;

public interface SuspectedToolService {

    PageDTO<SuspectedToolResp> pageList(QueryToolReq queryToolReq);

    SuspectedToolResp findInfo(Long queryId);

    void add(AddToolReq saveReq);

    void delete(List<Long> ids);

    void exportExcel(ServletOutputStream outputStream, QueryToolReq queryToolReq);

    void update(AddToolReq addToolReq);
}
