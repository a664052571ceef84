/*
 * Holds one constraint-field row of a cache-mapping table as plain mutable fields, with no
 * validation and no change events.
 */
package com.meltatra.ias.tools.common.dd.webapp;

/**
 * Table row for a constraint-field of a cache mapping: its attributes and its values.
 */
public class WebPropConstraintField {
	/**
	 * All attributes are kept as Strings exactly as given, start null, and the setters accept
	 * null.
	 */
	private String name;
	private String scope;
	private String cacheOnMatch;
	private String cacheOnMatchFailure;
	/**
	 * The getter returns the stored array itself, not a copy, so later changes to its elements
	 * show through this row.
	 */
	private WebPropConstraintFieldValue[] constraintFieldValue;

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

	public String getCacheOnMatch() {
		return cacheOnMatch;
	}

	public void setCacheOnMatch(String cacheOnMatch) {
		this.cacheOnMatch = cacheOnMatch;
	}

	public String getCacheOnMatchFailure() {
		return cacheOnMatchFailure;
	}

	public void setCacheOnMatchFailure(String cacheOnMatchFailure) {
		this.cacheOnMatchFailure = cacheOnMatchFailure;
	}

	public WebPropConstraintFieldValue[] getConstraintFieldValue() {
		return constraintFieldValue;
	}

	public void setConstraintFieldValue(WebPropConstraintFieldValue[] constraintFieldValue) {
		this.constraintFieldValue = constraintFieldValue;
	}
}
