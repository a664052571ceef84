/*
 * Role-mapping access for a descriptor in indexed-property style: by position, as a whole array,
 * by count, and by adding and removing RoleMappingImpl values.
 */
package com.meltatra.ias.tools.forte.util;

/*
* Each of the deployment descriptors might have role mappings
*/

public interface HasRoleMapping {

    public void setRoleMapping(int index, RoleMappingImpl value);

    public RoleMappingImpl getRoleMapping(int index);

    public void setRoleMapping(RoleMappingImpl[] value);

    public RoleMappingImpl[] getRoleMapping();

    public int sizeRoleMapping();

    public int addRoleMapping(RoleMappingImpl value);

    public int removeRoleMapping(RoleMappingImpl value);
}
