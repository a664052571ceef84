package com.meltatra.ias.tools.forte.jdomanager;

/**
 * Contract for a persistence manager factory that needs only to expose its name.
 */
public interface IPMFactory {

    public String getName(); 
        
}
