/*
 * Groups integer codes under named mirror types, where one code may belong to several types, and
 * finds types by exact name or by code.
 */
package cn.gartevo.githubserver.entity.enums;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum MirrorType {
	AIRPORT("airPort", Arrays.asList(2, 3)),
	SZ("sz", Arrays.asList(1, 3));

	private final String name;

	private final List<Integer> codeList;

	public String getName() {
		return name;
	}

	public List<Integer> getCodeList(){
		return codeList;
	}

	public static MirrorType findByName(String name) {
		for (MirrorType type : values()) {
			// Case-sensitive match, so "airport" finds nothing and null returns null.
			if (type.getName().equals(name)) {
				return type;
			}
		}
		return null;
	}

	/**
	 * Returns every type whose list holds the code: 3 gives [AIRPORT, SZ], 2 gives [AIRPORT], and
	 * an unknown code gives an empty list, never null.
	 */
	public static List<MirrorType> findAllByCode(int code) {
		return Arrays.stream(MirrorType.values()).filter(type ->
				type.getCodeList().contains(code)).collect(Collectors.toList());
	}

	private MirrorType(String name, List<Integer> codeList) {
		this.name = name;
		this.codeList = codeList;
	}
}
