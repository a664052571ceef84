package com.meltatra.ias.tools.forte;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.servermodel.beans.DeployedApplicationComponentBean;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.common.dd.DefaultResourcePrincipal;
import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.ResourceEnvRef;
import com.meltatra.ias.tools.common.dd.ResourceRef;
import com.meltatra.ias.tools.common.dd.SecurityRoleMapping;
import com.meltatra.ias.tools.common.dd.appclient.SunApplicationClient;
import com.meltatra.ias.tools.common.dd.application.SunApplication;
import com.meltatra.ias.tools.common.dd.application.Web;
import com.meltatra.ias.tools.common.dd.ejb.BeanCache;
import com.meltatra.ias.tools.common.dd.ejb.BeanPool;
import com.meltatra.ias.tools.common.dd.ejb.Cmp;
import com.meltatra.ias.tools.common.dd.ejb.CmpResource;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.dd.ejb.EnterpriseBeans;
import com.meltatra.ias.tools.common.dd.ejb.GenClasses;
import com.meltatra.ias.tools.common.dd.ejb.IorSecurityConfig;
import com.meltatra.ias.tools.common.dd.ejb.MdbConnectionFactory;
import com.meltatra.ias.tools.common.dd.ejb.PmDescriptors;
import com.meltatra.ias.tools.common.dd.ejb.Principal;
import com.meltatra.ias.tools.common.dd.ejb.SunEjbJar;
import com.meltatra.ias.tools.common.dd.webapp.Cache;
import com.meltatra.ias.tools.common.dd.webapp.JspConfig;
import com.meltatra.ias.tools.common.dd.webapp.LocaleCharsetInfo;
import com.meltatra.ias.tools.common.dd.webapp.Servlet;
import com.meltatra.ias.tools.common.dd.webapp.SessionConfig;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.dd.webapp.WebProperty;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.common.IASExportStubsPanel;
import com.meltatra.ias.tools.forte.ejb.IASServer;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Random;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

public class Utils {

    public static final int MANDATORY_WITHOUTSPACES = 1;
    public static final int MANDATORY_WITHSPACES = 2;
    public static final int OPTIONAL_WITHOUTSPACES = 3;
    public static final int OPTIONAL_WITHSPACES = 4;
    public static final int OPTIONAL_LONG = 5;
    public static final int MANDATORY_LONG = 6;
    public static final int MANDATORY_INT_1 = 7;
    public static final int OPTIONAL_INT_1 = 8;
    
    
    private static Random random = new Random();    
    static Class utilsClass;


    public static void displayMessage(String msg, String title) {
            NotifyUtil.showError(msg, title);
    }
    
