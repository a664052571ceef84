/*
 * Edits an EJB name as a bean property, both as plain text and through a custom Swing panel. The
 * editor keeps two strings: store, the committed value that getAsText and getValue return, and
 * name, the working value that the panel's text field updates on each key release. setAsText
 * writes through to the EjbNamePropertySupport given at construction, while setValue only updates
 * the two strings. The panel copies name into store when its getPropertyValue runs. The nested
 * panel reaches into the editor's fields directly, so panel and editor share the label, the text
 * field and both strings.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditorSupport;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

public class EjbNamePropertyEditor extends PropertyEditorSupport
{

    private EjbNamePropertySupport ejbNamePropertySupport = null ;

    private String store = null;

    String name = null;

    /**
     * This runs during class initialization, before the later editorClass declaration, which has
     * no initializer, so the class resolved here stays cached in editorClass for the other
     * lookups.
     */
    private static String ejbNameStr = NbBundle.getMessage(EjbNamePropertyEditor.editorClass == null ? (EjbNamePropertyEditor.editorClass = loadClass("com.meltatra.ias.tools.forte.ejb.EjbNamePropertyEditor")): EjbNamePropertyEditor.editorClass, "LABEL_ejb_name");

    JLabel ejbNameLabel = null;

    JTextField ejbNameTextField = null;

    public EjbNamePropertyEditor(Object obj)
    {
		super();
		ejbNamePropertySupport = (EjbNamePropertySupport)  obj;

	}

   public boolean supportsCustomEditor()
   {
		return true;
   }

   public String getAsText()
   {
		 return store;
   }
	
   public void setAsText(String val)
   {
		name = val;

		// name and store both take the new text before the support pushes it into the Ejb bean. A
		// failure there is only reported, and both strings stay changed.
		store = new String(val);			
		try
		{

			ejbNamePropertySupport.setValue((java.lang.Object)  store);
		}
		catch ( Exception  e)
		{
			Reporter.error("error in setAsText of EjbNamePropertyEditor");
		}
	}
 

  public void setValue(Object value)
   {
		
       // value must be a non-null String, because the cast and the copy constructor fail
       // otherwise.
       store = new String((String)value);
       name = new String((String)value);
   }


  /**
   * Returns store, which picks up text typed in the panel only after the panel's getPropertyValue
   * commits it.
   */
  public Object getValue() 
   {

	   // Reading the value keeps any uncommitted text typed into the panel.
	   return store;

   }

   private String getClassName(Object val)
   {
		Class clas = val.getClass();
		return clas.getName();
   }	

    public Component getCustomEditor()
   {
  		return new EjbName(this);
   }

   static class EjbName extends JPanel implements  EnhancedCustomPropertyEditor 
   {
        final EjbNamePropertyEditor editor ;
    
        public EjbName(EjbNamePropertyEditor editor)
        {
            this.editor = editor;
  	JPanel labelPane     = getLabelPane();

  	JPanel  fieldPane = getTextFieldPane();

	JPanel contentPane   = getContentPane();


        // initAccessibility uses the label and text field that the two pane builders just stored
        // in the editor, so it must stay after them.
        initAccessibility();


        contentPane.add(labelPane,BorderLayout.CENTER);
  	contentPane.add(fieldPane,BorderLayout.EAST);
  	contentPane.getAccessibleContext().setAccessibleName(NbBundle.getMessage(editorClass == null ? (editorClass = loadClass("com.meltatra.ias.tools.forte.ejb.EjbNamePropertyEditor")): editorClass, "TTL_ejb_name"));
  	contentPane.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(editorClass == null ? (editorClass = loadClass("com.meltatra.ias.tools.forte.ejb.EjbNamePropertyEditor")): editorClass, "DSC_ejb_name"));

  	add(contentPane);  
  	setBounds(10,10,300,80);

  	setVisible(true);

	}
        
        public  Object getPropertyValue() 
            throws IllegalStateException   
        {
            // Commits the panel's working text. name must be non-null here, which holds once
            // setValue or setAsText has run.
            this.editor.store = new String(this.editor.name);
            return this.editor.store;
        }

	private JPanel getLabelPane()
	{
	    this.editor.ejbNameLabel = new JLabel(this.editor.ejbNameStr);
	   
	    JPanel labelPane = new JPanel();
	    labelPane.setLayout(new GridLayout(0,1));
	    labelPane.add(this.editor.ejbNameLabel);
	    return labelPane;
	}


	private JPanel getTextFieldPane()
	{
	    this. editor.ejbNameTextField = new JTextField(20);
	    this. editor.ejbNameTextField.setText(this.editor.name);

	    this. editor.ejbNameTextField.addKeyListener( new KeyAdapter()
		{
		    public void keyReleased(KeyEvent e)
			{
			    JTextField textField = (JTextField) e.getSource();
			    // Each key release copies the whole field text into the editor's name, and store
			    // is left untouched until commit.
			    editor.name = new String(textField.getText());
			}
		});



	    JPanel fieldPane = new JPanel();
	    fieldPane.setLayout(new GridLayout(0,1));
	    fieldPane.add(this.editor.ejbNameTextField);

	    return fieldPane;
	}


	private JPanel getContentPane()
	{
	    JPanel contentPane = new JPanel();
	    contentPane.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
	    contentPane.setLayout(new BorderLayout());
	    return contentPane;
	}


	public void initAccessibility()
	{
	    this.editor.ejbNameTextField.getAccessibleContext().setAccessibleName(this.editor.ejbNameStr);
	    this.editor.ejbNameTextField.getAccessibleContext().setAccessibleDescription(this.editor.ejbNameStr);

	    this.editor.ejbNameLabel.setLabelFor(this.editor.ejbNameTextField);

	    this.editor.ejbNameLabel.getAccessibleContext().setAccessibleDescription(this.editor.ejbNameStr);

	    getAccessibleContext().setAccessibleName(NbBundle.getMessage(editorClass == null ? (editorClass = loadClass("com.meltatra.ias.tools.forte.ejb.EjbNamePropertyEditor")): editorClass, "TTL_ejb_name"));
	    getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(editorClass == null ? (editorClass = loadClass("com.meltatra.ias.tools.forte.ejb.EjbNamePropertyEditor")): editorClass, "DSC_ejb_name"));
	}

    }
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so the lookup can sit inside field
     * initializers and expressions.
     */
    static Class loadClass(String p0) {
        try {
             return Class.forName(p0);
        } catch(ClassNotFoundException e) {
             throw new NoClassDefFoundError(e.getMessage());
        }
    }


    static Class editorClass;
}
