/*
 * Maps each known field between its camelCase and snake_case spellings in both directions. The two
 * getBy lookups scan the constants in order and return null on no match, and the static string
 * helpers wrap them in Optional so an unknown name yields null instead of throwing. The two
 * directions compare differently, so a lookup is exact one way and case-insensitive the other.
 */
package cn.gartevo.githubserver.entity.enums;

import java.util.Objects;
import java.util.Optional;

/**
 * @Description: 字段命名风格
 */
public enum FieldNamingStyle {
	
	VERSION_NUMBER("versionNumber","version_number"),
	PLATFORM("platform","platform"),
	TOOL_RELEASE_TIME("toolReleaseTime","tool_release_time"),
	SS("ss","ss"),
	ST("st", "st")
	;

	/**
	 * Objects.equals makes the match exact and case-sensitive, and a null argument just finds
	 * nothing and returns null.
	 */
	public static FieldNamingStyle getByCamelCaseName(String camelCaseName) {
		for (FieldNamingStyle style : values()) {
			if (Objects.equals(style.camelCaseName, camelCaseName)) {
				return style;
			}
		}
		return null;
	}

	public static FieldNamingStyle getBySnakeCaseName(String snakeCaseName) {
		for (FieldNamingStyle style : values()) {
			// equalsIgnoreCase returns false for null, so null input gives null; case is ignored,
			// so "TOOL_RELEASE_TIME" finds TOOL_RELEASE_TIME.
			if (style.snakeCaseName.equalsIgnoreCase(snakeCaseName)) {
				return style;
			}
		}
		return null;
	}

	/**
	 * 根据下划线命名名称，取其匹配的驼峰命名
	 *
	 * @param snakeCaseName 下划线命名名称
	 * @return 驼峰命名名称；未匹配上，返回null
	 */
	public static String getCamelCaseName(String snakeCaseName) {
		// Trace: "Version_Number" matches VERSION_NUMBER case-insensitively and yields
		// "versionNumber", while getSnakeCaseName("VersionNumber") yields null because the
		// camelCase lookup is exact.
		return Optional.ofNullable(getBySnakeCaseName(snakeCaseName))
						.map(FieldNamingStyle::getCamelCaseName)
						.orElse(null);
	}

	/**
	 * 根据驼峰命名名称，取其匹配的下划线命名
	 *
	 * @param camelCaseName 驼峰命名名称
	 * @return 下划线命名名称；未匹配上，返回null
	 */
	public static String getSnakeCaseName(String camelCaseName) {
		return Optional.ofNullable(getByCamelCaseName(camelCaseName))
						.map(FieldNamingStyle::getSnakeCaseName)
						.orElse(null);
	}

	public String getCamelCaseName() {
		return camelCaseName;
	}

	public String getSnakeCaseName() {
		return snakeCaseName;
	}

	/**
	 * 驼峰命名
	 */
	private final String camelCaseName;

	/**
	 * 下划线命名
	 */
	private final String snakeCaseName;

	private FieldNamingStyle(String camelCaseName, String snakeCaseName) {
		this.camelCaseName = camelCaseName;
		this.snakeCaseName = snakeCaseName;
	}
}
