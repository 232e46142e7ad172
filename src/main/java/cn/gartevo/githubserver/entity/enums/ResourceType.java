/*
 * Pairs each resource URL type's integer code with its name and converts between them. getByCode
 * and getByName return null when nothing matches, and the static getCode and getName pass that
 * null through Optional instead of throwing.
 */
package cn.gartevo.githubserver.entity.enums;

import java.util.Objects;
import java.util.Optional;

/**
 * @Description: Url类型枚举类
 */
public enum ResourceType {
    RESOURCE_URL(1, "resource_url"),
    SUBSCRIPTION_URL(2, "subscription_url");

    public Integer getCode() {
	        return code;
	    }

    public String getName() {
	        return name;
	    }

    /**
     * 代码
     */
    private final Integer code;

    /**
     * 名称
     */
    private final String name;

	private ResourceType(Integer code, String name) {
	        this.code = code;
	        this.name = name;
	    }

    public static ResourceType getByCode(Integer code) {
	        for (ResourceType type : values()) {
	            // Objects.equals lets a null code fall through to null instead of throwing.
	            if (Objects.equals(type.code, code)) {
	                return type;
	            }
	        }
	        return null;
	    }

	public static ResourceType getByName(String name) {
			for (ResourceType type : values()) {
				// Case-insensitive, so getCode("RESOURCE_URL") returns 1; getName(2) returns
				// "subscription_url".
				if (type.name.equalsIgnoreCase(name)) {
					return type;
				}
			}
			return null;
		}


    /**
	 * 根据类型名称，取类型对应的代码
	 *
	 * @param name 类型名称
	 * @return 类型代码；未匹配上，返回null
	 */
	public static Integer getCode(String name) {
		return Optional.ofNullable(getByName(name))
						.map(ResourceType::getCode)
						.orElse(null);
	}

	/**
	 * 根据类型代码，取类型对应的名称
	 *
	 * @param code 类型代码
	 * @return 类型名称；未匹配上，返回null
	 */
	public static String getName(Integer code) {
		return Optional.ofNullable(getByCode(code))
						.map(ResourceType::getName)
						.orElse(null);
	}
}
