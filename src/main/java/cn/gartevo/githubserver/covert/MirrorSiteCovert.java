/*
 * Declares the MapStruct mapping for mirror sites, from query request to MirrorSite entity and
 * from entity to response, on top of the list and partial-update methods inherited from
 * EntityCovert; MirrorSiteCovertImpl is the Spring bean that carries it out.
 */
package cn.gartevo.githubserver.covert;

import cn.gartevo.githubserver.domain.req.QueryMirrorSiteReq;
import cn.gartevo.githubserver.domain.resp.MirrorSiteResp;
import cn.gartevo.githubserver.entity.MirrorSite;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring", uses = {AttributeConvertUtil.class})
public interface MirrorSiteCovert extends EntityCovert<QueryMirrorSiteReq, MirrorSite, MirrorSiteResp> {
    @Override
    @Mappings({
            // Only renamed properties are listed; same-named ones such as url map by name.
            @Mapping(source = "sourceProject", target = "fullName"),
            @Mapping(source = "sourceUser", target = "userLogin"),
    })
    MirrorSite toDbParam(QueryMirrorSiteReq req);

    @Override
    @Mappings({
            @Mapping(source = "fullName", target = "sourceProject"),
            @Mapping(source = "userLogin", target = "sourceUser"),
            @Mapping(source = "st", target = "pushTime"),
            @Mapping(source = "ss", target = "pushStatus"),
    })
    MirrorSiteResp toResp(MirrorSite dbParam);
}
