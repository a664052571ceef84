package com.meltatra.ias.tools.forte.ejb.security;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

/** LDAP List is a sorted list GUI element whose entries are kept
 * 	in step with a backing Vector of names.
 */
class LDAPList extends JList {
	//------------------------------------------------------------
	/** Construct the LDAPList object with the Specified initial data.
	 *	@param data - an initial list of elements for the list
	 */
	LDAPList(Vector data) {
		// Items are shown from the model but also mirrored in data, which the caller owns; add and
		// remove keep both in the same order.
		super(new DefaultListModel());
		this.data = data;
		model = (DefaultListModel) getModel();
		listPane = new JScrollPane(this);
		// Copies data into the model in its existing order without sorting, so add() only keeps
		// order if data was already sorted.
		addData();	
	}

	/** Gets the ScrollPane object that the internal JList object is first placed into,
	 * 	then followed into the viewport.
 	 *	@return the ScrollPane for this list
	 */
	JScrollPane getScrollPane() {
		return listPane;		
	}

	/** Add the specified name to the list in sorted order, unless it is already there.
	 *	@param s the name to add to the list
	 */
	void add(String s) {
		Reporter.assertIt(s);

		// reject duplicates
		if (data.indexOf(s) >= 0) {
			// A duplicate shows an error dialog and changes neither the model nor the data Vector.
			NotifyUtil.showError(Utils.getString("WARN_ListAlreadyContains") + " " + s, Utils.getString("SecurityRoleMapping"));
			return;	
		}
		
		// The same index is used for model and data, which is correct only while both hold the
		// same sequence.
		int index = getInsertionIndex(s);
		model.insertElementAt(s, index);
		data.insertElementAt(s, index);
		ensureIndexIsVisible(index);
	}

	/** Retrieves the list of selected usernames.  For example, if JList.setSelectionMode() was
	 *	set to SINGLE_SELECTION, then this would be the 1st and only element,
	 * 	If JList.setSelectionMode () was set to MULTIPLE_SELECTION, then more than one element
	 *	may be retrieved.
	 *	@return the list of selected usernames
	 */
	String[] getSelections() {
		// Returns null, not an empty array, when nothing is selected.
		int sels[] = getSelectedIndices(); 
		if (sels != null && sels.length > 0) {
			String ret[] = new String[sels.length];
			for (int i=0; i<sels.length; ++i)  
				ret[i] = (String) model.getElementAt(sels[i]);
			return ret;
		}
		return null;		
	}

	/** Does this list have any selected items?
	 */
	boolean hasSelections() {
		int sels[] = getSelectedIndices(); 
		if (sels != null && sels.length > 0)
			return true;
		else
			return false;
	}

	/** Remove all the selected items from the list
	 */
	void remove() {
		int sels[] = getSelectedIndices(); 
		if (sels != null && sels.length > 0) 
			for (int i=sels.length-1; i>=0; --i) {
				String s = (String) model.getElementAt(sels[i]);			
				// The data entry is found by value rather than index; with duplicates the first
				// equal entry is removed.
				int vIndex = data.indexOf(s);
				if (vIndex >= 0)
					data.removeElementAt(vIndex);
				else
					Reporter.error("Couldn't find " + s + " in listbox!!");
					
				model.remove(sels[i]);
			} 
	}


	//
	// private -- helpers
	//

	// find the sort position in which to insert the string value s
	private int getInsertionIndex(String s) {
		// Linear scan: returns the index of the first element greater than s, or the size to
		// append. Example: inserting "b" into [a, c] gives 1.
		int i = 0;
		Enumeration e = model.elements();
		while (e.hasMoreElements()) {
			String el = (String) e.nextElement();
			if (s.compareTo (el) < 0)
				return i;
			++i;	
		}

		return i;
	}


	private void addData() {
		Enumeration e = data.elements();
		while (e.hasMoreElements()) 
			model.addElement((String)e.nextElement());	
	}


	private DefaultListModel model = null;
	private JScrollPane listPane = null;
	private Vector data = null;


	//
	// For Testing Purposes
	//
	public static void main (String args[]) {
		JFrame frame = new JFrame ();
		frame.setTitle ("LDAPList Tester"); 
		frame.setSize (600, 900);
		Vector v = new Vector ();
		v.addElement ("One Item Only!!!!");
		LDAPList list = new LDAPList (v);
		frame.setContentPane (list.getScrollPane());
		frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
		});

    		frame.show();

		
	}

}
