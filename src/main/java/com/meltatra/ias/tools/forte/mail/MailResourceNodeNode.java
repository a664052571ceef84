/*
 * Root node of the mail-resource folder. Its children are a MailResourceNodeChildren built in the
 * constructor, and its context menu offers adding a resource. It also listens to the global
 * options settings, so any change there makes those children reload their keys.
 */
package com.meltatra.ias.tools.forte.mail;

import com.meltatra.ias.tools.forte.actions.AddMailResourceAction;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.util.HelpMenuItemAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.AbstractNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

//=========================================================================

public class MailResourceNodeNode extends AbstractNode implements PropertyChangeListener {

//=========================================================================
//constructor
public MailResourceNodeNode() {
	// The children object is created here, which is what lets getMailResourceNodeChildren cast
	// getChildren() back to MailResourceNodeChildren.
	super(new MailResourceNodeChildren());
	setIconBase("/com/meltatra/ias/tools/forte/datasource/resources/DSNodeNodeIcon");
	setName("preferablyUniqueNameForThisNodeAmongSiblings");
	// The shown label and tooltip come from the bundle; the name set above stays constant.
	setDisplayName(NbBundle.getMessage(MailResourceNodeNode.class, "LBL_node"));
	setShortDescription(NbBundle.getMessage(MailResourceNodeNode.class, "HINT_node"));

	// From here on, every settings change of any property reaches propertyChange below.
	IasGlobalOptionsSettings.getSingleton().addPropertyChangeListener(this);
}

//=========================================================================
//createActions method
protected SystemAction[] createActions() {
	return new SystemAction[] {
                SystemAction.get(AddMailResourceAction.class),
		null,
                SystemAction.get(HelpMenuItemAction.class)
	};
}

//=========================================================================

public HelpCtx getHelpCtx () {
        return new HelpCtx ("S1_mail.html");
}

//=========================================================================
//getMailResourceNodeChildren method
protected MailResourceNodeChildren getMailResourceNodeChildren() {
	// The cast holds only while the children object is the one set in the constructor.
	return (MailResourceNodeChildren) getChildren();
}


//=========================================================================
//propertyChange method
public void propertyChange(PropertyChangeEvent evt) {
	// The event is not inspected; every change reloads the children's keys.
	getMailResourceNodeChildren().refreshKeys();
}
}
