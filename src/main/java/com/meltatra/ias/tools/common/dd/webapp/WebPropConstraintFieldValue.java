/*
 * Holds one value of a constraint-field as a plain table row: the value text plus its
 * cache-on-match, cache-on-match-failure and match-expression attributes.
 */
package com.meltatra.ias.tools.common.dd.webapp;

/**
 * Table row for one value of a constraint-field, with its match attributes.
 */
public class WebPropConstraintFieldValue {
	/**
	 * Every field is a String stored as given, with no checks, and starts null.
	 */
	private String value;
	private String cacheOnMatch;
	private String cacheOnMatchFailure;
	private String matchExpr;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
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

	public String getMatchExpr() {
		return matchExpr;
	}

	public void setMatchExpr(String matchExpr) {
		this.matchExpr = matchExpr;
	}
}
