/*
 * Copies server-specific deployment descriptors (sun-application, sun-ejb-jar, sun-cmp-mappings,
 * sun-web, sun-application-client) from an imported archive into the IDE's configuration output
 * streams. wrapStreams runs first: it reads the input streams into one of four nested
 * ImportDescription holders, each parsing its XML into a schema2beans graph or starting from an
 * empty one. The importEar, importEjb and importModule entry points then cast that description
 * back to the expected holder. They serialize its graph, or a trimmed copy, through the shared
 * write helper. EJB modules are split so the module file keeps only module-level settings, while
 * each bean's entry is written separately by import_ejbsun.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.appclient.SunApplicationClient;
import com.meltatra.ias.tools.common.dd.application.SunApplication;
import com.meltatra.ias.tools.common.dd.cmpmapping.SunCmpMappings;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.dd.ejb.EnterpriseBeans;
import com.meltatra.ias.tools.common.dd.ejb.SunEjbJar;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.io.OutputStream;
import java.text.MessageFormat;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.importear.ImportDescription;
import org.netbeans.modules.j2ee.server.importear.ServerImport;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

  /************************************************************************
    Import a j2ee archive. (EJB,WAR)
    It is a module level operation that has the same set of options
    to import a web app or an ejb

    Note:
	This implementation assumed that only one ejb or war is being
	imported at a time.
  *************************************************************************/
   
public class IASServerImport implements ServerImport
{

    /**
     * Marker logged at every entry point; the same string instance is reused for each log call.
     */
    private static String STRING_ENTER = new String("ENTER");
//---------------------------------------------------------
  // This takes the name of the file which needs to be imported. It is
  // possible because this only checks the Filename
  public boolean acceptsXmlFile(String fileName)
  {
      Reporter.info(STRING_ENTER);
      Reporter.verbose("FILENAME : " + fileName );
      // Decides by prefix only, so "sun-web.xml" is accepted and "ejb-jar.xml" is not; a null name
      // throws NullPointerException from startsWith.
      if ( fileName.startsWith("sun-") )
	  return true;
      else
	  return false;
  }
//--------------------------------------------------------
  // A small utility function
  // Writes the bean to the stream, printing any failure

  private static void write(BaseBean iAS, OutputStream out)
  {
      Reporter.info(STRING_ENTER);
      // Any serialization exception is printed and swallowed, so callers cannot tell whether the
      // descriptor was written; the stream is left open for its owner.
      try
      {
	iAS.write(out);
      }
      catch( Exception excep ) 
      { 
	  excep.printStackTrace();
      }
  }
//--------------------------------------------------------

  static Class iasServerImportClass;

  /* --------------------------------------------------------------------
     ------------------- IMPORT IAS TARGET : APP ------------------------
     --------------------------------------------------------------------
  */
  public void importEar(J2eeAppStandardData j2eeAppStandardData,
			ImportDescription importDescription,
			ConfigOutputStream[] configOutputStream)
  {
      Reporter.info(STRING_ENTER);
      Reporter.verbose("Importing ear");
      
      Reporter.verbose(importDescription);
      
      // The description must be the IASAppImportDescription that wrapStreams builds for
      // sun-application.xml, otherwise the cast throws ClassCastException; only the first output
      // stream receives the graph.
      SunApplication sun = ((IASAppImportDescription)importDescription).sun;
      write ( sun, configOutputStream[0].getOutputStream() );
  }
  
  /* --------------------------------------------------------------------
     ------------------- IMPORT IAS TARGET : EJB ----------------------
     --------------------------------------------------------------------
  */
    
