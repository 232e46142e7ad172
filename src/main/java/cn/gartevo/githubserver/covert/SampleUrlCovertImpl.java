/*
 * Performs the SampleUrlCovert conversions. Requests become new SampleUrl entities, entities
 * become new SampleUrlResp objects, list methods apply these element by element, and partialUpdate
 * changes an existing entity. Unlike the mirror-site and resource-URL mappings, no type field is
 * involved, so nothing is parsed.
 */
package cn.gartevo.githubserver.covert;

import cn.gartevo.githubserver.domain.req.QuerySampleReq;
import cn.gartevo.githubserver.domain.resp.SampleUrlResp;
import cn.gartevo.githubserver.entity.SampleUrl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SampleUrlCovertImpl implements SampleUrlCovert {
    @Override
    public List<SampleUrl> toDbParam(List<QuerySampleReq> reqList) {
        if ( reqList == null ) {
            return null;
        }

        // A null list returns null; each element, including a null one, maps through toDbParam in
        // order.
        List<SampleUrl> list = new ArrayList<SampleUrl>( reqList.size() );
        for ( QuerySampleReq querySampleReq : reqList ) {
            list.add( toDbParam( querySampleReq ) );
        }

        return list;
    }

    @Override
    public List<SampleUrlResp> toResp(List<SampleUrl> dbParamList) {
        if ( dbParamList == null ) {
            return null;
        }

        List<SampleUrlResp> list = new ArrayList<SampleUrlResp>( dbParamList.size() );
        for ( SampleUrl sampleUrl : dbParamList ) {
            list.add( toResp( sampleUrl ) );
        }

        return list;
    }

    @Override
    public void partialUpdate(SampleUrl dbParam, QuerySampleReq resp) {
        if ( resp == null ) {
            return;
        }

        // url is the only field this method can change, and only to a non-null value; dbParam must
        // be non-null.
        if ( resp.getUrl() != null ) {
            dbParam.setUrl( resp.getUrl() );
        }
    }

    @Override
    public SampleUrl toDbParam(QuerySampleReq req) {
        if ( req == null ) {
            return null;
        }

        SampleUrl sampleUrl = new SampleUrl();

        sampleUrl.setFullName( req.getSourceProject() );
        sampleUrl.setUserLogin( req.getSourceUser() );
        sampleUrl.setUrl( req.getUrl() );

        return sampleUrl;
    }

    @Override
    public SampleUrlResp toResp(SampleUrl dbParam) {
        if ( dbParam == null ) {
            return null;
        }

        SampleUrlResp sampleUrlResp = new SampleUrlResp();

        // Response names differ from the entity's: fullName, userLogin, st and ss surface as
        // sourceProject, sourceUser, pushTime and pushStatus.
        sampleUrlResp.setSourceProject( dbParam.getFullName() );
        sampleUrlResp.setSourceUser( dbParam.getUserLogin() );
        sampleUrlResp.setPushTime( dbParam.getSt() );
        sampleUrlResp.setPushStatus( dbParam.getSs() );
        sampleUrlResp.setId( dbParam.getId() );
        sampleUrlResp.setUrl( dbParam.getUrl() );
        sampleUrlResp.setFt( dbParam.getFt() );

        return sampleUrlResp;
    }
}
