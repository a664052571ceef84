package com.meltatra.ias.tools.forte.ejb.resourceRefs;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.BundleHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;

/**
 * Custom editor panel that maps each resource reference name to a JNDI name
 * chosen from the resources deployed on the configured server instances.
 */
public class
ResRefMapPanel extends JPanel implements EnhancedCustomPropertyEditor
{
    static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");

    private ResRefMapModel model = null;

    private JLabel refNameLabel;
    private JTextField[] resRefNameLabels;
    private JLabel jndiLabel;
    private JComboBox[] jndiNameFields;

    private String[] resRefNames;

    private int maxRefNameSize = 0;
    private int maxJndiSize = 0;

    private GridBagConstraints gridBagConstraints;

    public ResRefMapPanel(ResRefMapModel m)
    {
        Reporter.assertIt(m);
        model = m;
        resRefNames = model.getJ2eeRefNames();

	// With no references the panel shows only a message and builds no fields, so later methods
	// that read the field arrays must not run.
	if(resRefNames.length == 0) // no resrefs
	{
		add( new JLabel(BundleHelper.getString(ResRefMapPanel.class, "No_ResourceRef")) );
		setVisible(true);
		return ;
	}

        setLayout(new GridBagLayout());

        createResRefNameLabels();
        createJndiFields();

        //Set accessbility stuff
        getAccessibleContext()
                .setAccessibleName(BundleHelper.getString(ResRefMapPanel.class, "TTL_ResourceRefMapPropertySupport"));
        getAccessibleContext()
                .setAccessibleDescription(BundleHelper.getString(ResRefMapPanel.class, "DESC_ResourceRefMapPropertySupport"));

        // set the context-sensitive help
        HelpCtx.setHelpIDString (this, helpBundle.getString("resref_map"));

		// Must come after both field builders, which compute the maximum text lengths it scales.
		setFieldsWidth(); // on layout building

        setVisible(true);
    }

// retrieves the property correctly typed
//
//
    public Object getPropertyValue() throws IllegalStateException {

	   com.meltatra.ias.tools.forte.common.ResRefMap[] maps = model.getMaps();
		// Relies on jndiNameFields having one combo per map, in the same order as the model's
		// rows.
		for(int i=0; i<maps.length; i++)
		{
			String selected = (String) jndiNameFields[i].getSelectedItem();
			Reporter.info("selected = " + selected + ",    " +
							extractResourceName(selected));
			// The server suffix is stripped so only the bare resource name, e.g. "jdbc/foo" from
			// "jdbc/foo(INST1:host:80)", is stored.
			maps[i].setJNDI( extractResourceName(selected));
		}

		return (Object) model.saveData();
	}


    /**
     * Create the labels that show the name of each resource reference.
     */
    private void
	createResRefNameLabels()
	{

		// create header label
    	refNameLabel = new JLabel(BundleHelper.getString(this, "TTL_J2EEColumn"));
        refNameLabel.setBorder(new EmptyBorder(new Insets(1, 1, 10, 1)));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        add(refNameLabel, gridBagConstraints);

		// create label for each resref name
        resRefNameLabels = new JTextField[resRefNames.length];
        for (int i = 0; i < resRefNames.length; i++) {

			if(maxRefNameSize < resRefNames[i].length())
			{
				maxRefNameSize = resRefNames[i].length();
			}

			resRefNameLabels[i] = new JTextField(resRefNames[i]);

			// replicate a label as a read-only TextField,
			// so that the width may be set.
			resRefNameLabels[i].setBackground(Color.white);
			resRefNameLabels[i].setEditable(false);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            add(resRefNameLabels[i], gridBagConstraints);
        }
    }

    /**
     * Create the combo boxes that hold the JNDI name for each resource reference.
     */
    private void createJndiFields()
	{

		// create header label
    	jndiLabel = new JLabel(BundleHelper.getString(this, "TTL_JNDIColumn"));
        jndiLabel.setBorder(new EmptyBorder(new Insets(1, 1, 10, 1)));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        add(jndiLabel, gridBagConstraints);

		// fill array with list of JNDI entries in combo box

		Vector[] resTags = model.getResourceTags();
        com.meltatra.ias.tools.forte.common.ResRefMap[] maps = model.getMaps();

		jndiNameFields = new JComboBox[resRefNames.length];

		for (int i = 0; i < resRefNames.length; i++) {
			String jndi = maps[i].getJNDI();

			Vector tags = resTags[i];
			if(tags==null)
			{
				tags = new Vector();
			}
			else
			{
				// Cloned because entries may be appended below, and the model's vector is shared
				// across rows of the same res-type.
				tags = (Vector) tags.clone();
			}

			String selected = null;

			// select the deployed resource matching the current JNDI name,
			// otherwise add the current name as its own entry
			if(jndi==null || jndi.length()==0)
				{ jndi = ""; }
			// An existing JNDI name matching a deployed resource selects that suffixed entry;
			// otherwise the bare name is appended so it stays selectable.
			if(jndi!=null && jndi.length()>0) {
				selected = matchResource(tags, jndi);
			}
			if(selected==null) {
				tags.addElement(jndi);
				selected = jndi;
			}


			jndiNameFields[i] = new JComboBox(tags.toArray());

			jndiNameFields[i].setSelectedItem(selected);

			if(selected != null) {
				if(maxJndiSize <selected.length())
				{
					maxJndiSize = selected.length();
				}
			}

			//Set accessbility stuff
			jndiNameFields[i].getAccessibleContext()
				.setAccessibleName
					(BundleHelper.getString(ResRefMapPanel.class, "TTL_JNDIColumn")+i);
			jndiNameFields[i].getAccessibleContext()
                .setAccessibleDescription
					(BundleHelper.getString(ResRefMapPanel.class, "TTL_JNDIColumn")+i);

			// Editable so a JNDI name not deployed on any instance can be typed in.
			jndiNameFields[i].setEditable(true);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			add(jndiNameFields[i], gridBagConstraints);
		}
   	}

// iplanet resource names come in the form of "jdbc/foo(INST1:host:port)",
// see if such a form matches up with the passed-in resource name
//
    public String
	matchResource(Vector tags, String resource)
	{
		for(int i=0; i<tags.size(); i++) {
			String element = (String) tags.elementAt(i);
			Reporter.info(resource+"    "+extractResourceName(element));

			// Compares by bare name, so the first instance offering that name wins when several
			// do.
			if(extractResourceName(element).equals(resource))
				{ return element; }
		}

		return null;
	}

// extract resource name from the form of resource name ( <iAS instance>)
// e.g., jdbc/devquickstart(INST1)
//
	public String
	extractResourceName(String str)
	{
		// Null gives an empty string, so an unselected combo saves an empty JNDI name.
		if(str == null) { return(""); }
    	int offset = str.indexOf('(');
    	return (offset >= 0) ? str.substring(0, offset) : str;
	}

// set field widths at 6 pixels per character, with minimum widths
//
	public void
	setFieldsWidth()
	{
		Reporter.info(maxRefNameSize + "   " + maxJndiSize);

		// Example: a longest name of 30 characters gives 180 pixels; 20 characters gives 120,
		// which is raised to the 150 minimum.
		maxRefNameSize = maxRefNameSize * 6;
		maxJndiSize = maxJndiSize * 6;

		if(maxRefNameSize < 150)
		{
			maxRefNameSize = 150;
		}
		if(maxJndiSize < 250)
		{
			maxJndiSize = 250;
		}

		for(int i=0; i<resRefNameLabels.length; i++) {
			resRefNameLabels[i].setPreferredSize(
				new Dimension(maxRefNameSize, 26));

			jndiNameFields[i].setPreferredSize(
				new Dimension(maxJndiSize, 26)
			);
		}

		// change enclosing panel size accordingly
		setPreferredSize(
			new Dimension(
				maxRefNameSize+maxJndiSize+50,
				26*resRefNameLabels.length + 100
			)
		);
	}
}
