package com.meltatra.ias.tools.forte.util;

/**
* This is a abstract base description of a role mapping 
*
*/

public interface RoleMappingImpl {}
