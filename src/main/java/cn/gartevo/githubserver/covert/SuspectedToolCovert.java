/*
 * Declares how suspected-tool data moves between query requests, add requests, the SuspectedTool
 * entity and responses, converting platform names to codes on the way in and codes back to names
 * on the way out.
 */
package cn.gartevo.githubserver.covert;

import cn.gartevo.githubserver.domain.req.AddToolReq;
import cn.gartevo.githubserver.domain.req.QueryToolReq;
import cn.gartevo.githubserver.domain.resp.SuspectedToolResp;
import cn.gartevo.githubserver.entity.SuspectedTool;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring", uses = {AttributeConvertUtil.class})
public interface SuspectedToolCovert extends EntityCovert<QueryToolReq, SuspectedTool, SuspectedToolResp> {
    @Override
    @Mappings({
            // Platform names pass through platformNameToCodeList; an absent or empty orderBy
            // becomes "ft", and any other value is handed to FieldNamingStyle.getSnakeCaseName; a
            // null sortBy becomes "desc".
            @Mapping(source = "platformList", target = "platformList", qualifiedByName = "platformNameToCodeList"),
            @Mapping(source = "sourceProject", target = "fullName"),
            @Mapping(source = "sourceUser", target = "userLogin"),
            @Mapping(target = "orderBy", expression = "java(req.getOrderBy() == null || req.getOrderBy().isEmpty() ? \"ft\" :" +
                    "cn.gartevo.githubserver.entity.enums.FieldNamingStyle.getSnakeCaseName(req.getOrderBy()))"),
            @Mapping(target = "sortBy", defaultValue = "desc"),
    })
    SuspectedTool toDbParam(QueryToolReq req);

    @Override
    @Mappings({
            // Besides the renames, the stored platform code is turned back into its name by
            // PlatformType.getName.
            @Mapping(source = "fullName", target = "sourceProject"),
            @Mapping(source = "userLogin", target = "sourceUser"),
            @Mapping(source = "st", target = "pushTime"),
            @Mapping(target = "platform", expression = "java(cn.gartevo.githubserver.entity.enums.PlatformType.getName(dbParam.getPlatform()))"),
            @Mapping(source = "ss", target = "pushStatus"),
    })
    SuspectedToolResp toResp(SuspectedTool dbParam);

    // Each element goes through the toResp above, so list results carry platform names too.
    @Override
    List<SuspectedToolResp> toResp(List<SuspectedTool> dbParam);

    // Unlike toDbParam, this takes one platform name, not a list, and stores its code from
    // PlatformType.getCode.
    @Mappings({
            @Mapping(source = "sourceProject", target = "fullName"),
            @Mapping(source = "sourceUser", target = "userLogin"),
            @Mapping(target = "platform", expression = "java(cn.gartevo.githubserver.entity.enums.PlatformType.getCode(req.getPlatform()))"),
    })
    SuspectedTool addReqToDbParam(AddToolReq req);
}