  // Called to import an instance of platform EJB selected on the Tree View.
  // importDescription is only logged; the sun-ejb-jar data comes from
  // moduleDescription.
  public void importEjb(StandardData standardData, 
			ImportDescription importDescription,
			ImportDescription moduleDescription,
			ConfigOutputStream[] configOutputStream)
  {
      Reporter.info(STRING_ENTER);
      Reporter.verbose("Importing ejb");
      
      Reporter.verbose(importDescription );
      Reporter.verbose(moduleDescription);
      
      int size = configOutputStream.length;
      Reporter.verbose("SIZE :" + size );
      
      String descriptorFileName="";

      // Decide which import to call from the stream's extension
      for ( int i =0; i < size; i++ )
      {
	  descriptorFileName = configOutputStream[i].getFileExtension();
	  Reporter.verbose("FILENAME :" + descriptorFileName );
	  
	  if( descriptorFileName.equals("ejbsun") )
	      import_ejbsun(standardData,moduleDescription,new ConfigOutputStream[] {configOutputStream[i]});
	  else
	      Reporter.verbose("Control should never reach here");
      }
  }

// Assumption : Only one ejb is selected at a time.
  private void import_ejbsun (
			      StandardData standardData, 
			      ImportDescription importDescription,
			      ConfigOutputStream[] configOutputStream)
  {
	  // Builds a fresh descriptor holding only the bean named by standardData. For example, with
	  // beans A and B in the imported sun-ejb-jar and standardData naming B, the written file
	  // lists only B.
	  SunEjbJar ret = new SunEjbJar();
	  SunEjbJar sunEjbJar = 
	      ((IASEjbJarImportDescription)importDescription).sunEjbJar;

	  
	  String name = ((EjbStandardData.Ejb)standardData).getEjbName();
	  Reporter.verbose( "Importing ejb " +  name);
	  

	  Ejb ejb = null;
	  EnterpriseBeans enterpriseBeans = sunEjbJar.getEnterpriseBeans();
	  
	  Ejb[] ejbs = enterpriseBeans.getEjb();
	  
	  
	  // The first bean whose name matches exactly is taken, and the search stops there.
	  for (int i = 0; i < ejbs.length; i++)
	  {
	      if (ejbs[i].getEjbName().equals(name))
	      {
		  ejb = ejbs[i];
		  break;
	      }
	  }
	  
	  // When no bean matches, the user sees the message in the status bar and in a dialog, and
	  // nothing is written to the stream.
	  if (ejb == null)
	  {
	      Object[] args= new Object[1];
	      args[0] = name;
	      String msg = 
		  MessageFormat.
		  format(
			 NbBundle.
			 getMessage(iasServerImportClass == null ?
				    (iasServerImportClass = 
				    classForName
				     ("com.meltatra.ias.tools.forte.ejb.IASServerImport")) :
				    iasServerImportClass,"MSG_Ejb_Name_Not_Found_In_SunOne_DD" ),
			 args
			 );
	      
	      
	      TopManager.getDefault().setStatusText(msg);
	      NotifyDescriptor d = new NotifyDescriptor.Message(msg, 0);
	      
	      TopManager.getDefault().notify(d);
	      return;
	  }
	  

	  // Done here
	  Ejb newEjb = new Ejb();

	  // The matched entry is merged into a new Ejb, which then becomes the sole bean of a new
	  // EnterpriseBeans element.
	  newEjb.merge(ejb, 3);
	  
	  EnterpriseBeans newEnterpriseBeans = new EnterpriseBeans();
	  newEnterpriseBeans.addEjb(newEjb);
	  
	  ret.setEnterpriseBeans(newEnterpriseBeans);
	  
	  write(ret, configOutputStream[0].getOutputStream());
  }
    

