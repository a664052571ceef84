package com.meltatra.ias.tools.common.dd.webapp;

/**
 * Table row for a cache mapping. The target is "ServletName" or "URLPattern" with its value; the
 * ref is "CacheHelperRef" with a helper name, or "CachePolicyRef" with a CacheMapping.
 */
public class WebPropCacheMap {
	/**
	 * A plain holder: no field is checked, and every field starts null.
	 */
	private String cacheTarget;
	private String cacheTargetValue;
	private String cacheRef;
	/**
	 * Its type depends on cacheRef, so check cacheRef before casting.
	 */
	private Object cacheRefValue;

	public String getCacheTarget() {
		return cacheTarget;
	}

	public void setCacheTarget(String cacheTarget) {
		this.cacheTarget = cacheTarget;
	}

	public String getCacheTargetValue() {
		return cacheTargetValue;
	}

	public void setCacheTargetValue(String cacheTargetValue) {
		this.cacheTargetValue = cacheTargetValue;
	}

	public String getCacheRef() {
		return cacheRef;
	}

	public void setCacheRef(String cacheRef) {
		this.cacheRef = cacheRef;
	}

	public Object getCacheRefValue() {
		return cacheRefValue;
	}

	public void setCacheRefValue(Object cacheRefValue) {
		this.cacheRefValue = cacheRefValue;
	}
}
