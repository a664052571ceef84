/*
 * Root node of the runtime tab. It adds five fixed resource child nodes, then has its children
 * object rebuild its keys, and rebuilds them again on every property change fired by the global
 * options settings. It exposes one editable "IAS HOME" property. Its setter checks the path,
 * stores it in the global settings, points every admin instance at it and passes it to
 * Installer.loadIasClasses. An empty value clears the directory and removes all admin instances,
 * but only after the user confirms.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.Installer;
import com.meltatra.ias.tools.forte.datasource.DSNodeNode;
import com.meltatra.ias.tools.forte.editors.ChooseDirEditor;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.jdomanager.PMFactoryNodeNode;
import com.meltatra.ias.tools.forte.jms.JmsResourceNodeNode;
import com.meltatra.ias.tools.forte.mail.MailResourceNodeNode;
import com.meltatra.ias.tools.forte.pool.CPNodeNode;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.io.File;
import java.util.List;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class RuntimeTabNodeNode extends AbstractNode implements PropertyChangeListener, Node.Cookie {
    private String key;
    
    public RuntimeTabNodeNode(){
        super(new RuntimeTabNodeChildren());

        // The cast relies on the children object given to super being a Children.Array; if it is
        // not, a ClassCastException is thrown here.
        Children.Array children = (Children.Array) this.getChildren();
        
        children.add(new Node[]{new CPNodeNode(), new DSNodeNode(), 
                new JmsResourceNodeNode(), new PMFactoryNodeNode(), new MailResourceNodeNode()}); // NOI18N
        this.setIconBase("/com/meltatra/ias/tools/forte/resources/sun-cluster_16_pad"); //NOI18N
        this.setDefaultAction(SystemAction.get(org.openide.actions.PropertiesAction.class));
        this.setName("uniquw"); //NOI18N
        this.setDisplayName(NbBundle.getMessage(com.meltatra.ias.tools.forte.server.ServerInstancesNode.class, "LBL_SI")); // NOI18N
        this.setShortDescription(NbBundle.getMessage(RuntimeTabNodeNode.class, "HINT_SI")); // NOI18N
	// Once this listener is registered, every settings change runs propertyChange, which calls
	// refreshKeys again.
	IasGlobalOptionsSettings.getSingleton().addPropertyChangeListener(this);
	getRuntimeTabNodeChildren().setParentNode(this);
	getRuntimeTabNodeChildren().refreshKeys();
    }

      /**
       * Returns this node when the requested type is RuntimeTabNodeNode or a subclass of it; every
       * other type is handled by AbstractNode.
       */
      public Node.Cookie getCookie(Class type) {
        if (com.meltatra.ias.tools.forte.server.RuntimeTabNodeNode.class.isAssignableFrom(type)) {
                        return this;
                }
        return super.getCookie(type);
    }

    /**
     * The null entry places a separator between the configure action and the properties action in
     * the context menu.
     */
    protected SystemAction[] createActions(){
       return new SystemAction[]{
                       SystemAction.get(com.meltatra.ias.tools.forte.actions.ConfigureServerAction.class),null,
		SystemAction.get(org.openide.actions.PropertiesAction.class),
                SystemAction.get(com.meltatra.ias.tools.forte.util.HelpMenuItemAction.class)
	};
    }

    public HelpCtx getHelpCtx(){
        return new HelpCtx("S1_type.html"); //NOI18N
    }
    
    public RuntimeTabNodeChildren getRuntimeTabNodeChildren(){
        return ((RuntimeTabNodeChildren)this.getChildren());
    }
    /**
     * The event's property name is never checked, so any settings change triggers a full key
     * refresh.
     */
    public void propertyChange(PropertyChangeEvent evt){
            getRuntimeTabNodeChildren().refreshKeys();
    }
    
    protected Sheet createSheet(){
        Sheet sheet = super.createSheet();
                Sheet.Set props = sheet.get(Sheet.PROPERTIES);
                // The sheet from the superclass may lack a properties set, so one is created and
                // added before the property is put into it.
                if (props == null) {
                        props = Sheet.createPropertiesSet();
                        sheet.put(props);
                }
                props.put(new PropertySupport.ReadWrite("IAS HOME", java.lang.String.class, NbBundle.getMessage(com.meltatra.ias.tools.forte.server.RuntimeTabNodeNode.class, "LBL_IasHome"), NbBundle.getMessage(com.meltatra.ias.tools.forte.server.RuntimeTabNodeNode.class, "HINT_IasHome")) {
            public Object getValue() 
            {
                Reporter.info(IasGlobalOptionsSettings.getSingleton().getIASInstallDirectory().toString());
                // The value shown is the string form of the install directory currently held in
                // the global settings.
                return new String(IasGlobalOptionsSettings.getSingleton().getIASInstallDirectory().toString());
            }
            public void setValue(Object val) 
            {
                Reporter.info(val.toString());
                File valid_path = new File(val.toString());
                // A non-empty path that does not exist only shows a message and changes nothing;
                // for example, a missing "/opt/ias" leaves the settings as they were.
                if(val.toString().length()!=0 && !valid_path.exists())
                {
                    NotifyUtil.showInformation(NbBundle.getMessage(com.meltatra.ias.tools.forte.actions.ConfigureServerAction.class,"Msg_EnterValid"));
                }    
                else
                {
                    if(val.toString().length()!=0)
                    {
                        // The directory is stored first, then each admin instance's path is
                        // updated, and only then are classes loaded from the new directory.
                        IasGlobalOptionsSettings.getSingleton().setIASInstallDirectory(valid_path);
                        List admins = IasGlobalOptionsSettings.getSingleton().getAdminInstances();
                        for(int i=0;i<admins.size();i++)
                        {
                            AdminInstanceBean instance = (AdminInstanceBean) IasGlobalOptionsSettings.getSingleton().getAdminInstance(i);
                            instance.setPath(val.toString());
                        }
                        Installer.loadIasClasses(val.toString());
                    }    
                    else
                    {
                        // an empty value clears the install directory after confirmation
                        boolean state = NotifyUtil.showConfirmation(NbBundle.getMessage(com.meltatra.ias.tools.forte.actions.ConfigureServerAction.class,"Msg_RemoveIASHome"));
                        if(state)
                        {
                            // valid_path here was built from the empty string, and that File is
                            // what gets stored as the install directory.
                            IasGlobalOptionsSettings.getSingleton().setIASInstallDirectory(valid_path);
                            IasGlobalOptionsSettings.getSingleton().removeAllAdminInstances();
                            Installer.setIASDirectory("");
                        }
                    }
                }
            }
            public PropertyEditor getPropertyEditor() {
            Reporter.info("");
            // The editor starts from the current value returned by getValue.
            return new ChooseDirEditor((String) getValue() );
            }

        });
                // Sets the help ID for the properties set, separate from the node's own help
                // context.
                props.setValue("helpID", "S1_type_prop.html"); //NOI18N
		return sheet;
    }
           
}