  /* --------------------------------------------------------------------
     ------------------- IMPORT IAS TARGET : MODULE ---------------------
     --------------------------------------------------------------------
  */
  public void importModule(StandardData standardData, 
		      ImportDescription importDescription,
		      ImportDescription moduleDescription,
		      ConfigOutputStream[] configOutputStream)
  {
      Reporter.info(STRING_ENTER);
      Reporter.verbose("Importing module");
      
      Reporter.verbose(importDescription);
      Reporter.verbose(moduleDescription);
      
      // The three type checks are independent, and a description of none of these types writes
      // nothing.
      if (moduleDescription instanceof IASWebAppImportDescription)
      {
	  // The web and app-client paths write only to the first output stream.
	  importIasWebApp(moduleDescription, configOutputStream);    
      }
      if (moduleDescription instanceof IASAppClientImportDescription)
      {
	  importIasAppClient(moduleDescription, configOutputStream);
      }
      
      if (moduleDescription instanceof IASEjbJarImportDescription)
      {

	  ConfigOutputStream configOutputStream_ = null;
	  String extension_ = null;
	  ConfigOutputStream sunEjbjarStream = null;
	  ConfigOutputStream sunCmpMappingsStream = null;
	  
	  int size = configOutputStream.length;
	  // Streams are picked by extension rather than position. If an extension appears twice, the
	  // later stream wins; if one is absent, that file is simply skipped.
	  for ( int i = 0 ; i < size; i++ )
	  {
	      configOutputStream_ = configOutputStream[i];
	      extension_ = configOutputStream_.getFileExtension();
	      if ( extension_.equals("ejbmodsun") )
		  sunEjbjarStream = configOutputStream_;
	      else if ( extension_.equals("ejbmodcmpsun") )
		  sunCmpMappingsStream = configOutputStream_;
	  }
	  
	  // The sun-ejb-jar module file is written before the CMP mappings, each to its own stream.
	  if (sunEjbjarStream != null)
	  {
	      Reporter.verbose("importing SunEjbJar");
	      importIasEjbJar(moduleDescription, sunEjbjarStream);
	      
	  }
	  if (sunCmpMappingsStream !=null)
	  {
	      Reporter.verbose("importing SunCmpMappings");
	      importIASCmpMappings(moduleDescription, sunCmpMappingsStream);    
	  }
      }
  }

  private void importIasWebApp(ImportDescription moduleDescription,
		      ConfigOutputStream[] configOutputStream)
  {
      Reporter.verbose("Importing web module");

      SunWebApp sun = ((IASWebAppImportDescription)moduleDescription).sun;
      write ( sun, configOutputStream[0].getOutputStream() );
  }

  private void importIasAppClient(ImportDescription moduleDescription,
			     ConfigOutputStream[] configOutputStream)
  {
      Reporter.verbose("Importing appclient module");
      
      SunApplicationClient sun = 
	  ((IASAppClientImportDescription)moduleDescription).sun;
      write ( sun, configOutputStream[0].getOutputStream() );
      
  }

  private void importIasEjbJar(ImportDescription importDescription, 
			       ConfigOutputStream configOutputStream)
  {
      SunEjbJar sunEjbJar = 
	  ((IASEjbJarImportDescription)importDescription).sunEjbJar;
      Reporter.verbose("sunEjbJar : "+sunEjbJar);
      
      // a clone: merging a read root (its doctype with it) into a new one fails in schema2beans
      SunEjbJar newIasEjbJar = (SunEjbJar) sunEjbJar.clone();

      // Clearing the ejb list leaves only module-level settings in the module file; per-bean
      // entries are written by import_ejbsun instead.
      EnterpriseBeans enterpriseBeans = newIasEjbJar.getEnterpriseBeans();
      enterpriseBeans.setEjb(null);
  
      write( newIasEjbJar , configOutputStream.getOutputStream() );
  }

  private void importIASCmpMappings(ImportDescription importDescription, 
				    ConfigOutputStream configOutputStream)
  {
    SunCmpMappings sunCmpMappings = 
	((IASEjbJarImportDescription)importDescription).sunCmpMappings;
    Reporter.verbose("sunCmpMappings : "+sunCmpMappings);
    
    // The mapping graph is written exactly as the description holds it, without trimming.
    write( sunCmpMappings , configOutputStream.getOutputStream() );
  }
 

  /* --------------------------------------------------------------------
     ---------- IMPORTDESCRIPTION SUBCLASSES ----------------------------
     -------------------------------------------------------------------- 
  */
  static class IASEjbJarImportDescription implements ImportDescription
  {
    /**
     * Set by the constructor, each to a parsed graph, or to an empty one when its file was not
     * among the streams.
     */
    SunEjbJar sunEjbJar;
    SunCmpMappings sunCmpMappings;

