/*
 * Plain server-model bean for a mail resource: the type argument becomes its display name and
 * getController returns null.
 */
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.servermodel.controllers.Controller;

import java.io.Serializable;

public class JavaMailResource extends ServerComponent implements Serializable {

    public JavaMailResource(String objectName, String type) {
	super(objectName, type);
    }

    public Controller getController() {
	return null;
    }

}
