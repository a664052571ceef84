package com.meltatra.ias.tools.common.dd.webapp;

/**
 * Table row for a key-field of a cache mapping: its name and scope attributes.
 */
public class WebPropKeyField {
	private String name;
	private String scope;

	/**
	 * Leaves name and scope null until the setters fill them.
	 */
	public WebPropKeyField() {
	}

	public WebPropKeyField(String name, String scope) {
		this.name = name;
		this.scope = scope;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
