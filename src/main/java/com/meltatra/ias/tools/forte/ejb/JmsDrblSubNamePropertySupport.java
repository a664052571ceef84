package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.forte.Utils;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/**
 * Property support for the JMS durable subscription name of a message-driven bean, edited with
 * a JmsDrblSubNamePropertyEditor.
 */
public class JmsDrblSubNamePropertySupport extends PropertySupport.Reflection {
    private Ejb ejb = null;
    private EjbStandardData.Ejb ejbData = null;

    /**
     * @param instance the Ejb of the sun-ejb-jar.
     * @param ejbData the bean in the IDE, told when the name changes.
     * @param name property name, "JmsDurableSubscriptionName".
     */
    public JmsDrblSubNamePropertySupport(Ejb instance, EjbStandardData.Ejb ejbData, String name)
    throws NoSuchMethodException {
        // super looks up the getter and setter for name by reflection, hence
        // NoSuchMethodException. getValue and setValue below replace them.
        super(instance, String.class, name);
        ejb = instance;
        this.ejbData = ejbData;
        // The property's name is then replaced by the localized title, the same text as the
        // display name.
        setName(NbBundle.getMessage(JmsDrblSubNamePropertySupport.class, "TTL_jms_durable_subsciption_name"));
        setDisplayName(NbBundle.getMessage(JmsDrblSubNamePropertySupport.class, "TTL_jms_durable_subsciption_name"));
        setShortDescription(NbBundle.getMessage(JmsDrblSubNamePropertySupport.class, "DSC_jms_durable_subsciption_name"));
    }

    public PropertyEditor getPropertyEditor() {
        return new JmsDrblSubNamePropertyEditor(this);
    }

    /** The name, or "" when none is set (the editor can't take null). */
    public Object getValue()
    throws IllegalAccessException, InvocationTargetException {
        // A missing element reads as null and is shown as "".
        String name = ejb.getJmsDurableSubscriptionName();
        return null == name ? "" : name;
    }

    /**
     * A valid name is stored, an empty one removes the element; an invalid one is refused with a
     * message and the Ejb is left as it was.
     */
    public void setValue(Object val)
    throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // isValid trims its own copy, so blanks around the name never make it invalid.
        if (isValid(val)) {
            String name = ((String)val).trim();
            // The name is stored trimmed. For example, "  " trims to "", which is stored as null
            // and removes the element.
            ejb.setJmsDurableSubscriptionName(name.length() == 0 ? null : name);
            // The IDE is told only after a value was stored; a refused value changes nothing and
            // notifies nothing.
            ejbData.itemModified();
        } else {
            // A refused value only shows a dialog. No exception leaves setValue.
            Utils.displayMessage(
                Utils.getValidStringMsgForString(JmsDrblSubNamePropertySupport.class, "LABEL_jms_durable_subsciption_name"),
                NbBundle.getMessage(JmsDrblSubNamePropertySupport.class, "TTL_Input_error"));
        }
    }

    /** Valid when it holds no space (surrounding blanks aside); empty is valid. */
    public boolean isValid(Object val) {
        // null and non-String values are invalid.
        return val instanceof String && Utils.isValidString(((String)val).trim());
    }
}
