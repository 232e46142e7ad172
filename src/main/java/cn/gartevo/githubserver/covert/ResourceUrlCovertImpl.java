/*
 * Performs the ResourceUrlCovert conversions field by field. Single-object methods return null for
 * null input and otherwise build a new object; list methods call them per element, keeping order
 * and size; partialUpdate overwrites url and type on an existing ResourceUrl only when the request
 * gives them. The request's type is text and is stored as an int.
 */
package cn.gartevo.githubserver.covert;

import cn.gartevo.githubserver.domain.req.QueryResourceReq;
import cn.gartevo.githubserver.domain.resp.ResourceUrlResp;
import cn.gartevo.githubserver.entity.ResourceUrl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ResourceUrlCovertImpl implements ResourceUrlCovert {
    @Override
    public List<ResourceUrl> toDbParam(List<QueryResourceReq> reqList) {
        if ( reqList == null ) {
            return null;
        }

        // Capacity matches the input; a null element maps to a null entry.
        List<ResourceUrl> list = new ArrayList<ResourceUrl>( reqList.size() );
        for ( QueryResourceReq queryResourceReq : reqList ) {
            list.add( toDbParam( queryResourceReq ) );
        }

        return list;
    }

    @Override
    public List<ResourceUrlResp> toResp(List<ResourceUrl> dbParamList) {
        if ( dbParamList == null ) {
            return null;
        }

        List<ResourceUrlResp> list = new ArrayList<ResourceUrlResp>( dbParamList.size() );
        for ( ResourceUrl resourceUrl : dbParamList ) {
            list.add( toResp( resourceUrl ) );
        }

        return list;
    }

    @Override
    public void partialUpdate(ResourceUrl dbParam, QueryResourceReq resp) {
        if ( resp == null ) {
            return;
        }

        // dbParam must be non-null. Because url is written first, a non-numeric type such as "v1"
        // throws NumberFormatException with url already replaced; "3" stores 3.
        if ( resp.getUrl() != null ) {
            dbParam.setUrl( resp.getUrl() );
        }
        if ( resp.getType() != null ) {
            dbParam.setType( Integer.parseInt( resp.getType() ) );
        }
    }

    @Override
    public ResourceUrl toDbParam(QueryResourceReq req) {
        if ( req == null ) {
            return null;
        }

        ResourceUrl resourceUrl = new ResourceUrl();

        resourceUrl.setFullName( req.getSourceProject() );
        resourceUrl.setUserLogin( req.getSourceUser() );
        resourceUrl.setUrl( req.getUrl() );
        // When type is null no setter runs, and the new entity keeps its default type.
        if ( req.getType() != null ) {
            resourceUrl.setType( Integer.parseInt( req.getType() ) );
        }

        return resourceUrl;
    }

    @Override
    public ResourceUrlResp toResp(ResourceUrl dbParam) {
        if ( dbParam == null ) {
            return null;
        }

        ResourceUrlResp resourceUrlResp = new ResourceUrlResp();

        // pushTime and pushStatus come from st and ss; type is not copied into the response.
        resourceUrlResp.setSourceProject( dbParam.getFullName() );
        resourceUrlResp.setSourceUser( dbParam.getUserLogin() );
        resourceUrlResp.setPushTime( dbParam.getSt() );
        resourceUrlResp.setPushStatus( dbParam.getSs() );
        resourceUrlResp.setId( dbParam.getId() );
        resourceUrlResp.setUrl( dbParam.getUrl() );
        resourceUrlResp.setFt( dbParam.getFt() );

        return resourceUrlResp;
    }
}
