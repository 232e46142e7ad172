/*
 * Carries out MirrorSiteCovert: toDbParam copies a query request into a new MirrorSite, toResp
 * copies an entity into a new MirrorSiteResp, the list methods apply these per element, and
 * partialUpdate writes non-null request values onto an existing entity. The request holds type as
 * text, which is parsed to an int on the way in.
 */
package cn.gartevo.githubserver.covert;

import cn.gartevo.githubserver.domain.req.QueryMirrorSiteReq;
import cn.gartevo.githubserver.domain.resp.MirrorSiteResp;
import cn.gartevo.githubserver.entity.MirrorSite;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class MirrorSiteCovertImpl implements MirrorSiteCovert {


    @Override
    public List<MirrorSite> toDbParam(List<QueryMirrorSiteReq> reqList) {
        if ( reqList == null ) {
            return null;
        }

        // A null list gives null; a null element gives a null entry, since toDbParam(null) returns
        // null.
        List<MirrorSite> list = new ArrayList<MirrorSite>( reqList.size() );
        for ( QueryMirrorSiteReq queryMirrorSiteReq : reqList ) {
            list.add( toDbParam( queryMirrorSiteReq ) );
        }

        return list;
    }

    @Override
    public List<MirrorSiteResp> toResp(List<MirrorSite> dbParamList) {
        if ( dbParamList == null ) {
            return null;
        }

        List<MirrorSiteResp> list = new ArrayList<MirrorSiteResp>( dbParamList.size() );
        for ( MirrorSite mirrorSite : dbParamList ) {
            list.add( toResp( mirrorSite ) );
        }

        return list;
    }

    @Override
    public void partialUpdate(MirrorSite dbParam, QueryMirrorSiteReq resp) {
        if ( resp == null ) {
            return;
        }

        // dbParam must be non-null here. url is set before type is parsed, so a type such as "x"
        // throws NumberFormatException after url has already changed, while "2" stores 2.
        if ( resp.getUrl() != null ) {
            dbParam.setUrl( resp.getUrl() );
        }
        if ( resp.getType() != null ) {
            dbParam.setType( Integer.parseInt( resp.getType() ) );
        }
    }

    @Override
    public MirrorSite toDbParam(QueryMirrorSiteReq req) {
        if ( req == null ) {
            return null;
        }

        MirrorSite mirrorSite = new MirrorSite();

        mirrorSite.setFullName( req.getSourceProject() );
        mirrorSite.setUserLogin( req.getSourceUser() );
        mirrorSite.setUrl( req.getUrl() );
        // A null type leaves the entity's type at its default.
        if ( req.getType() != null ) {
            mirrorSite.setType( Integer.parseInt( req.getType() ) );
        }

        return mirrorSite;
    }

    @Override
    public MirrorSiteResp toResp(MirrorSite dbParam) {
        if ( dbParam == null ) {
            return null;
        }

        MirrorSiteResp mirrorSiteResp = new MirrorSiteResp();

        mirrorSiteResp.setSourceProject( dbParam.getFullName() );
        mirrorSiteResp.setSourceUser( dbParam.getUserLogin() );
        // Time and status come from st and ss; the entity's type is not carried into the response.
        mirrorSiteResp.setPushTime( dbParam.getSt() );
        mirrorSiteResp.setPushStatus( dbParam.getSs() );
        mirrorSiteResp.setId( dbParam.getId() );
        mirrorSiteResp.setUrl( dbParam.getUrl() );
        mirrorSiteResp.setFt( dbParam.getFt() );

        return mirrorSiteResp;
    }
}