    IASEjbJarImportDescription(ConfigInputStream[] configInputStream)
    {
      Reporter.verbose("constructing IASEjbJarImportDescription");
      
      ConfigInputStream configInputStream_ = null;
      String descriptorFileName = null;
      ConfigInputStream sunEjbjarStream = null; 
      ConfigInputStream sunCmpMappingsStream =null;

      int size = configInputStream.length;
      
      for ( int i = 0; i < size; i++ )
      {
	  configInputStream_ = configInputStream[i];
	  descriptorFileName = configInputStream_.getFileExtension();
	  
	  // Matches whole file names; if the same name occurs twice, the later stream is used.
	  if (descriptorFileName.equals("sun-ejb-jar.xml"))
	      sunEjbjarStream = configInputStream_;
	  else if(descriptorFileName.equals("sun-cmp-mappings.xml"))
	      sunCmpMappingsStream = configInputStream_;
      }
      
      if (sunEjbjarStream != null)
      {
	  Reporter.verbose("constructing IASEjbJar");
	  // This parse sits outside the try, so any exception from it is unchecked and propagates out
	  // of wrapStreams.
	  sunEjbJar = SunEjbJar.createGraph( sunEjbjarStream.getInputStream() );
      }
      else
	  sunEjbJar = new SunEjbJar();
      
      // Any exception while reading the CMP mappings is only logged, leaving sunCmpMappings null
      // while sunEjbJar is already set.
      try
      {	  
	if (sunCmpMappingsStream != null)
	{
	    Reporter.verbose("constructing SunCmpMappings");
	    sunCmpMappings = 
		SunCmpMappings.createGraph( sunCmpMappingsStream.getInputStream() );
	}
	else
	    sunCmpMappings = new SunCmpMappings();
      }
      catch ( Exception e )
      {
	  Reporter.verbose(new StackTrace(e));
	
      }    
    }
  }
    
    static class IASWebAppImportDescription implements ImportDescription
    {
	SunWebApp sun;
	IASWebAppImportDescription(ConfigInputStream configInputStream)
	{   
	    // A null stream gives an empty graph, so importIasWebApp always has a graph to write.
	    if ( configInputStream != null )
		sun = SunWebApp.createGraph(configInputStream.getInputStream());
	    else
		sun = new SunWebApp(); 
	}  
    }
    
    static class IASAppClientImportDescription implements ImportDescription
    {
	SunApplicationClient sun;
	IASAppClientImportDescription(ConfigInputStream configInputStream)
	{
	    // Same rule as the web holder: no stream means an empty application-client graph.
	    if ( configInputStream != null )
		sun = 
		    SunApplicationClient.createGraph(configInputStream.getInputStream());
	    else
		sun = new SunApplicationClient();
	}
    }

    static class IASAppImportDescription implements ImportDescription
    {
	SunApplication sun;
	IASAppImportDescription(ConfigInputStream configInputStream)
	{
	  if ( configInputStream != null )
	      sun = SunApplication.createGraph( configInputStream.getInputStream() );
	  else
	      sun = new SunApplication();
	}
    }
  
    public ImportDescription wrapStreams(ConfigInputStream[] configInputStream)
    {
	Reporter.verbose("****************** wrapStreams");

      ImportDescription importDescription = null;    
      Reporter.info(STRING_ENTER);
      Reporter.verbose("ConfigInputStream :"+configInputStream);
      
      int size = configInputStream.length;
      Reporter.verbose("SIZE :" + size );
      
      String descriptorFileName="";
      // I am looking at the first one
      descriptorFileName = (configInputStream[0]).getFileExtension(); 
      Reporter.verbose("FILENAME :" + descriptorFileName );
      
      if (descriptorFileName.equals("sun-application.xml")) {
	  importDescription = new IASAppImportDescription(configInputStream[0]);
      }
      // Only the EJB case reads the whole array: ["sun-cmp-mappings.xml", "sun-ejb-jar.xml"]
      // builds one description from both streams. The other cases use just the first stream.
      if (descriptorFileName.equals("sun-ejb-jar.xml") ||
	  descriptorFileName.equals("sun-cmp-mappings.xml")) {
	  importDescription = new IASEjbJarImportDescription(configInputStream);
      }
      if (descriptorFileName.equals("sun-web.xml")) {
	  importDescription = new IASWebAppImportDescription(configInputStream[0]);
      }
      if (descriptorFileName.equals("sun-application-client.xml")) {
	  importDescription = new IASAppClientImportDescription(configInputStream[0]);
      }

      Reporter.verbose("importDescription" + importDescription);
      
      // Null when the first name matches none of the four known descriptors.
      return importDescription;
    }
  
  static Class classForName(String className)
  {
    try
    {
      // Turns the checked ClassNotFoundException into NoClassDefFoundError, so the message lookup
      // in import_ejbsun can resolve the class inline.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
