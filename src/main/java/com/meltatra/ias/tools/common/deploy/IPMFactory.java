/*
 * Declares one method, getName, which PMFactoryBean implements and forwards to its superclass.
 */
package com.meltatra.ias.tools.common.deploy;

public interface IPMFactory {

    public String getName(); 
        
}
