/*
 * Converts JSON-array text to string lists and back with fastjson2, and platform names to platform
 * codes, for the mappers that list this Spring component in their uses and select its methods by
 * @Named name. The text converters return null on absent input, while the platform converter
 * returns an empty list and is also called statically by SuspectedToolCovertImpl.
 */
package cn.gartevo.githubserver.covert;

import cn.gartevo.githubserver.entity.enums.PlatformType;

import com.alibaba.fastjson2.JSONArray;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.mapstruct.Named;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class AttributeConvertUtil {
    /**
     * 将字符串转换为字符串列表
     *
     * @param jsonString 对象的JSON字符串
     * @return List<String> 字符串列表
     */
    @Named("strToList")
    public List<String> strToList(String jsonString) {
        // 校验JSON字段字符串是否为空
        if (StringUtils.isNotEmpty(jsonString)) {
            return JSONArray.parseArray(jsonString, String.class);
        }
        // Null or zero-length text gives null rather than an empty list.
        return null;
    }

    /**
     * 将字符串类型的列表转化成字符串
     *
     * @param list 对象的列表
     * @return String 对象JSON字符串
     */
    @Named("listToStr")
    public String listToStr(List<String> list) {
        // 校验列表是否为空
        if (!CollectionUtils.isEmpty(list)) {
            return JSONArray.toJSONString(list);
        }
        // An empty list also gives null, so passing an empty list through listToStr and then
        // strToList yields null.
        return null;
    }

    /**
     * 将平台名称转换为平台对应的code
     *
     * @param platformList 平台名称列表
     * @return 平台编码列表
     */
    @Named("platformNameToCodeList")
    public static List<Integer> platformNameToCodeList(List<String> platformList) {
        if (CollectionUtils.isEmpty(platformList)) {
            return Collections.emptyList();
        }
        // Names with no PlatformType match are dropped and order is kept: three names, one
        // unmatched, give two codes.
        return platformList.stream()
                .map(PlatformType::getByName)
                .filter(Objects::nonNull)
                .map(PlatformType::getCode)
                .collect(Collectors.toList());
    }


}
