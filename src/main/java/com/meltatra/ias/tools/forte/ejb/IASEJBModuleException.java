/*
 * Subclass of IASEJBException; wrapping a Throwable likewise keeps only its toString text as the
 * message.
 */
package com.meltatra.ias.tools.forte.ejb;

public class IASEJBModuleException extends IASEJBException
{
    public IASEJBModuleException() {}

    public IASEJBModuleException(String s) {
        super(s);
    }

    public IASEJBModuleException(Throwable e) {
        this(e.toString());
    }

}