    public static String getRangeStringForInt0(Class type, String label) {
        
        String message = (
            NbBundle.getMessage((utilsClass != null) ? utilsClass : (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                "DESC_Invalid_value_of"));
        message = message.concat(NbBundle.getMessage(type, label));
        message = message.concat("\n");
        message = message.concat(
             (NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                   (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                   "DESC_valid_value_ranges_from")));
        message = message.concat(" 0 " );
        message = message.concat(
             (NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                  (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                  "DESC_to")));
        message = message.concat(Integer.toString(Integer.MAX_VALUE));
        return message;
    }

    
    public static String getRangeStringForInt1(Class type, String label) {
        
        String message = (
            NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                "DESC_Invalid_value_of"));
        message = message.concat(NbBundle.getMessage(type, label));
        message = message.concat("\n");
        message = message.concat(
             (NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                   (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                   "DESC_valid_value_ranges_from")));
        message = message.concat(" 1 " );
        message = message.concat(
             (NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                  (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                  "DESC_to")));
        message = message.concat(Integer.toString(Integer.MAX_VALUE));
        return message;
    }

    
    public static String getRangeStringForInt1_99(Class type, String label) {
        
        String message = (
            NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                "DESC_Invalid_value_of"));
        message = message.concat(NbBundle.getMessage(type, label));
        message = message.concat("\n");
        message = message.concat(
             (NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                   (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                   "DESC_valid_value_ranges_from")));
        message = message.concat(" 1 " );
        message = message.concat(
             (NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                  (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                  "DESC_to")));
        message = message.concat(Integer.toString(99));
        return message;
    }

    
    public static String getRangeStringForLong0(Class type, String label) {
        
        String message = (
            NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                "DESC_Invalid_value_of"));
        message = message.concat(NbBundle.getMessage(type, label));
        message = message.concat("\n");
        message = message.concat(
             (NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                   (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                   "DESC_valid_value_ranges_from")));
        message = message.concat(" 0 " );
        message = message.concat(
             (NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                  (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                  "DESC_to")));
        message = message.concat(Long.toString(Long.MAX_VALUE));
    
        return message;
    }
    
    public static String getRangeStringForLong1(Class type, String label) {
        
        String message = (
            NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                "DESC_Invalid_value_of"));
        message = message.concat(NbBundle.getMessage(type, label));
        message = message.concat("\n");
        message = message.concat(
             (NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                   (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                   "DESC_valid_value_ranges_from")));
        message = message.concat(" 1 " );
        message = message.concat(
             (NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                  (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                  "DESC_to")));
        message = message.concat(Long.toString(Long.MAX_VALUE));
    
        return message;
    }

    public static String getRangeStringForLong(Class type, String label) {
        
        String message = (
            NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                "DESC_Invalid_value_of"));
        message = message.concat(NbBundle.getMessage(type, label));
        message = message.concat("\n");
        message = message.concat(
             (NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                   (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                   "DESC_valid_value_ranges_from")));
        message = message.concat(" ");
        message = message.concat(Long.toString(Long.MIN_VALUE));
        message = message.concat(" ");
        message = message.concat(
             (NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                  (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                  "DESC_to")));
        message = message.concat(Long.toString(Long.MAX_VALUE));
    
        return message;
    }


    public static String getValidStringMsgForString
        (Class type, String label) {

        String message = (
            NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                "DESC_Invalid_value_of"));
        message = message.concat(NbBundle.getMessage(type, label));
        message = message.concat("\n");
        
        message = message.concat(
             (NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                  (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                  "DESC_not_a_valid_string")));
        message = message.concat(".");
        message = message.concat(" ");
        message = message.concat(
             (NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                  (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                  "DESC_space_characters_not_allowed")));
        return message;
    }


   public static String getNullStringMsg
        (Class type, String label) {

        String message = (
            NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                "DESC_you_must_enter_value_for"));
        message = message.concat(NbBundle.getMessage(type, label));
        return message;
    }


   public static String getErrorMessage
        (Class type, String label, int validationType, String value) {

       switch(validationType) {
           
           case MANDATORY_WITHOUTSPACES :
       
               if (0 == value.length()) {
                   return getNullStringMsg(type, label);
               } else {
                   return getValidStringMsgForString(type, label);
               }
       
           case MANDATORY_WITHSPACES :
               return getNullStringMsg(type, label);
           
           case OPTIONAL_WITHOUTSPACES :
               return getValidStringMsgForString(type, label);

           case MANDATORY_LONG:
           case OPTIONAL_LONG:
               return getRangeStringForLong(type, label);

           case MANDATORY_INT_1:    
           case OPTIONAL_INT_1:
               return getRangeStringForInt1(type, label);
               
           default:
               Reporter.assertIt(false);
               return new String("control should never reach here");
       }
    }


    public static String getValidStringMsgForFilename
        (Class type, String label) {
        
        String message = (
            NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                "DESC_Invalid_value_of"));
        message = message.concat(NbBundle.getMessage(type, label));
        message = message.concat("\n");
        
        message = message.concat(
             (NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                  (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                  "DESC_not_a_valid_filename")));
        return message;
   }


   public static String getValidStringMsgForClassname
        (Class type, String label) {
        
        String message = (
            NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                "DESC_Invalid_value_of"));
        message = message.concat(NbBundle.getMessage(type, label));
        message = message.concat("\n");
        
        message = message.concat(
             (NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                  (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                  "DESC_not_a_valid_classname")));
        return message;
    }
   
   public static String getValidStringMsgForIdentifier
        (Class type, String label) {
        
        String message = (
            NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                "DESC_Invalid_value_of"));
        message = message.concat(NbBundle.getMessage(type, label));
        message = message.concat("\n");
        
        message = message.concat(
             (NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                  (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                  "DESC_not_a_valid_identifier")));
        return message;
    }


    public static boolean isValidInt0(String value) {
        int val;
        try {
            val = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return false;
        }
        if (val < 0) {
            return false;
        }
        return true;
    }


    public static boolean isOptionalValidInt1(String value) {

        // if its not mandatory and its zero length, its valid
        if(value.length() == 0) {
            return true;
        } else {
            return isValidInt1(value);
        }
    }


    public static boolean isValidInt1(String value) {
        int val;
        try {
            val = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return false;
        }
        if (val < 1) {
            return false;
        }
        return true;
    }


    public static boolean isValidInt1_99(String value) {
        int val;
        try {
            val = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return false;
        }
        if(val < 1 || val > 99) {
            return false;
        }
        return true;
    }
  

    public static boolean isValidLong0(String value) {
        long val;
        try {
            val = Long.parseLong(value);
        } catch (NumberFormatException e) {
            return false;
        }
        if (val < 0) {  
            return false;
        }
        return true;
    }


    public static boolean isValidLong1(String value) {
        long val;
        try {
            val = Long.parseLong(value);
        } catch (NumberFormatException e) {
            return false;
        }
        if (val < 1) {  
            return false;
        }
        return true;
    }

  
    public static boolean isValidOptionalLong(String value) {

        // if its not mandatory and its zero length, its valid
        if(value.length() == 0) {
            return true;
        } else {
            return isValidLong(value);
        }
    }


    public static boolean isValidLong(String value) {
        try {
            Long.parseLong(value);
        } catch (NumberFormatException e) {
            return false;
        }

        return true;
    }

  
    // TBD
    public static boolean isValidIdentifier(String value) {

        return true;
    }


    public static boolean isValidString(String value, int validationType) {
        switch(validationType) {
            
            case MANDATORY_WITHOUTSPACES :
                return isAbsValidString(value);

            case MANDATORY_WITHSPACES :
                if(0 == value.length()) {
                    return false;
                } else {
                    return true;
                }

            case OPTIONAL_WITHOUTSPACES:
                return isValidString(value);

            case MANDATORY_LONG:
                return isValidLong(value);

            case OPTIONAL_LONG:
                return isValidOptionalLong(value);
            
            case MANDATORY_INT_1:
                return isValidInt1(value);
                    
            case OPTIONAL_INT_1:
                return isOptionalValidInt1(value);

            default :
                Reporter.assertIt(validationType == OPTIONAL_WITHSPACES);
        }
        return true;
    }
 
 
    // valid when the value contains no space characters; empty is valid
    public static boolean isValidString(String value) {
        int length = value.length();
        char c = '\u0000';
        
        for (int i = 0; i < length; i++) {
            c = value.charAt(i);
            if (c == ' ')
                return false;
        }
        return true;
    }
    

    // valid when the value is non-empty and contains no space characters
    public static boolean isAbsValidString(String value) {
        
        if (isValidString(value)) {
            if (0 == value.length()) {
               return false;
            }
            return true;
        } else {
            return false;
        }

    }
    
    
    public static boolean isAbsValidString
        (String value, StringBuffer errMsg, Class type, String label) {

        if (0 != value.length()) {
            if (isValidString(value)) {
                return true;
            } else {
                errMsg.append(getValidStringMsgForString(type, label));
                return false;
            }
        } else {
            errMsg.append(getNullStringMsg(type, label));
            return false;
        }
    }

    
    // TBD
    public static boolean isValidFilename(String value) {
        
        return true;
    }


    // TBD
    public static boolean isValidClassname(String value) {
      
        return true;
    }
    

    public static String removeSpacesWithUnderscores(String value) {
   
        return value;
    }


    public static String createResourceFileName(String prefix) {
        String fileName;
        Integer uid;
        
        int id = random.nextInt();
        if(id < 0)  {
            id = -id;
        }
        uid = new Integer(id);
        fileName = prefix + uid.toString() + ".xml" ;
        return fileName;
    }
    

    public static String getXmlAsString(BaseBean ddGraph) throws IOException {
        
        Reporter.verbose("getXmlAsString");

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String theString = null;
        
        // write out the deployment descriptor in xml format 
        ddGraph.write(baos);
        theString = baos.toString("UTF8");

        return theString;
    }


    /**
     * Copies the entries of a jar into a new jar and adds new file entries
     *
     * @param inFile input jar
     * @param outFile output jar
     * @param newEntries files to be added to the jar
     */
    
    public static void addFilesToJar(File inFile, File outFile, ArchiveEntry[] newEntries)
        throws IOException {

        Reporter.verbose("addFilesToJar");

        JarFile inJar = new JarFile(inFile);
        JarOutputStream outJar = new JarOutputStream(new FileOutputStream(outFile));
        byte buffer[] = new byte[1024];

        ZipEntry entry;
        InputStream in;
        
        // copy old entries over
        for(Enumeration entries = inJar.entries(); entries.hasMoreElements(); ) {
            entry = (ZipEntry)(entries.nextElement());
            outJar.putNextEntry(entry);
            in = inJar.getInputStream(entry);
            copyBytes(buffer, in, outJar);
            
        }

        // add the new entries
        for(int i = 0; i < newEntries.length; i++) {
            entry = new ZipEntry(newEntries[i].getName());
            outJar.putNextEntry(entry);
            in = newEntries[i].createInputStream();
            copyBytes(buffer, in, outJar);
        }
        
        outJar.close();
        inJar.close();
    }
    
    
    /**
     * Copies bytes from in to out using byte array buffer.
     */
    private static void copyBytes(byte buffer[], InputStream in, OutputStream out)
        throws IOException {

        Reporter.verbose("copyBytes");
        while (true) {
            int count = in.read(buffer);
            if (count == -1)
                break;
            out.write(buffer, 0, count);
        }
    }
    


    /**
     * This method fetches client stubs jar from the server
     *
     * @return the client stubs jar as returned by the server instance,
     * or null if the export did not happen
     *
     * @param instanceName the instance name of the server for which the
     * stubs jar is required 
     *
     * @param appName the name of the application
     *
     * @param appType type of application
     *
     * @param user the user name to authenticate with
     *
     * @param destDir destination directory for exporting the jar
     */             

    public static String fetchStubsJar(String instanceName, String appName, int appType,
                                   HostAndPort hostAndPort, String user, String password,
                                   String destDir) {

        Reporter.verbose("Instance Name : " + instanceName);
        Reporter.verbose("Application Name : " + appName);        
        Reporter.verbose("Application Type : " + appType);
        Reporter.verbose("Host And Port : " + hostAndPort);
        int port = hostAndPort.getPort();
        Reporter.verbose("Port : " + port);        
        String host = hostAndPort.getHost();
        Reporter.verbose("Host : " + host);        
        Reporter.verbose("User Name : " + user);

        String                  stubsJar                    = null;
        File                    stubsExportLocation         = null;
        ServerInstanceManager   serverInstanceManager       = null;
        AppServerInstance       appServerInstance           = null;

        ServerInstanceManagerFactory serverInstanceManagerFactory =
                                ServerInstanceManagerFactory.getFactory();

        serverInstanceManager =
            serverInstanceManagerFactory.getServerInstanceManager(hostAndPort,
                                                                   user, password);
        try {
            appServerInstance =
                serverInstanceManager.getServerInstance(instanceName);
        } catch (AFTargetNotFoundException afe) {
            Reporter.verbose(new StackTrace(afe));
            return null;
        }

        appServerInstance.getDeployedApplication(appName);

        boolean isAppDeployed = isAppDeployed(appServerInstance, appName);

        if(isAppDeployed) {
                 
            File exportLocation = null;
            if(destDir == null) {
                IASExportStubsPanel stubsPanel =
                            new IASExportStubsPanel(stubsExportLocation);
                exportLocation = stubsPanel.getSelectedFile();

                if(exportLocation == null)
                    return null;

                // find the destination directory from the file chooser
                destDir = exportLocation.getAbsolutePath();
                Reporter.verbose("destination directory : " + destDir);
            }

            try {
                stubsJar = appServerInstance.exportClientStubs(appName, appType, destDir);
            } catch(AFException afe) {
                TopManager.getDefault().setStatusText(
                        NbBundle.getMessage(
                                (utilsClass != null) ? utilsClass :
                                    (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                    "MSG_ExportFailed"));
                Reporter.verbose(new StackTrace(afe));
                return null;
            }
                    
            stubsExportLocation = exportLocation;
            TopManager.getDefault().setStatusText(
                    NbBundle.getMessage(
                                (utilsClass != null) ? utilsClass :
                                    (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                    "MSG_ExportFinished"));
        }
        else {
            String msg = NbBundle.getMessage(
                                        (utilsClass != null) ? utilsClass :
                                            (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                            "MSG_AppNotDeployed");
            TopManager.getDefault().setStatusText(msg);
            NotifyUtil.showInformation(msg,
                NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                        (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                        "MSG_ExportFailed"));
        }
                    
        return stubsJar;
    }

    void NotifyException( Exception e, String msg ) {
        String txt = msg + e;

        TopManager.getDefault().notify( new NotifyDescriptor.Message( txt ) );
    }

    
    /**
     * Copies a sun-ejb-jar.xml bean into a new bean, leaving out
     * empty values.
     * 
     * @param sunEjbJar a sun-ejb-jar.xml file represented as a bean        
     * @param newSunEjbJar the bean that receives the copied values
     */       
    public static void purgeSunEjbJar(SunEjbJar sunEjbJar, SunEjbJar newSunEjbJar) {

        Reporter.verbose("purgeSunEjbJar");
        SecurityRoleMapping[] securityRoleMapping = sunEjbJar.getSecurityRoleMapping();
        if (securityRoleMapping != null) {
            purgeSecurityRoleMapping(securityRoleMapping, newSunEjbJar);
        }

        EnterpriseBeans enterpriseBeans = sunEjbJar.getEnterpriseBeans();
        if(enterpriseBeans != null) {
            EnterpriseBeans newEnterpriseBeans = new EnterpriseBeans();
            newSunEjbJar.setEnterpriseBeans(newEnterpriseBeans);
            purgeEnterpriseBeans(enterpriseBeans, newEnterpriseBeans);

        }
    }

    private static void purgeEnterpriseBeans(EnterpriseBeans enterpriseBeans,
                                             EnterpriseBeans newEnterpriseBeans) {
        
        // loop through each attribute of enterprise beans node
        Reporter.verbose("purgeEnterpriseBeans " );
        String name = enterpriseBeans.getName();
        if(name != null && name.length() > 0) {
            newEnterpriseBeans.setName(name);
        }

        String uniqueId = enterpriseBeans.getUniqueId();
        if(uniqueId != null && uniqueId.length() > 0)  {
            newEnterpriseBeans.setUniqueId(uniqueId);
        }

        Ejb[] ejb = enterpriseBeans.getEjb();
        if (ejb != null) {
            purgeEjb(ejb, newEnterpriseBeans);
        }

        PmDescriptors pmDescriptors = enterpriseBeans.getPmDescriptors();
        if(pmDescriptors != null) {
            PmDescriptors newPmDescriptors = (PmDescriptors)pmDescriptors.clone();
            newEnterpriseBeans.setPmDescriptors(newPmDescriptors);
        }

        CmpResource cmpResource = enterpriseBeans.getCmpResource();
        if(cmpResource != null){
            purgeCmpResource(cmpResource, newEnterpriseBeans);
        }
    }


    private static void purgeCmpResource(CmpResource cmpResource, EnterpriseBeans enterpriseBeans) {
          
        Reporter.verbose("purgeCmpResource");
        String jndiName = cmpResource.getJndiName();
        if(jndiName != null && jndiName.length() > 0) {

            CmpResource newCmpResource = new CmpResource();
            enterpriseBeans.setCmpResource(newCmpResource);
            newCmpResource.setJndiName(jndiName);

            DefaultResourcePrincipal defaultResourcePrincipal =
                cmpResource.getDefaultResourcePrincipal();
            if(defaultResourcePrincipal != null) {
                purgeDefaultResourcePrincipal(defaultResourcePrincipal, newCmpResource);
            }
            
        }
    }


    private static void purgeSecurityRoleMapping(SecurityRoleMapping[] securityRoleMapping,
                                                 SunEjbJar sunEjbJar) {
        
        Reporter.verbose("purgeSecurityRoleMapping");
        int noOfRoles = securityRoleMapping.length;

        SecurityRoleMapping newSecurityRoleMapping = null;
        String roleName = null;
        String principalName = null;
        String groupName = null;
        int principalNameCount = 0;
        int groupNameCount = 0;
        
        for(int i = 0; i < noOfRoles; i++) {
            roleName = securityRoleMapping[i].getRoleName();
            if(roleName != null && roleName.length() > 0) {
                newSecurityRoleMapping = new SecurityRoleMapping();
                sunEjbJar.addSecurityRoleMapping(newSecurityRoleMapping);
                newSecurityRoleMapping.setRoleName(roleName);

                principalNameCount = securityRoleMapping[i].sizePrincipalName();
                for(int j = 0; j < principalNameCount; j++) {
                    principalName = securityRoleMapping[i].getPrincipalName(j);
                    if(principalName != null && principalName.length() > 0) {
                        newSecurityRoleMapping.addPrincipalName(principalName);
                    }
                }

                groupNameCount = securityRoleMapping[i].sizeGroupName();
                for(int k = 0; k < groupNameCount; k++) {
                    groupName = securityRoleMapping[i].getGroupName(k);
                    if(groupName != null && groupName.length() > 0) {
                        newSecurityRoleMapping.addGroupName(groupName);
                    }
                }
            }
        }
    }


    private static void purgeMdbConnectionFactory(MdbConnectionFactory mdbConnectionFactory,
                                                  Ejb ejb) {

        Reporter.verbose("purgeMdbConnectionFactory");
        String jndiName = mdbConnectionFactory.getJndiName();
        if(jndiName != null && jndiName.length() > 0) {

            MdbConnectionFactory newMdbConnectionFactory = new MdbConnectionFactory();
            ejb.setMdbConnectionFactory(newMdbConnectionFactory);
            newMdbConnectionFactory.setJndiName(jndiName);
            
            DefaultResourcePrincipal defaultResourcePrincipal =
                mdbConnectionFactory.getDefaultResourcePrincipal();
            if(defaultResourcePrincipal != null) {
                purgeDefaultResourcePrincipal(defaultResourcePrincipal, newMdbConnectionFactory);
            }
            
        }        
    }
    

    private static void purgeDefaultResourcePrincipal(
                            DefaultResourcePrincipal defaultResourcePrincipal,
                            ResourceRef resourceRef) {

        Reporter.verbose("purgeDefaultResourcePrincipal");
        String name = defaultResourcePrincipal.getName();
        if(name != null && name.length() > 0) {

            DefaultResourcePrincipal newDefaultResourcePrincipal =
                new DefaultResourcePrincipal();
            resourceRef.setDefaultResourcePrincipal(newDefaultResourcePrincipal);
            newDefaultResourcePrincipal.setName(name);

            String password = defaultResourcePrincipal.getPassword();
            newDefaultResourcePrincipal.setPassword(password);
        }        
    }
    

    private static void purgeDefaultResourcePrincipal(
                            DefaultResourcePrincipal defaultResourcePrincipal,
                            CmpResource cmpResource) {

        Reporter.verbose("purgeDefaultResourcePrincipal");
        String name = defaultResourcePrincipal.getName();
        if(name != null && name.length() > 0) {

            DefaultResourcePrincipal newDefaultResourcePrincipal =
                new DefaultResourcePrincipal();
            cmpResource.setDefaultResourcePrincipal(newDefaultResourcePrincipal);
            newDefaultResourcePrincipal.setName(name);

            String password = defaultResourcePrincipal.getPassword();
            newDefaultResourcePrincipal.setPassword(password);
        }        
    }    
    
    private static void purgeDefaultResourcePrincipal(
                            DefaultResourcePrincipal defaultResourcePrincipal,
                            MdbConnectionFactory mdbConnectionFactory) {
        
        Reporter.verbose("purgeDefaultResourcePrincipal");
        String name = defaultResourcePrincipal.getName();
        if(name != null && name.length() > 0) {
            
            DefaultResourcePrincipal newDefaultResourcePrincipal =
                new DefaultResourcePrincipal();
            mdbConnectionFactory.setDefaultResourcePrincipal(newDefaultResourcePrincipal);
            newDefaultResourcePrincipal.setName(name);
            
            String password = defaultResourcePrincipal.getPassword();
            newDefaultResourcePrincipal.setPassword(password);
        }        
    }    
    
    
    private static void purgeEjb(Ejb[] ejb, EnterpriseBeans enterpriseBeans) {
        
        Reporter.verbose("purgeEjb");
        int noOfEjbs = ejb.length;
        Ejb newEjb = null;
        EjbRef[] ejbRef = null;
        EjbRef[] newEjbRef = null;
        ResourceRef[] resourceRef  = null;
        ResourceRef[] newResourceRef = null;
        ResourceEnvRef[] resourceEnvRef = null;
        ResourceEnvRef[] newResourceEnvRef = null;
        Principal principal = null;
        Principal newPrincipal = null;
        String jmsDurableSubscriptionName = null;
        String jmsMaxMessagesLoad = null;
        String refreshPeriodInSeconds = null;        
        BeanPool beanPool = null;
        BeanPool newBeanPool = null;
        BeanCache beanCache = null;
        BeanCache newBeanCache = null;

        for(int i = 0; i < noOfEjbs; i++) {

            newEjb = new Ejb();
            enterpriseBeans.addEjb(newEjb);
            
            newEjb.setEjbName(ejb[i].getEjbName());
            String jndiName = ejb[i].getJndiName();
            newEjb.setJndiName(jndiName);

            ejbRef = ejb[i].getEjbRef();
            if(ejbRef != null) {
                purgeEjbRef(ejbRef, newEjb);
            }

            resourceRef = ejb[i].getResourceRef();
            if(resourceRef != null) {
                purgeResourceRef(resourceRef, newEjb);
            }

            resourceEnvRef = ejb[i].getResourceEnvRef();
            if(resourceEnvRef != null) {
                purgeResourceEnvRef(resourceEnvRef, newEjb);
            }

            newEjb.setPassByReference(ejb[i].getPassByReference());

            Cmp cmp = ejb[i].getCmp();
            if(cmp != null) {
                Cmp newCmp = (Cmp)cmp.clone();
                newEjb.setCmp(newCmp);
            }

            principal = ejb[i].getPrincipal();
            if(principal != null) {
                purgePrincipal(principal, newEjb);
            }

            MdbConnectionFactory mdbConnectionFactory = ejb[i].getMdbConnectionFactory();
            if(mdbConnectionFactory != null) {
                purgeMdbConnectionFactory(mdbConnectionFactory, newEjb);
            }

            jmsDurableSubscriptionName = ejb[i].getJmsDurableSubscriptionName();
            if(jmsDurableSubscriptionName != null && jmsDurableSubscriptionName.length() > 0) {
                newEjb.setJmsDurableSubscriptionName(jmsDurableSubscriptionName);
            }

            jmsMaxMessagesLoad = ejb[i].getJmsMaxMessagesLoad();
            if(jmsMaxMessagesLoad != null && jmsMaxMessagesLoad.length() > 0) {
                newEjb.setJmsMaxMessagesLoad(jmsMaxMessagesLoad);
            }

            IorSecurityConfig iorSecurityConfig = ejb[i].getIorSecurityConfig();
            if(iorSecurityConfig != null) {
                IorSecurityConfig newIorSecurityConfig = (IorSecurityConfig) iorSecurityConfig.clone();
                newEjb.setIorSecurityConfig(newIorSecurityConfig);
            }

            String value = ejb[i].getIsReadOnlyBean();
            if(value != null) {
                if(value.equals("YES"))
                    value = "true";
                if(value.equals("NO"))
                    value = "false";
            }
            
            newEjb.setIsReadOnlyBean(value);
            
            refreshPeriodInSeconds = ejb[i].getRefreshPeriodInSeconds();
            if(refreshPeriodInSeconds != null && refreshPeriodInSeconds.length() > 0) {
                newEjb.setRefreshPeriodInSeconds(refreshPeriodInSeconds);
            }

            newEjb.setCommitOption(ejb[i].getCommitOption());

            GenClasses genClasses = ejb[i].getGenClasses();
            if(genClasses != null) {
                GenClasses newGenClasses = (GenClasses) genClasses.clone();
                newEjb.setGenClasses(newGenClasses);
            }
            
            beanPool = ejb[i].getBeanPool();
            if(beanPool != null) {
                purgeBeanPool(beanPool, newEjb);
            }

            beanCache = ejb[i].getBeanCache();
            if(beanCache != null) {
                purgeBeanCache(beanCache, newEjb);
            }
        }
    }


    private static void purgeEjbRef(EjbRef[] ejbRef, Ejb ejb) {

        Reporter.verbose("purgeEjbRef");
        int size = ejbRef.length;

        for(int i = 0; i < size; i++) {
            String ejbRefName = ejbRef[i].getEjbRefName();
            if(ejbRefName != null && ejbRefName.length() > 0) {

                EjbRef newEjbRef = new EjbRef();
                ejb.addEjbRef(newEjbRef);
                newEjbRef.setEjbRefName(ejbRefName);
                String jndiName = ejbRef[i].getJndiName();
                newEjbRef.setJndiName(jndiName);
            }
        }
    }


    private static void purgeResourceRef(ResourceRef[] resourceRef, Ejb ejb) {

        Reporter.verbose("purgeResourceRef");
        int size = resourceRef.length;

        for(int i = 0; i < size; i++) {
            String resRefName = resourceRef[i].getResRefName();
            if(resRefName != null && resRefName.length() > 0) {

                ResourceRef newResourceRef = new ResourceRef();
                ejb.addResourceRef(newResourceRef);
                newResourceRef.setResRefName(resRefName);
                String jndiName = resourceRef[i].getJndiName();
                newResourceRef.setJndiName(jndiName);

                DefaultResourcePrincipal defaultResourcePrincipal =
                    resourceRef[i].getDefaultResourcePrincipal();
                if(defaultResourcePrincipal != null) {
                    purgeDefaultResourcePrincipal(defaultResourcePrincipal, newResourceRef);
                }
            }
        }
    }


    private static void purgeResourceEnvRef(ResourceEnvRef[] resourceEnvRef, Ejb ejb) {

        Reporter.verbose("purgeResourceEnvRef");
        int size = resourceEnvRef.length;

        for(int i = 0; i < size; i++) {
            String resourceEnvRefName = resourceEnvRef[i].getResourceEnvRefName();
            if(resourceEnvRefName != null && resourceEnvRefName.length() > 0) {

                ResourceEnvRef newResourceEnvRef = new ResourceEnvRef();
                ejb.addResourceEnvRef(newResourceEnvRef);
                newResourceEnvRef.setResourceEnvRefName(resourceEnvRefName);

                String jndiName = resourceEnvRef[i].getJndiName();
                newResourceEnvRef.setJndiName(jndiName);
            }
        }
    }
    

    private static void purgePrincipal(Principal principal, Ejb ejb) {

        Reporter.verbose("purgePrincipal");
        String name = principal.getName();        
        if(name != null && name.length() > 0) {

            Principal newPrincipal = new Principal();
            ejb.setPrincipal(newPrincipal);
            newPrincipal.setName(name);
        }
    }

    private static void purgeBeanPool(BeanPool beanPool, Ejb ejb) {
            
        Reporter.verbose("purgeBeanPool");
        String steadyPoolSize = beanPool.getSteadyPoolSize();
        String resizeQuantity = beanPool.getResizeQuantity();
        String maxPoolSize = beanPool.getMaxPoolSize();
        String poolIdleTimeoutInSeconds = beanPool.getPoolIdleTimeoutInSeconds();
        String maxWaitTimeInMillis = beanPool.getMaxWaitTimeInMillis();

        if( (steadyPoolSize != null) ||
            (resizeQuantity != null) ||
            (maxPoolSize != null) ||
            (poolIdleTimeoutInSeconds != null) ||
            (maxWaitTimeInMillis != null ) ) {
            
            BeanPool newBeanPool = new BeanPool();
            ejb.setBeanPool(newBeanPool);

            if(steadyPoolSize != null && steadyPoolSize.length() > 0) {
                newBeanPool.setSteadyPoolSize(steadyPoolSize);
            }

            if(resizeQuantity != null && resizeQuantity.length() > 0) {
                newBeanPool.setResizeQuantity(resizeQuantity);
            }

            if(maxPoolSize != null && maxPoolSize.length() > 0) {
                newBeanPool.setMaxPoolSize(maxPoolSize);
            }

            if(poolIdleTimeoutInSeconds != null && poolIdleTimeoutInSeconds.length() > 0) {
                newBeanPool.setPoolIdleTimeoutInSeconds(poolIdleTimeoutInSeconds);
            }

            if(maxWaitTimeInMillis != null && maxWaitTimeInMillis.length() > 0) {
                newBeanPool.setMaxWaitTimeInMillis(maxWaitTimeInMillis);
            }
        }
   }


    private static void purgeBeanCache(BeanCache beanCache, Ejb ejb) {
        
        Reporter.verbose("purgeBeanCache");
        BeanCache newBeanCache = new BeanCache();
        ejb.setBeanCache(newBeanCache);

        String maxCacheSize = beanCache.getMaxCacheSize();
        if(maxCacheSize != null && maxCacheSize.length() > 0) {
            newBeanCache.setMaxCacheSize(maxCacheSize);
        }

        String resizeQuantity = beanCache.getResizeQuantity();
        if(resizeQuantity != null && resizeQuantity.length() > 0) {
            newBeanCache.setResizeQuantity(resizeQuantity);
        }

        String isCacheOverflowAllowed = beanCache.getIsCacheOverflowAllowed();
        if(isCacheOverflowAllowed != null && isCacheOverflowAllowed.length() > 0) {
            newBeanCache.setIsCacheOverflowAllowed(isCacheOverflowAllowed);
        }

        String cacheIdleTimeoutInSeconds = beanCache.getCacheIdleTimeoutInSeconds();
        if(cacheIdleTimeoutInSeconds != null && cacheIdleTimeoutInSeconds.length() > 0) {
            newBeanCache.setCacheIdleTimeoutInSeconds(cacheIdleTimeoutInSeconds);
        }

        String removalTimeoutInSeconds = beanCache.getRemovalTimeoutInSeconds();
        if(removalTimeoutInSeconds != null && removalTimeoutInSeconds.length() > 0) {
            newBeanCache.setRemovalTimeoutInSeconds(removalTimeoutInSeconds);
        }

        String victimSelectionPolicy = beanCache.getVictimSelectionPolicy();
        if(victimSelectionPolicy != null && victimSelectionPolicy.length() > 0) {
            newBeanCache.setVictimSelectionPolicy(victimSelectionPolicy);
        }
    }


 
    public static void purgeSunWebApp(SunWebApp sunWebApp, SunWebApp newSunWebApp) {

        Reporter.verbose("purgeSunWebApp");

        int count = sunWebApp.sizeSecurityRoleMapping();
        SecurityRoleMapping securityRoleMapping = null;
        SecurityRoleMapping newSecurityRoleMapping = null;

        for(int i = 0; i < count; i++) {
            securityRoleMapping = sunWebApp.getSecurityRoleMapping(i);
            if(securityRoleMapping != null) {
                newSecurityRoleMapping = (SecurityRoleMapping)securityRoleMapping.clone();
                newSunWebApp.addSecurityRoleMapping(newSecurityRoleMapping);
            }
        }

        count = sunWebApp.sizeServlet();
        Servlet servlet = null;
        Servlet newServlet = null;

        for(int i = 0; i < count; i++) {
            servlet = sunWebApp.getServlet(i);
            if(servlet != null) {
                newServlet = (Servlet)servlet.clone();
                newSunWebApp.addServlet(newServlet);
            }
        }
        
        SessionConfig sessionConfig = sunWebApp.getSessionConfig();
        if(sessionConfig != null) {
            SessionConfig newSessionConfig = (SessionConfig)sessionConfig.clone();
            newSunWebApp.setSessionConfig(newSessionConfig);
        }

        count = sunWebApp.sizeResourceEnvRef();
        ResourceEnvRef resourceEnvRef = null;
        ResourceEnvRef newResourceEnvRef = null;        

        for(int i = 0; i < count; i++) {
            resourceEnvRef = sunWebApp.getResourceEnvRef(i);
            if(resourceEnvRef != null) {
                newResourceEnvRef = (ResourceEnvRef)resourceEnvRef.clone();
                newSunWebApp.addResourceEnvRef(newResourceEnvRef);
            }
        }
        
        ResourceRef[] resourceRef = sunWebApp.getResourceRef();
        if(resourceRef != null) {
            purgeResourceRef(resourceRef, newSunWebApp);
        }
        
        count = sunWebApp.sizeEjbRef();
        EjbRef ejbRef = null;
        EjbRef newEjbRef = null;
        
        for(int i = 0; i < count; i++) {
            ejbRef = sunWebApp.getEjbRef(i);
            if(ejbRef != null) {
                newEjbRef = (EjbRef)ejbRef.clone();
                newSunWebApp.addEjbRef(newEjbRef);
            }
        }

        Cache cache = sunWebApp.getCache();
        if(cache != null) {
            Cache newCache = (Cache)cache.clone();
            newSunWebApp.setCache(newCache);
        }

        boolean classLoader = sunWebApp.isClassLoader();
        newSunWebApp.setClassLoader(classLoader);
        String extraClassPath = sunWebApp.getAttributeValue("ClassLoader", "ExtraClassPath");
        String delegate = sunWebApp.getAttributeValue("ClassLoader", "Delegate");

        if(extraClassPath != null && extraClassPath.length() > 0) {
            newSunWebApp.setAttributeValue("ClassLoader", "ExtraClassPath", extraClassPath);
        }

        if(delegate != null && delegate.length() > 0) {            
            newSunWebApp.setAttributeValue("ClassLoader", "Delegate", delegate);
        }

        JspConfig jspConfig = sunWebApp.getJspConfig();
        if(jspConfig != null) {
            JspConfig newJspConfig = (JspConfig)jspConfig.clone();
            newSunWebApp.setJspConfig(newJspConfig);
        }
        
        LocaleCharsetInfo localeCharsetInfo = sunWebApp.getLocaleCharsetInfo();
        if(localeCharsetInfo != null) {
            LocaleCharsetInfo newLocaleCharsetInfo = (LocaleCharsetInfo)localeCharsetInfo.clone();
            newSunWebApp.setLocaleCharsetInfo(newLocaleCharsetInfo);
        }

            
        count = sunWebApp.sizeWebProperty();
        WebProperty webProperty = null;
        WebProperty newWebProperty = null;        

        for(int i = 0; i < count; i++) {
            webProperty = sunWebApp.getWebProperty(i);
            if(webProperty != null) {
                newWebProperty = (WebProperty)webProperty.clone();
                newSunWebApp.addWebProperty(newWebProperty);
            }
        }
    }


    private static void purgeResourceRef(ResourceRef[] resourceRef, SunWebApp sunWebApp) {

        Reporter.verbose("purgeResourceRef");
        int size = resourceRef.length;

        for(int i = 0; i < size; i++) {
            String resRefName = resourceRef[i].getResRefName();
            if(resRefName != null && resRefName.length() > 0) {

                ResourceRef newResourceRef = new ResourceRef();
                sunWebApp.addResourceRef(newResourceRef);
                newResourceRef.setResRefName(resRefName);
                String jndiName = resourceRef[i].getJndiName();
                newResourceRef.setJndiName(jndiName);

                DefaultResourcePrincipal defaultResourcePrincipal =
                    resourceRef[i].getDefaultResourcePrincipal();
                if(defaultResourcePrincipal != null) {
                    purgeDefaultResourcePrincipal(defaultResourcePrincipal, newResourceRef);
                }
            }
        }
    }
            
    
    /**
     * Copies a sun-application-client.xml bean into a new bean; resource
     * refs without a name are left out.
     * 
     * @param sunApplicationClient a sun-application-client.xml file represented
     * as a bean
     * @param newSunApplicationClient the bean that receives the copied values
     */

    public static void purgeSunApplicationClient(SunApplicationClient sunApplicationClient,
                                                 SunApplicationClient newSunApplicationClient) {
        int count = sunApplicationClient.sizeResourceEnvRef();
        ResourceEnvRef resourceEnvRef = null;
        ResourceEnvRef newResourceEnvRef = null;
        
        for(int i = 0; i < count; i++) {
            resourceEnvRef = sunApplicationClient.getResourceEnvRef(i);
            if(resourceEnvRef != null) {
                newResourceEnvRef = (ResourceEnvRef)resourceEnvRef.clone();
                newSunApplicationClient.addResourceEnvRef(newResourceEnvRef);
            }
        }

        ResourceRef[] resourceRef = sunApplicationClient.getResourceRef();
        if(resourceRef != null) {
            purgeResourceRef(resourceRef, newSunApplicationClient);
        }

        count = sunApplicationClient.sizeEjbRef();
        EjbRef ejbRef = null;
        EjbRef newEjbRef = null;
        
        for(int i = 0; i < count; i++) {
            ejbRef = sunApplicationClient.getEjbRef(i);
            if(ejbRef != null) {
                newEjbRef = (EjbRef)ejbRef.clone();
                newSunApplicationClient.addEjbRef(newEjbRef);
            }
        }
    }
        

    private static void purgeResourceRef(ResourceRef[] resourceRef,
                                         SunApplicationClient sunApplicationClient) {
        
        Reporter.verbose("purgeResourceRef");
        int size = resourceRef.length;

        for(int i = 0; i < size; i++) {
            String resRefName = resourceRef[i].getResRefName();
            if(resRefName != null && resRefName.length() > 0) {
                
                ResourceRef newResourceRef = new ResourceRef();
                sunApplicationClient.addResourceRef(newResourceRef);
                newResourceRef.setResRefName(resRefName);
                String jndiName = resourceRef[i].getJndiName();
                newResourceRef.setJndiName(jndiName);
                
                DefaultResourcePrincipal defaultResourcePrincipal =
                    resourceRef[i].getDefaultResourcePrincipal();
                if(defaultResourcePrincipal != null) {
                    purgeDefaultResourcePrincipal(defaultResourcePrincipal, newResourceRef);
                }
            }
        }
    }

    public static void setDocType(SunApplicationClient sunApplicationClient) {

        Reporter.verbose("setDocType");
        String docTypePublicId = NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                            (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                            "VALUE_SUNONE_CLIENT_DOCTYPE_PUBLIC_ID");
        String docTypeSystemId = NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                            (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                        "VALUE_SUNONE_CLIENT_DOCTYPE_SYSTEM_ID");
        if(docTypePublicId != null && docTypeSystemId != null &&
           docTypePublicId.length() > 0 && docTypeSystemId.length() > 0) {
            sunApplicationClient.graphManager().setDoctype(docTypePublicId, docTypeSystemId);
        }
   }


    public static String getAppName(J2eeAppStandardData j2eeAppStandardData) {

        Server srv = IASServer.getSingleton();
        ArchiveResource archiveResource =
            j2eeAppStandardData.getResource(srv);
        String archiveName = archiveResource.getArchiveFileName();
        Reporter.verbose(" archive name : " + archiveName);

        // fetch only the name of the file without the preceding path separator chars
        String appFileName = null;
        int index = archiveName.lastIndexOf(File.separatorChar);
        if(index >= 0) {
            appFileName = archiveName.substring(index + 1);
        }
        else {
            appFileName = archiveName;
        }

        // fetch only the name of the file without the extension
        index = appFileName.lastIndexOf('.');
        String fn = appFileName.substring(0, index);
        Reporter.verbose("fn : " + fn);

        return fn;
    }

    public static boolean isAppDeployed(AppServerInstance appServerInstance, String appName) {
        boolean isAppDeployed = false;
        try {
            Iterator iterator = appServerInstance.getDeployedApplications();
            while(true) {
                if(!(iterator.hasNext()))
                    break;
                
                DeployedApplicationComponentBean deployedApplication = 
                    (DeployedApplicationComponentBean)iterator.next();
                String deployedAppName = deployedApplication.getAppName();
                Reporter.verbose("deployedAppName  : " + deployedAppName);
                
                if(appName.equals(deployedAppName)) {
                    isAppDeployed = true;
                    break;
                }
            }
        } catch(AFException afe) {
            TopManager.getDefault().setStatusText(
                NbBundle.getMessage((utilsClass != null) ? utilsClass :
                                        (utilsClass = classForName("com.meltatra.ias.tools.forte.Utils")),
                                        "MSG_DeployedAppCheckFailed"));
            Reporter.verbose(new StackTrace(afe));
        }
     
        return isAppDeployed;
    }

    
    public static void purgeSunApplication(SunApplication sunApplication,
                                           SunApplication newSunApplication) {
                                           
        Reporter.assertIt(sunApplication);
        Reporter.assertIt(newSunApplication);

        int count = sunApplication.sizeSecurityRoleMapping();
        SecurityRoleMapping securityRoleMapping = null;
        SecurityRoleMapping newSecurityRoleMapping = null;
            
        for(int i = 0; i < count; i++) {
            securityRoleMapping = sunApplication.getSecurityRoleMapping(i);
            if(securityRoleMapping != null) {
                newSecurityRoleMapping = (SecurityRoleMapping)securityRoleMapping.clone();
                newSunApplication.addSecurityRoleMapping(newSecurityRoleMapping);
            }
        }

        count = sunApplication.sizeWeb();
        Web web = null;
        Web newWeb = null;
        
        for(int i = 0; i < count; i++) {
            web = sunApplication.getWeb(i);
            if(web != null) {
                newWeb = (Web)web.clone();
                newSunApplication.addWeb(newWeb);
            }
        }


        String passByReference = sunApplication.getPassByReference();
        newSunApplication.setPassByReference(passByReference);
        
        String uniqueId = sunApplication.getUniqueId();
        newSunApplication.setUniqueId(uniqueId);        
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
// end class Utils
