/*
 * Mutable pair of name and value strings with no validation; both start as null.
 */
package cn.egame.terminal.snsplatform.model;

/**
 * 键值对
 */
public final class KeyValue {
	private String name;

	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
