package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.BeanPool;
import com.meltatra.ias.tools.forte.Utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class BeanPoolPropertyEditor extends PropertyEditorSupport {

    //Help Bundle
    static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");
    
    public BeanPool beanPool = null;

    String 	maxSize = null;
    String 	steadySize = null;
    String 	resize = null;
    String	poolIdleTimeout = null;
    String	maxWaitTime = null;

    private static String steadySizeStr = NbBundle.getMessage(BeanPoolPropertyEditor.class,
        "LABEL_steady_pool_size");
    private static String maxSizeStr = NbBundle.getMessage(BeanPoolPropertyEditor.class,
        "LABEL_max_pool_size");
    private static String resizeStr = NbBundle.getMessage(BeanPoolPropertyEditor.class,
        "LABEL_pool_resize_quantity");
    private static String poolIdleTimeoutStr = NbBundle.getMessage(BeanPoolPropertyEditor.class,
        "LABEL_pool_idle_timeout");
    private static String maxWaitTimeStr = NbBundle.getMessage(BeanPoolPropertyEditor.class,
        "LABEL_max_wait_time");

    JLabel	steadySizeLabel = null;
    JLabel  	maxSizeLabel = null;
    JLabel	resizeLabel = null;
    JLabel	poolIdleTimeoutLabel = null;
    JLabel	maxWaitTimeLabel = null;

    JTextField	steadySizeTextField = null;
    JTextField	maxSizeTextField = null;
    JTextField	resizeTextField = null;
    JTextField	poolIdleTimeoutTextField = null;
    JTextField	maxWaitTimeTextField = null;

    
    /**
    * This method is called by the IDE to determine whether this 
    * particular property editor provides a custom editor to edit 
    * its value. 
    *
    * @return <code>true</code> indicating that this property 
    * editor can provide a custom editor.
    */
    public boolean  	supportsCustomEditor() {
	return true;
    }
    
    public String getAsText() {
	return null;
    }
    
    // PaintableEditor methods
    public boolean isPaintable() {
	return true;
    }

    public void paintValue(Graphics gfx, Rectangle box) {
    }    


    public void setValue(Object value) {
	beanPool = (BeanPool) value;

	maxSize = new String(beanPool.getMaxPoolSize());
	steadySize = beanPool.getSteadyPoolSize();
	resize = new String(beanPool.getResizeQuantity());
	poolIdleTimeout = new String(beanPool.getPoolIdleTimeoutInSeconds());
	maxWaitTime = new String(beanPool.getMaxWaitTimeInMillis());

 	return;
    }
    public Object getValue() {
	return beanPool;	
    }

    private String getClassName(Object val) {
	Class clas = val.getClass(); 
	return clas.getName();
    }
	
    
    
    /** 
     *
     * Returns the component to use as a custom value editor.
     * @return  a custom component for editing this value.
     *
     */
    public Component getCustomEditor() {
	BeanPoolPanel comp = new BeanPoolPanel(this);
        // Get controller panel helpID
        HelpCtx.setHelpIDString (comp, helpBundle.getString("beanpool_editor"));	
	return comp;
    }


    

    static class BeanPoolPanel extends JPanel 
	implements EnhancedCustomPropertyEditor  
    {
	final BeanPoolPropertyEditor editor;

	public BeanPoolPanel(BeanPoolPropertyEditor editor)
	{
	    this.editor = editor;

	    JPanel labelPane = getLabelPane();
	    JPanel fieldPane = getTextFieldPane();

	    JPanel contentPane =  getContentPane();

	    initAccessibility();

	    contentPane.add(labelPane,BorderLayout.CENTER);
	    contentPane.add(fieldPane,BorderLayout.EAST);

	    contentPane.getAccessibleContext().setAccessibleName(
		NbBundle.getMessage(BeanPoolPropertyEditor.class,"TTL_bean_pool"));
	    contentPane.getAccessibleContext().setAccessibleDescription(
		NbBundle.getMessage(BeanPoolPropertyEditor.class,"DSC_bean_pool"));

            add(contentPane);
	    setBounds(10, 10, 300, 80);
	    setVisible(true);
	}

	public Object getPropertyValue () throws IllegalStateException {
	    //Validate numeric fields..
	    String title = NbBundle.getMessage(BeanPoolPropertyEditor.class,
          	"TTL_Input_error");

	    if (Utils.isValidInt0(editor.maxSize))
		editor.beanPool.setMaxPoolSize(editor.maxSize);
	    else {
		String msg = Utils.getRangeStringForInt0(BeanPoolPropertyEditor.class,
        	    "LABEL_max_pool_size");
		Utils.displayMessage(msg,title);
	    }			
	    if (Utils.isValidInt0(editor.steadySize)) 
		editor.beanPool.setSteadyPoolSize(editor.steadySize);
	    else {
		String msg = Utils.getRangeStringForInt0(BeanPoolPropertyEditor.class,
        	    "LABEL_steady_pool_size");
		Utils.displayMessage(msg,title);
	    }
	    if (Utils.isValidInt0(editor.resize)) 
		editor.beanPool.setResizeQuantity(editor.resize);
	    else {
		String msg = Utils.getRangeStringForInt0(BeanPoolPropertyEditor.class,
        	    "LABEL_pool_resize_quantity");
		Utils.displayMessage(msg,title);
	    }
	    if (Utils.isValidLong0(editor.poolIdleTimeout)) 
		editor.beanPool.setPoolIdleTimeoutInSeconds(editor.poolIdleTimeout);
	    else {
		String msg = Utils.getRangeStringForLong0(BeanPoolPropertyEditor.class,
        	    "LABEL_pool_idle_timeout");
		Utils.displayMessage(msg,title);
	    }
	    if (Utils.isValidLong0(editor.maxWaitTime)) 
		editor.beanPool.setMaxWaitTimeInMillis(editor.maxWaitTime);
	    else {
		String msg = Utils.getRangeStringForLong0(BeanPoolPropertyEditor.class,
        	    "LABEL_max_wait_time");
		Utils.displayMessage(msg,title);
	    }
	    return editor.beanPool;
	}


	private JPanel getLabelPane() {

	    editor.steadySizeLabel = new JLabel(steadySizeStr);
	    editor.maxSizeLabel = new JLabel(maxSizeStr);
	    editor.resizeLabel = new JLabel(resizeStr);
	    editor.poolIdleTimeoutLabel = new JLabel(poolIdleTimeoutStr);
	    editor.maxWaitTimeLabel = new JLabel(maxWaitTimeStr);

	    JPanel labelPane = new JPanel();
	    labelPane.setLayout( new GridLayout(0,1) );

	    labelPane.add(editor.steadySizeLabel);
	    labelPane.add(editor.maxSizeLabel);
	    labelPane.add(editor.resizeLabel);
	    labelPane.add(editor.poolIdleTimeoutLabel);
	    labelPane.add(editor.maxWaitTimeLabel);

	    return labelPane;
	}

	private JPanel getTextFieldPane() {

	    editor.steadySizeTextField = new JTextField(20);
	    editor.steadySizeTextField.setText(editor.steadySize);
	    editor.steadySizeTextField.addKeyListener(new KeyAdapter() {
        	public void keyReleased(KeyEvent e) {
                    JTextField textField = (JTextField) e.getSource();
        	    editor.steadySize = new String(textField.getText()); 
        	}
    	    });	


	    editor.maxSizeTextField = new JTextField(20);
	    editor.maxSizeTextField.setText(editor.maxSize);
	    editor.maxSizeTextField.addKeyListener(new KeyAdapter() {
        	public void keyReleased(KeyEvent e) {
                    JTextField textField = (JTextField) e.getSource();
        	    editor.maxSize = new String(textField.getText()); 
        	}
    	    });	


	    editor.resizeTextField = new JTextField(20);
	    editor.resizeTextField.setText(editor.resize);
	    editor.resizeTextField.addKeyListener(new KeyAdapter() {
        	public void keyReleased(KeyEvent e) {
                    JTextField textField = (JTextField) e.getSource();
        	    editor.resize = new String(textField.getText()); 
        	}
    	    });	

	    editor.poolIdleTimeoutTextField = new JTextField(20);
	    editor.poolIdleTimeoutTextField.setText(editor.poolIdleTimeout);
	    editor.poolIdleTimeoutTextField.addKeyListener(new KeyAdapter() {
        	public void keyReleased(KeyEvent e) {
                    JTextField textField = (JTextField) e.getSource();
        	    editor.poolIdleTimeout = new String(textField.getText()); 
        	}
    	    });	

	    editor.maxWaitTimeTextField = new JTextField(20);
	    editor.maxWaitTimeTextField.setText(editor.maxWaitTime);
	    editor.maxWaitTimeTextField.addKeyListener(new KeyAdapter() {
        	public void keyReleased(KeyEvent e) {
                    JTextField textField = (JTextField) e.getSource();
        	    editor.maxWaitTime = new String(textField.getText()); 
        	}
    	    });	


	    JPanel fieldPane = new JPanel();
	    fieldPane.setLayout( new GridLayout(0,1) );
	    fieldPane.add(editor.steadySizeTextField);
	    fieldPane.add(editor.maxSizeTextField);
	    fieldPane.add(editor.resizeTextField);
	    fieldPane.add(editor.poolIdleTimeoutTextField);
	    fieldPane.add(editor.maxWaitTimeTextField);

	    return fieldPane;
	}

	private JPanel getContentPane() {
	    JPanel contentPane = new JPanel() ;
	    contentPane.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
	    contentPane.setLayout(new BorderLayout());
	    return contentPane;
	}


	public void initAccessibility() {

	    editor.steadySizeTextField.getAccessibleContext().setAccessibleName(steadySizeStr);
	    editor.steadySizeTextField.getAccessibleContext().setAccessibleDescription(steadySizeStr);
	    editor.steadySizeLabel.setLabelFor(editor.steadySizeTextField);
	    editor.steadySizeLabel.setDisplayedMnemonic(
		NbBundle.getMessage(BeanPoolPropertyEditor.class,"LABEL_steady_pool_size_Mnemonic").charAt(0));	
	    editor.steadySizeLabel.getAccessibleContext().setAccessibleDescription(steadySizeStr);


	    editor.maxSizeTextField.getAccessibleContext().setAccessibleName(maxSizeStr);
	    editor.maxSizeTextField.getAccessibleContext().setAccessibleDescription(maxSizeStr);
	    editor.maxSizeLabel.setLabelFor(editor.maxSizeTextField);
	    editor.maxSizeLabel.setDisplayedMnemonic(
		NbBundle.getMessage(BeanPoolPropertyEditor.class,"LABEL_max_pool_size_Mnemonic").charAt(0));	
	    editor.maxSizeLabel.getAccessibleContext().setAccessibleDescription(maxSizeStr);

	    editor.resizeTextField.getAccessibleContext().setAccessibleName(resizeStr);
	    editor.resizeTextField.getAccessibleContext().setAccessibleDescription(resizeStr);
	    editor.resizeLabel.setLabelFor(editor.resizeTextField);
	    editor.resizeLabel.setDisplayedMnemonic(
		NbBundle.getMessage(BeanPoolPropertyEditor.class,"LABEL_pool_resize_quantity_Mnemonic").charAt(0));	
	    editor.resizeLabel.getAccessibleContext().setAccessibleDescription(resizeStr);

	    editor.poolIdleTimeoutTextField.getAccessibleContext().setAccessibleName(poolIdleTimeoutStr);
	    editor.poolIdleTimeoutTextField.getAccessibleContext().setAccessibleDescription(poolIdleTimeoutStr);
	    editor.poolIdleTimeoutLabel.setLabelFor(editor.poolIdleTimeoutTextField);
	    editor.poolIdleTimeoutLabel.setDisplayedMnemonic(
		NbBundle.getMessage(BeanPoolPropertyEditor.class,"LABEL_pool_idle_timeout_Mnemonic").charAt(0));	
	    editor.poolIdleTimeoutLabel.getAccessibleContext().setAccessibleDescription(poolIdleTimeoutStr);


	    editor.maxWaitTimeTextField.getAccessibleContext().setAccessibleName(maxWaitTimeStr);
	    editor.maxWaitTimeTextField.getAccessibleContext().setAccessibleDescription(maxWaitTimeStr);
	    editor.maxWaitTimeLabel.setLabelFor(editor.maxWaitTimeTextField);
	    editor.maxWaitTimeLabel.setDisplayedMnemonic(
		NbBundle.getMessage(BeanPoolPropertyEditor.class,"LABEL_max_wait_time_Mnemonic").charAt(0));	
	    editor.maxWaitTimeLabel.getAccessibleContext().setAccessibleDescription(maxWaitTimeStr);
     	    

	    this.getAccessibleContext().setAccessibleName(
		NbBundle.getMessage(BeanPoolPropertyEditor.class,"TTL_bean_pool"));
	    this.getAccessibleContext().setAccessibleDescription(
		NbBundle.getMessage(BeanPoolPropertyEditor.class,"DSC_bean_pool"));

	}


    } //End Nested class BeanPoolPanel

} //End Class
