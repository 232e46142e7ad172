/*
 * Pairs each platform's integer code with its display name and converts between the two. getByCode
 * and getByName scan the constants in order, and the static getCode and getName wrap them in
 * Optional so a miss returns null.
 */
package cn.gartevo.githubserver.entity.enums;

import java.util.Optional;

/**
 * @Description: 平台类型
 */
public enum PlatformType {
	ANDROID(1, "Android"),
	HARDWARE(2, "Hardware"),
	IOS(3, "iOS"),
	JAVA(4, "Java"),
	MAC(5, "Mac"),
	PC(6, "PC"),
	VM(7, "VM"),
	LINUX(8, "Linux"),
	;

	public static PlatformType getByCode(Integer code) {
		for (PlatformType type : values()) {
			// Integer.equals compares values, so a null code matches nothing and the method
			// returns null.
			if (type.code.equals(code)) {
				return type;
			}
		}
		return null;
	}

	public static PlatformType getByName(String name) {
		for (PlatformType type : values()) {
			// Case is ignored, so getCode("ios") finds IOS and returns 3.
			if (type.name.equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}

	/**
	 * 根据平台名称，取平台对应的平台代码
	 *
	 * @param name 平台名称
	 * @return 平台代码；未匹配上，返回null
	 */
	public static Integer getCode(String name) {
		return Optional.ofNullable(getByName(name))
						.map(PlatformType::getCode)
						.orElse(null);
	}

	/**
	 * 根据平台代码，取平台对应的平台名称
	 *
	 * @param code 平台代码
	 * @return 平台名称；未匹配上，返回null
	 */
	public static String getName(Integer code) {
		return Optional.ofNullable(getByCode(code))
						.map(PlatformType::getName)
						.orElse(null);
	}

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

	/**
	 * The int code is boxed into the Integer field.
	 */
	private PlatformType(int code, String name) {
		this.code = code;
		this.name = name;
	}
}
