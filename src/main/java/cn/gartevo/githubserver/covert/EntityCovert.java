package cn.gartevo.githubserver.covert;

import java.util.List;

import org.mapstruct.BeanMapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Named;
import org.mapstruct.NullValuePropertyMappingStrategy;

/**
 * D is the request type, E the database entity and R the response. In partialUpdate, a request
 * property that is null leaves the entity's current value unchanged instead of clearing it.
 */
public interface EntityCovert<D, E, R> {
    /**
     * toDbParam: 将D转换为E
     * 
     * @param req 输入参数
     * @return 将D转换为E
     */
    E toDbParam(D req);

    /**
     * toResp: 将E转换为R
     * 
     * @param dbParam 输入参数
     * @return 将E转换为R
     */
    R toResp(E dbParam);

    /**
     * toDbParam: D 的列表转换为E 的列表
     * 
     * @param reqList 输入参数
     * @return List
     */
    List<E> toDbParam(List<D> reqList);

    /**
     * toResp: E 的列表转换为R 的列表
     * 
     * @param dbParamList 输入参数
     * @return List
     */
    List<R> toResp(List<E> dbParamList);

    /**
     * partialUpdate: 部分更新,用于 update 方法，因为 update 是部分更新，所以需要过滤掉 null 值
     * 
     * @param dbParam 输入参数，数据库参数
     * @param resp 输入参数，请求参数
     */
    @Named(value = "partialUpdate")
    @BeanMapping(nullValuePropertyMappingStrategy = NullValuePropertyMappingStrategy.IGNORE)
    void partialUpdate(@MappingTarget E dbParam, D resp);

}
