/*
 * Holds one extra name/value property of a resource definition, with a description, as a
 * serializable bean with plain getters and setters and no checks.
 */
package com.meltatra.ias.tools.common.deploy;

import java.io.Serializable;

/**
 * One extra property of a resource definition: name, value and description.
 */
public class NameValuePair implements Serializable {
    /**
     * All three fields start null.
     */
    private String paramName;
    private String paramValue;
    private String paramDescription;

    public String getParamName() { return paramName; }
    public void setParamName(String paramName) { this.paramName = paramName; }

    public String getParamValue() { return paramValue; }
    public void setParamValue(String paramValue) { this.paramValue = paramValue; }

    public String getParamDescription() { return paramDescription; }
    public void setParamDescription(String paramDescription) { this.paramDescription = paramDescription; }
}
