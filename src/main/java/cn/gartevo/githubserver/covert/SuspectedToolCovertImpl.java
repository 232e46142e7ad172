/*
 * Carries out SuspectedToolCovert. toDbParam builds a query entity from a request, filling
 * defaults for sortBy and orderBy and turning platform names into codes; partialUpdate overlays
 * non-null request values on an existing entity, replacing list contents rather than merging;
 * toResp and addReqToDbParam convert a single platform value between code and name through
 * PlatformType. The list methods map element by element and pass null lists through as null.
 */
package cn.gartevo.githubserver.covert;

import cn.gartevo.githubserver.domain.req.AddToolReq;
import cn.gartevo.githubserver.domain.req.QueryToolReq;
import cn.gartevo.githubserver.domain.resp.SuspectedToolResp;
import cn.gartevo.githubserver.entity.SuspectedTool;
import cn.gartevo.githubserver.entity.enums.FieldNamingStyle;
import cn.gartevo.githubserver.entity.enums.PlatformType;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SuspectedToolCovertImpl implements SuspectedToolCovert {
    @Override
    public List<SuspectedTool> toDbParam(List<QueryToolReq> reqList) {
        if ( reqList == null ) {
            return null;
        }

        // A null element in the input yields a null entry in the result.
        List<SuspectedTool> list = new ArrayList<SuspectedTool>( reqList.size() );
        for ( QueryToolReq queryToolReq : reqList ) {
            list.add( toDbParam( queryToolReq ) );
        }

        return list;
    }

    @Override
    public void partialUpdate(SuspectedTool dbParam, QueryToolReq resp) {
        if ( resp == null ) {
            return;
        }

        // dbParam must be non-null once resp is. Scalar fields are overwritten only by non-null
        // request values, so a field can be changed here but never cleared. orderBy and sortBy are
        // copied as sent; the snake-case conversion and defaults of toDbParam do not apply.
        if ( resp.getToolName() != null ) {
            dbParam.setToolName( resp.getToolName() );
        }
        if ( resp.getUrl() != null ) {
            dbParam.setUrl( resp.getUrl() );
        }
        if ( resp.getOrderBy() != null ) {
            dbParam.setOrderBy( resp.getOrderBy() );
        }
        if ( resp.getSortBy() != null ) {
            dbParam.setSortBy( resp.getSortBy() );
        }
        if ( resp.getPushStartTime() != null ) {
            dbParam.setPushStartTime( resp.getPushStartTime() );
        }
        if ( resp.getPushEndTime() != null ) {
            dbParam.setPushEndTime( resp.getPushEndTime() );
        }
        // Platform names are mapped to their codes, as in toDbParam, before the old list is
        // cleared. An existing list is refilled in place and must be mutable.
        if ( dbParam.getPlatformList() != null ) {
            // A non-null request list that is empty, or whose names all fail to match, gives an
            // empty list and so empties the stored codes; only a null list keeps them.
            List<Integer> list = stringListToIntegerList( resp.getPlatformList() );
            if ( list != null ) {
                dbParam.getPlatformList().clear();
                dbParam.getPlatformList().addAll( list );
            }
        }
        else {
            List<Integer> list = stringListToIntegerList( resp.getPlatformList() );
            if ( list != null ) {
                // When the entity has no list yet, the converted list itself is stored without
                // copying.
                dbParam.setPlatformList( list );
            }
        }
        // Status and id lists follow the same rule without conversion: stored [1, 2] and request
        // [3] leave [3], and a null request list leaves the stored one as it is.
        if ( dbParam.getPushStatusList() != null ) {
            List<Integer> list1 = resp.getPushStatusList();
            if ( list1 != null ) {
                dbParam.getPushStatusList().clear();
                dbParam.getPushStatusList().addAll( list1 );
            }
        }
        else {
            List<Integer> list1 = resp.getPushStatusList();
            if ( list1 != null ) {
                // A fresh ArrayList is stored, so later changes to the request's list do not reach
                // the entity.
                dbParam.setPushStatusList( new ArrayList<Integer>( list1 ) );
            }
        }
        if ( dbParam.getIdList() != null ) {
            List<Long> list2 = resp.getIdList();
            if ( list2 != null ) {
                dbParam.getIdList().clear();
                dbParam.getIdList().addAll( list2 );
            }
        }
        else {
            List<Long> list2 = resp.getIdList();
            if ( list2 != null ) {
                dbParam.setIdList( new ArrayList<Long>( list2 ) );
            }
        }
    }

    @Override
    public SuspectedTool toDbParam(QueryToolReq req) {
        if ( req == null ) {
            return null;
        }

        SuspectedTool suspectedTool = new SuspectedTool();

        // Always set and never null: an absent platform list becomes an empty list, so a later
        // partialUpdate on this entity takes the in-place clear-and-add branch.
        suspectedTool.setPlatformList( AttributeConvertUtil.platformNameToCodeList( req.getPlatformList() ) );
        suspectedTool.setFullName( req.getSourceProject() );
        suspectedTool.setUserLogin( req.getSourceUser() );
        // Only null falls back to "desc"; an empty sortBy is kept as is, whereas orderBy below
        // also defaults when empty.
        if ( req.getSortBy() != null ) {
            suspectedTool.setSortBy( req.getSortBy() );
        }
        else {
            suspectedTool.setSortBy( "desc" );
        }
        suspectedTool.setToolName( req.getToolName() );
        suspectedTool.setUrl( req.getUrl() );
        suspectedTool.setPushStartTime( req.getPushStartTime() );
        suspectedTool.setPushEndTime( req.getPushEndTime() );
        // Status and id lists are copied into new ArrayLists and stay null when the request has
        // none.
        List<Integer> list1 = req.getPushStatusList();
        if ( list1 != null ) {
            suspectedTool.setPushStatusList( new ArrayList<Integer>( list1 ) );
        }
        List<Long> list2 = req.getIdList();
        if ( list2 != null ) {
            suspectedTool.setIdList( new ArrayList<Long>( list2 ) );
        }
        // An orderBy that is null or empty gives "ft"; any other value goes through
        // FieldNamingStyle.getSnakeCaseName.
        suspectedTool.setOrderBy( req.getOrderBy() == null || req.getOrderBy().isEmpty() ? "ft" :FieldNamingStyle.getSnakeCaseName(req.getOrderBy()) );

        return suspectedTool;
    }

    @Override
    public SuspectedToolResp toResp(SuspectedTool dbParam) {
        if ( dbParam == null ) {
            return null;
        }

        SuspectedToolResp suspectedToolResp = new SuspectedToolResp();

        suspectedToolResp.setSourceProject( dbParam.getFullName() );
        suspectedToolResp.setSourceUser( dbParam.getUserLogin() );
        suspectedToolResp.setPushTime( dbParam.getSt() );
        suspectedToolResp.setPushStatus( dbParam.getSs() );
        suspectedToolResp.setId( dbParam.getId() );
        suspectedToolResp.setToolName( dbParam.getToolName() );
        suspectedToolResp.setUrl( dbParam.getUrl() );
        suspectedToolResp.setVersionNumber( dbParam.getVersionNumber() );
        suspectedToolResp.setReleaseTime( dbParam.getReleaseTime() );
        suspectedToolResp.setToolReleaseTime( dbParam.getToolReleaseTime() );
        suspectedToolResp.setFt( dbParam.getFt() );
        // The stored platform code is turned back into a name by PlatformType.getName.
        suspectedToolResp.setPlatform( PlatformType.getName( dbParam.getPlatform() ) );

        return suspectedToolResp;
    }

    @Override
    public List<SuspectedToolResp> toResp(List<SuspectedTool> dbParam) {
        if ( dbParam == null ) {
            return null;
        }

        // Each element goes through toResp above, so every entry carries a platform name; a null
        // element gives a null entry.
        List<SuspectedToolResp> list = new ArrayList<SuspectedToolResp>( dbParam.size() );
        for ( SuspectedTool suspectedTool : dbParam ) {
            list.add( toResp( suspectedTool ) );
        }

        return list;
    }

    @Override
    public SuspectedTool addReqToDbParam(AddToolReq req) {
        if ( req == null ) {
            return null;
        }

        SuspectedTool suspectedTool = new SuspectedTool();

        // Add requests also supply id, version, release times, packageName and ft, none of which
        // toDbParam sets from a query request.
        suspectedTool.setFullName( req.getSourceProject() );
        suspectedTool.setUserLogin( req.getSourceUser() );
        suspectedTool.setId( req.getId() );
        suspectedTool.setToolName( req.getToolName() );
        suspectedTool.setUrl( req.getUrl() );
        suspectedTool.setVersionNumber( req.getVersionNumber() );
        suspectedTool.setReleaseTime( req.getReleaseTime() );
        suspectedTool.setPackageName( req.getPackageName() );
        suspectedTool.setToolReleaseTime( req.getToolReleaseTime() );
        suspectedTool.setFt( req.getFt() );
        // A single platform name becomes its code through PlatformType.getCode.
        suspectedTool.setPlatform( PlatformType.getCode( req.getPlatform() ) );

        return suspectedTool;
    }

    /**
     * Used by partialUpdate. Null gives null, so the current codes stay; platform names become
     * their codes through AttributeConvertUtil.platformNameToCodeList.
     */
    protected List<Integer> stringListToIntegerList(List<String> list) {
        // This null check matters: platformNameToCodeList alone would turn null into an empty
        // list, and partialUpdate would then clear the stored codes.
        if ( list == null ) {
            return null;
        }

        return AttributeConvertUtil.platformNameToCodeList( list );
    }
}
