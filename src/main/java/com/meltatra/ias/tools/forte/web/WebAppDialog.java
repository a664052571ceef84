/*
 * Opens a modal OK/Cancel dialog that edits one array from a web-application cache descriptor and
 * reports the result to property-change listeners. The constructor stores the owner component, the
 * array object and a paramType code. show() then picks a table editor for that code, seeds the
 * current value with the array, and attaches an adapter that turns each editor change into a typed
 * array passed to setValue. On OK the dialog fires one property change named after the edited
 * property, relabels the owner button with the entry count and closes. On Cancel it only detaches
 * the adapter and closes.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.CacheHelper;
import com.meltatra.ias.tools.common.dd.webapp.WebPropConstraintField;
import com.meltatra.ias.tools.common.dd.webapp.WebPropConstraintFieldValue;
import com.meltatra.ias.tools.common.dd.webapp.WebPropKeyField;
import com.meltatra.ias.tools.common.dd.webapp.WebProperty;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

public class WebAppDialog {
    
    static final ResourceBundle bundle = NbBundle.getBundle(WebAppDialog.class);
    /**
     * Only setValue assigns oldVal and currentVal. oldVal is therefore the value before the most
     * recent edit, and the two together are the old/new pair fired on OK.
     */
    private Object oldVal = null;
    private Object currentVal = null;
    /**
     * Event name used on OK. show() sets it per paramType, and it stays null when the code matches
     * no case.
     */
    private String currentProp = null;
    /**
     * Index into the owner array for codes 9 and 16. With the default -1, show() throws
     * ArrayIndexOutOfBoundsException for those codes, so callers must call setRow first.
     */
    private int row = -1;
    private int paramType = 0;
    private Object weAppObj = null;
    /**
     * Owner component. On OK it is cast to JButton to show the new count, so it must be a button.
     */
    private Component c = null;
    private boolean modal = true;
    private String title = null;
    private Dialog editDialog;
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }
    
    public WebAppDialog(Component c, boolean modal, Object obj, int paramType) {
	this.c = c;
	this.modal = modal;
	this.paramType = paramType;
	this.weAppObj = obj;
    }
    
    /**
     * show() creates at most one editor/adapter pair, matching paramType, and the others stay
     * null. The null checks in processOKEvent and processCancelEvent rely on this.
     */
    private WebPropertyArrayEditor wpae = null;
    private WebPropertyArrayChangeAdapter wpaeAdapter = null;
    private HttpMethodArrayEditor httpmae = null;
    private HttpMethodArrayChangeAdapter httpmaeAdapter = null;
    private KeyFieldArrayEditor kfae = null;
    private KeyFieldArrayChangeAdapter kfaeAdapter = null;
    private ConstraintFieldArrayEditor cfae = null;
    private ConstraintFieldArrayChangeAdapter cfaeAdapter = null;
    private ConstraintFieldValueArrayEditor cfvae = null;
    private ConstraintFieldValueArrayChangeAdapter cfvaeAdapter = null;
    
    public void show() {

	JPanel tPane = new JPanel();
	WebProperty[] wpA = null;
	WebPropConstraintField[] cfArr = null;
	WebPropConstraintField[] cfOwnerArr = null;
	WebPropConstraintFieldValue[] wpcfvArr = null;
	WebPropConstraintField wpcf = null;
	WebPropKeyField[] keyFieldArr = null;
	String[] httpMethodArr = null;
	CacheHelper[] chArr = null;
	CacheHelper ch = null;
	
	// Each case sets the title and event name, reads the array to edit, seeds currentVal with it,
	// builds the matching table editor and listens to it. Code 9 edits the properties of the
	// CacheHelper at row, and code 16 edits the values of the constraint field at row. Codes 13,
	// 14 and 15 edit the passed array itself. Any other code leaves the panel empty and the title
	// null.
	switch (paramType) {
	case 9:
	    title = bundle.getString("TTL_Cache_Helper");
	    currentProp = "WebPropertyArrayWrapper";
	    chArr = (CacheHelper[])weAppObj;
	    ch = chArr[row];
	    wpA = ch.getWebProperty();
	    setValue(wpA);
	    // The second argument is passed unchanged to each row editor the property table creates,
	    // as its paramType.
	    wpae = new WebPropertyArrayEditor(wpA, 11);
	    tPane.add(wpae.getCustomEditor(), BorderLayout.NORTH);
	    wpaeAdapter = new WebPropertyArrayChangeAdapter();
	    wpae.addPropertyChangeListener(wpaeAdapter);
	    break;
	    
	case 13:
	    title = bundle.getString("TTL_HttpMethod");
	    currentProp = "CacheHTTPMethodArray";
	    httpMethodArr = (String[])weAppObj;
	    setValue(httpMethodArr);
	    httpmae = new HttpMethodArrayEditor((String[])weAppObj);
	    tPane.add(httpmae.getCustomEditor(), BorderLayout.NORTH);
	    httpmaeAdapter = new HttpMethodArrayChangeAdapter();
	    httpmae.addPropertyChangeListener(httpmaeAdapter);
	    break;
	    
	case 14:
	    title = bundle.getString("TTL_KeyField");
	    currentProp = "CacheKeyFieldArray";
	    keyFieldArr = (WebPropKeyField[])weAppObj;
	    setValue(keyFieldArr);
	    kfae = new KeyFieldArrayEditor(keyFieldArr);
	    tPane.add(kfae.getCustomEditor(), BorderLayout.NORTH);
	    kfaeAdapter = new KeyFieldArrayChangeAdapter();
	    kfae.addPropertyChangeListener(kfaeAdapter);
	    break;
	    
	case 15:
	    title = bundle.getString("TTL_ConstraintField");
	    currentProp = "CacheConstraintFieldArray";
	    cfArr = (WebPropConstraintField[])weAppObj;
	    setValue(cfArr);
	    cfae = new ConstraintFieldArrayEditor(cfArr);
	    tPane.add(cfae.getCustomEditor(), BorderLayout.NORTH);
	    cfaeAdapter = new ConstraintFieldArrayChangeAdapter();
	    cfae.addPropertyChangeListener(cfaeAdapter);
	    break;
	    
	case 16:
	    title = bundle.getString("TTL_ConstraintFieldValue");
	    currentProp = "CacheConstraintFieldValueArray";
	    cfOwnerArr = (WebPropConstraintField[])weAppObj;
	    wpcf = cfOwnerArr[row];
	    wpcfvArr = wpcf.getConstraintFieldValue();
	    setValue(wpcfvArr);
	    cfvae = new ConstraintFieldValueArrayEditor(wpcfvArr);
	    tPane.add(cfvae.getCustomEditor(), BorderLayout.NORTH);
	    cfvaeAdapter = new ConstraintFieldValueArrayChangeAdapter();
	    cfvae.addPropertyChangeListener(cfvaeAdapter);
	    break;
	}

	// The OK and Cancel buttons report through this listener, not through the descriptor's return
	// value.
	DialogDescriptor dd = new DialogDescriptor(
	    tPane,
	    title,
	    true,
	    DialogDescriptor.OK_CANCEL_OPTION,
	    null,
	    DialogDescriptor.DEFAULT_ALIGN,
	    null,
	    new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    // Look at the event and figure out what to do with it.
		    if (evt.getSource() == NotifyDescriptor.CANCEL_OPTION) {
			processCancelEvent();
			closeEditDialog();
		    } else if (evt.getSource() == NotifyDescriptor.OK_OPTION) {
			// After firing, the button shows the count of the current value. With three entries
			// the label becomes "3" followed by the TXT_Param text, and a null value shows
			// TXT_ZeroParam.
			JButton btn = (JButton)c;
			processOKEvent();
			//update the Params count
			if(getValue() != null)
			    btn.setLabel(String.valueOf(((Object[])getValue()).length) + bundle.getString("TXT_Param"));
			else
			    btn.setLabel(bundle.getString("TXT_ZeroParam"));
			//Close the dialog
			closeEditDialog();
		    }
		}
	    });
	
	// No option closes the dialog by itself; the listener closes it.
	dd.setClosingOptions(new Object[] {});

	// Create our dialog.
	editDialog = TopManager.getDefault().createDialog(dd);
	// The descriptor is modal, so show() blocks until the listener closes the dialog.
	editDialog.show();
    }
    
    /**
     * Builds fresh WebProperty objects that copy Name, Value and description, so the stored value
     * does not share row objects with the table model.
     */
    class WebPropertyArrayChangeAdapter implements PropertyChangeListener {
	public void propertyChange(PropertyChangeEvent e) {
	    Object[] sObj = (Object[])e.getNewValue();
	    WebProperty[] wpArr = new WebProperty[sObj.length];
	    WebProperty wp = null;
	    for(int i = 0; i < sObj.length; i++) {
                wp = (WebProperty)sObj[i];
                wpArr[i] = new WebProperty();
                wpArr[i].setAttributeValue("Name",wp.getAttributeValue("Name"));
                wpArr[i].setAttributeValue("Value",wp.getAttributeValue("Value"));
                wpArr[i].setDescription(wp.getDescription());
	    }
	    setValue(wpArr);
	}
    }
    
    /**
     * This adapter and the three below copy the editor's Object[] into an array of the right type
     * by casting each element, keeping the same element objects. An element of another type throws
     * ClassCastException.
     */
    class HttpMethodArrayChangeAdapter implements PropertyChangeListener {
	public void propertyChange(PropertyChangeEvent e) {
	    Object[] sObj = (Object[])e.getNewValue();
	    String[] httpMethodArr = new String[sObj.length];
	    String s = null;
	    for(int i = 0; i < sObj.length; i++) {
                s = (String)sObj[i];
                httpMethodArr[i] = s;
	    }
	    setValue(httpMethodArr);
	}
    }
    
    class KeyFieldArrayChangeAdapter implements PropertyChangeListener {
	public void propertyChange(PropertyChangeEvent e) {
	    Object[] sObj = (Object[])e.getNewValue();
	    WebPropKeyField[] keyFieldArr = new WebPropKeyField[sObj.length];
	    for(int i = 0; i < sObj.length; i++)
		keyFieldArr[i] = (WebPropKeyField)sObj[i];
	    setValue(keyFieldArr);
	}
    }
    
    class ConstraintFieldArrayChangeAdapter implements PropertyChangeListener {
	public void propertyChange(PropertyChangeEvent e) {
	    Object[] sObj = (Object[])e.getNewValue();
	    WebPropConstraintField[] cfArr = new WebPropConstraintField[sObj.length];
	    for(int i = 0; i < sObj.length; i++)
		cfArr[i] = (WebPropConstraintField)sObj[i];
	    setValue(cfArr);
	}
    }
    
    class ConstraintFieldValueArrayChangeAdapter implements PropertyChangeListener {
	public void propertyChange(PropertyChangeEvent e) {
	    Object[] sObj = (Object[])e.getNewValue();
	    WebPropConstraintFieldValue[] cfvArr = new WebPropConstraintFieldValue[sObj.length];
	    for(int i = 0; i < sObj.length; i++)
		cfvArr[i] = (WebPropConstraintFieldValue)sObj[i];
	    setValue(cfvArr);
	}
    }
    
    /**
     * Fires one event with the edited property's name and the oldVal/currentVal pair;
     * PropertyChangeSupport skips it when both are equal and non-null. It then detaches whichever
     * adapter show() registered, so later editor changes no longer reach this dialog.
     */
    private void processOKEvent() {
	changes.firePropertyChange(currentProp, oldVal, currentVal);
	if (wpae != null && wpaeAdapter != null)
	    wpae.removePropertyChangeListener(wpaeAdapter);
	if (httpmae != null && httpmaeAdapter != null)
	    httpmae.removePropertyChangeListener(httpmaeAdapter);
	if (kfae != null && kfaeAdapter != null)
	    kfae.removePropertyChangeListener(kfaeAdapter);
	if (cfae != null && cfaeAdapter != null)
	    cfae.removePropertyChangeListener(cfaeAdapter);
	if (cfvae != null && cfvaeAdapter != null)
	    cfvae.removePropertyChangeListener(cfvaeAdapter);
    }
    
    /**
     * Discards the edit without firing. It only detaches the adapter, so listeners never see the
     * values set during editing.
     */
    private void processCancelEvent() {
	if (wpae != null && wpaeAdapter != null)
	    wpae.removePropertyChangeListener(wpaeAdapter);
	if (httpmae != null && httpmaeAdapter != null)
	    httpmae.removePropertyChangeListener(httpmaeAdapter);
	if (kfae != null && kfaeAdapter != null)
	    kfae.removePropertyChangeListener(kfaeAdapter);
	if (cfae != null && cfaeAdapter != null)
	    cfae.removePropertyChangeListener(cfaeAdapter);
	if (cfvae != null && cfvaeAdapter != null)
	    cfvae.removePropertyChangeListener(cfvaeAdapter);
    }
    
    public Object getValue() {
	return currentVal;
    }
    
    /**
     * Every change goes through here, so oldVal trails currentVal by one call.
     */
    public void setValue(Object obj) {
	oldVal = currentVal;
	currentVal = obj;
    }
    
    public void setRow(int row) {
	this.row = row;
    }

    /**
     * Valid only after show(). It nulls editDialog, so a second call would throw
     * NullPointerException.
     */
    private void closeEditDialog() {
	editDialog.setVisible(false);
	editDialog.dispose();
	editDialog = null;
    }
    
    /**
     * Prints each value's match expression and value to standard output, between START and END
     * lines.
     */
    private void printData(String label, WebPropConstraintFieldValue[] wpcfvArr) {
	System.out.println(label + " ... START");
	for(int i = 0; i < wpcfvArr.length; i++) {
	    System.out.println("matchExpr = " + wpcfvArr[i].getMatchExpr());
	    System.out.println("value = " + wpcfvArr[i].getValue());
	}
	System.out.println(label + " ... END");
    }
}
