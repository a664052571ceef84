/*
 * Adapts an IASEJBModuleItem to the NetBeans Packager interface. Validation and both jar-input
 * queries are forwarded unchanged to that item, so what gets packaged is decided entirely there.
 */
package com.meltatra.ias.tools.forte.ejb;

import java.util.Collection;

import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;

/**
   Used along with the IASEJBModuleItem class, to which it delegates.
   Responsibility : Packaging the IAS 7 module.
*/
public class IASPackager implements Packager
{    
  /**
   * Receives every packaging request. It must be non-null, because each forwarding method
   * dereferences it directly.
   */
  private IASEJBModuleItem mi;
  private EjbModuleStandardData.Module moduleData;
  
  public IASPackager(IASEJBModuleItem mi, EjbModuleStandardData.Module moduleData)
  {
    this.mi = mi;
    this.moduleData = moduleData;    
  }

  public boolean validate(StandardData standardData, 
     Collection entries,
     MessageReporter reporter) 
  {
      return mi.validate(standardData,entries,reporter);
  }
  
  public ArchiveEntry[] getFinalJarInput(StandardData standardData,Collection entries)
  {
    return mi.getFinalJarInput(standardData,entries);
  }

  public ArchiveEntry[] getJarInput(StandardData standardData,Collection entries) 
  {
    return mi.getJarInput(standardData,entries);
  }
  
  /**
   * Called after the archive has been written. Nothing more needs to happen here, so the
   * notification is accepted and ignored.
   */
  public void archiveCreated(StandardData standardData) 
  {
  }
  
}
