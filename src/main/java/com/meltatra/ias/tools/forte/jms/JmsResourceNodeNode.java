/*
 * Root node of the JMS resource list: its children are a JmsResourceNodeChildren, its popup offers
 * adding a resource and help, and it subscribes to the global settings in its constructor so every
 * settings property change reloads the children's keys.
 */
package com.meltatra.ias.tools.forte.jms;

import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.AbstractNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class JmsResourceNodeNode extends AbstractNode implements PropertyChangeListener{

    public JmsResourceNodeNode() {
        super(new JmsResourceNodeChildren());
        setIconBase(  "/com/meltatra/ias/tools/forte/datasource/resources/DSNodeNodeIcon"  );
        // A fixed programmatic name; users see the bundle label set next.
        setName("preferablyUniqueNameForThisNodeAmongSiblings");
        this.setDisplayName (NbBundle.getMessage (JmsResourceNodeNode.class, "LBL_node"));
        this.setShortDescription (NbBundle.getMessage (JmsResourceNodeNode.class, "HINT_node"));       
        // The children also subscribe while attached, so one settings change can reload the keys
        // twice.
        IasGlobalOptionsSettings.getSingleton().addPropertyChangeListener(this);
    }

    // Create the popup menu
    protected SystemAction[] createActions() {
        // The null entry separates the add action from help in the popup menu.
        return new SystemAction[]{
                    SystemAction.get(JmsResourceNodeNode.addJmsResourceActionClass == null ? (JmsResourceNodeNode.addJmsResourceActionClass = JmsResourceNodeNode.loadClass ("com.meltatra.ias.tools.forte.actions.AddJmsResourceAction")) : JmsResourceNodeNode.addJmsResourceActionClass),
                    null,
                    SystemAction.get(JmsResourceNodeNode.helpMenuItemActionClass == null ? (JmsResourceNodeNode.helpMenuItemActionClass = JmsResourceNodeNode.loadClass ("com.meltatra.ias.tools.forte.util.HelpMenuItemAction")) : JmsResourceNodeNode.helpMenuItemActionClass)
                };
    }

    public HelpCtx getHelpCtx () {
        return new HelpCtx("S1_jmsres.html");
    }

    protected JmsResourceNodeChildren getJmsResourceNodeChildren() {
        // The cast holds because the constructor passes a JmsResourceNodeChildren.
        return (JmsResourceNodeChildren)this.getChildren();
    }

    public void propertyChange(PropertyChangeEvent event) {
        // Reloads whether or not the changed property concerns JMS resources.
        getJmsResourceNodeChildren().refreshKeys();

    }

    static Class jmsResourceNodeNodeClass;
    /**
     * Filled on first use through loadClass.
     */
    static Class addJmsResourceActionClass;
    static Class helpMenuItemActionClass;
    static Class loadClass (String className){
        try {
            // Failure surfaces as NoClassDefFoundError.
            return Class.forName (className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }
}
