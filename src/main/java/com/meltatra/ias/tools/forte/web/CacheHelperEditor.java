/*
 * Single-row editor panel for one cache-helper, with one text field for its name and one for its
 * class name. setValue fills the fields and keeps private copies of the helper's web properties.
 * getValue builds a new CacheHelper from the fields and appends fresh copies of those properties.
 * The copied properties are kept between calls, so a later getValue returns the properties from
 * the last setValue that had a non-null array.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.CacheHelper;
import com.meltatra.ias.tools.common.dd.webapp.WebProperty;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Editor panel for a single cache-helper (name and class name).
 * Web properties of the edited cache-helper are carried over unchanged.
 */
public class CacheHelperEditor extends JPanel implements DDTableModelEditor 
{
    /**
     * Static initializers run in textual order, and cacheHelperEditorClass has no initializer of
     * its own. So the Class assigned here is not reset when that field's declaration is reached.
     */
    static final ResourceBundle bundle = NbBundle.getBundle(CacheHelperEditor.cacheHelperEditorClass == null ? CacheHelperEditor.cacheHelperEditorClass = loadClass("com.meltatra.ias.tools.forte.web.CacheHelperEditor") : CacheHelperEditor.cacheHelperEditorClass);
    static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");

	private JLabel jLabel1;
	private JLabel jLabel2;
	private JTextField jTextField2;
	private JTextField jTextField1;
	/**
	 * Snapshot of the last non-null web-property array passed to setValue. It stays null until
	 * then and is not cleared by a later null.
	 */
	private WebProperty[] wpArr = null;

    /** Create new CacheHelperEditor */
    public CacheHelperEditor() 
	{
        initComponents();
        initAccessibility();
        // Links this panel to its help topic through the separate help-ID bundle.
        HelpCtx.setHelpIDString(this,helpBundle.getString("weapp_cache_helper_editor"));
    }

    private void initComponents() 
	{ //GEN-BEGIN:initComponents
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jTextField2 = new JTextField();

        setLayout(new GridBagLayout());

        // The visible label texts come from this bundle loaded by path, while the accessibility
        // strings below use the static bundle.
        ResourceBundle rb = ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle");
        jLabel1.setText(rb.getString("colHdrCacheHelperName"));

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        add(jLabel1, gridBagConstraints);

        jTextField1.setColumns(15);
        // Placeholder text that setValue overwrites.
        jTextField1.setText("jTextField1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(jTextField1, gridBagConstraints);

        jLabel2.setText(rb.getString("colHdrCacheHelperClassName"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        add(jLabel2, gridBagConstraints);

        jTextField2.setColumns(15);
        // Placeholder text that setValue overwrites.
        jTextField2.setText("jTextField2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(jTextField2, gridBagConstraints);

    }
    //GEN-END:initComponents

    private void initAccessibility() 
	{
        getAccessibleContext().setAccessibleName(bundle.getString("LBL_CacheHelperEditor"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("DSC_CacheHelperEditor"));
		jTextField1.getAccessibleContext().setAccessibleName(bundle.getString("colHdrCacheHelperName"));
        jTextField1.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrCacheHelperName"));
        jLabel1.setLabelFor(jTextField1);
        // The mnemonic is the first character of the bundle string; an empty string would throw
        // StringIndexOutOfBoundsException.
        jLabel1.setDisplayedMnemonic(bundle.getString("colHdrCacheHelperName_Mnemonic").charAt(0));
        jLabel1.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));
        jTextField2.getAccessibleContext().setAccessibleName(bundle.getString("colHdrCacheHelperClassName"));
        jTextField2.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrCacheHelperClassName"));
        jLabel2.setLabelFor(jTextField2);
        jLabel2.setDisplayedMnemonic(bundle.getString("colHdrCacheHelperClassName_Mnemonic").charAt(0));
        jLabel2.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));
    }

    /** Retrieve a panel for editing a cache-helper. Returns 'this'.
      */
    public JPanel getPanel() 
	{
        return this;
    }

    public Object getValue() 
	{        
		// Returns a new object on each call, so editing here never changes the helper given to
		// setValue.
		CacheHelper ch = new CacheHelper();
        String name = jTextField1.getText();
        ch.setAttributeValue("Name", name);
		String className = jTextField2.getText();
		ch.setAttributeValue("ClassName", className);
				
		// Adds the kept web properties last; if none were ever set, the helper has none.
		setCHWPArray(ch);
		
        return ch;
    }
    
    public void setValue(Object obj) 
	{
        // obj must be a CacheHelper, or a ClassCastException is thrown.
        CacheHelper ch = (CacheHelper)obj;	
		jTextField1.setText(ch.getAttributeValue("Name"));		
		jTextField2.setText(ch.getAttributeValue("ClassName"));
        setWPArray(ch.getWebProperty());		
    }
    
	private void setWPArray(WebProperty[] wpA)
	{
		// A null array leaves the earlier snapshot in place, so those properties still reach the
		// next getValue.
		if(wpA == null)
			return;
		wpArr = new WebProperty[wpA.length];
		
		WebProperty wp = null;
		for(int i=0; i<wpA.length; i++)
		{
			wp = wpA[i];
			// Copies name, value and description into new objects, so later changes to the source
			// helper do not reach the snapshot.
			wpArr[i] = new WebProperty();
			wpArr[i].setAttributeValue("Name", wp.getAttributeValue("Name"));
			wpArr[i].setAttributeValue("Value", wp.getAttributeValue("Value"));			
			wpArr[i].setDescription(wp.getDescription());
		}
				
	}

	private void setCHWPArray(CacheHelper ch) 
	{
		// Nothing is added while no snapshot exists.
		if(wpArr == null)
			return;
		
		WebProperty wp = null;
		WebProperty nwp = null;
		for(int i=0; i<wpArr.length; i++)   
		{
			wp = wpArr[i];
			nwp = new WebProperty();
			nwp.setAttributeValue("Name", wp.getAttributeValue("Name"));
			nwp.setAttributeValue("Value", wp.getAttributeValue("Value"));			
			nwp.setDescription(wp.getDescription());
			// Copies are appended to a helper that getValue has just built, so repeated getValue
			// calls do not pile up duplicates on one object.
			ch.addWebProperty(nwp);
		}    
		
	}

    static Class cacheHelperEditorClass;
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
