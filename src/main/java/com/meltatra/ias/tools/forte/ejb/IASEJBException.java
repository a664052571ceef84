/*
 * Checked exception whose Throwable constructor keeps only the cause's toString text as the
 * message, not the cause itself.
 */
package com.meltatra.ias.tools.forte.ejb;

public class IASEJBException extends Exception
{

    public IASEJBException() {}

    public IASEJBException(String msg) {
        super(msg);
    }

    public IASEJBException(Throwable e) {
        this(e.toString());
    }
    
}
