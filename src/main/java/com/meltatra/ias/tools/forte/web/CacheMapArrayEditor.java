/*
 * Table-based custom editor for an array of WebPropCacheMap rows with four columns: target, target
 * value, reference and reference value. getCustomEditor builds a ParamModel over the array and
 * wraps it in a WebDDTablePanel. Column 3 gets a button cell editor and a custom renderer. Every
 * table change rebuilds the array and fires a "CacheMapArray" property change to listeners.
 * Clicking the column-3 button opens a modal CachePolicyDialog whose property changes are
 * forwarded into the cell editor, so wpcMapArr, cellEditor, td and cpdAdapter are shared between
 * these paths.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.Cache;
import com.meltatra.ias.tools.common.dd.webapp.CacheMapping;
import com.meltatra.ias.tools.common.dd.webapp.WebPropCacheMap;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.openide.util.NbBundle;

/**
 * Custom editor for cache-mapping
 */
public class CacheMapArrayEditor implements TableModelListener {
	
	/**
	 * Current rows. tableChanged replaces it, and it is passed to each policy dialog that opens.
	 */
	WebPropCacheMap [] wpcMapArr = null;
	private ParamModel       model = null;
	private CacheCellEditor  cellEditor = null;

	private Cache cache = null;	
	
	static final ResourceBundle bundle =  NbBundle.getBundle(CacheMapArrayEditor.cacheMapArrayEditorClass == null ? CacheMapArrayEditor.cacheMapArrayEditorClass = loadClass("com.meltatra.ias.tools.forte.web.CacheMapArrayEditor") : CacheMapArrayEditor.cacheMapArrayEditorClass);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this); 
	public WebDDTablePanel panel = null;

	/**
	 * Needs bundle to be set already; static initializers run in textual order, and bundle is
	 * declared above.
	 */
	protected static String [] requiredToolTips = { bundle.getString("tipCacheTarget"), bundle.getString("tipCacheTargetValue"),  
										   		bundle.getString("tipCacheRef"),  bundle.getString("tipCacheRefVal") };
	private CachePolicyDialogAdapter cpdAdapter = null;
	private CachePolicyDialog td = null;
			

	public void addPropertyChangeListener(PropertyChangeListener l) 
	{
		changes.addPropertyChangeListener(l);
	}
    
	public void removePropertyChangeListener(PropertyChangeListener l) 
	{
		changes.removePropertyChangeListener(l);
	}

   /** Construct cache-mapping editor for the given mappings and cache
    * @param wpcMapArr Array of WebPropCacheMap
    * @param cache the cache the mappings belong to
   */
	public CacheMapArrayEditor(WebPropCacheMap[] wpcMapArr, Cache cache) 
	{
		// Keeps the caller's array reference without copying it.
		this.wpcMapArr		= wpcMapArr;
		this.cache			= cache;					
	}
    
	public Component getCustomEditor() 
	{
		// Each call builds a new model and panel and overwrites panel and cellEditor, so only the
		// latest panel is tracked.
		model = new ParamModel(this, wpcMapArr);
		model.addTableModelListener(this);
		panel = new WebDDTablePanel(model, requiredToolTips);
		// Column 3 holds the reference value, the only column ParamModel lets users edit in place.
		setupCacheCellEditor(panel, 3);
		setupCacheCellRenderer(panel, 3);
		return panel;
	}

	public void tableChanged (TableModelEvent e) 
	{		
		// The event source must be a ParamModel, or a ClassCastException is thrown.
		ParamModel model = (ParamModel) e.getSource();
		WebPropCacheMap[] oldValue = wpcMapArr;
		
		Object []sObj = (Object [])model.getValue();
		wpcMapArr = new WebPropCacheMap[sObj.length];
		for(int i=0; i<sObj.length; i++) 
		{
			wpcMapArr[i] = (WebPropCacheMap)sObj[i];
		}
		// The old value is the previous array and the new one is a fresh Object[] from the model.
		changes.firePropertyChange("CacheMapArray", oldValue, model.getValue());
		// Detaches the adapter from the last dialog once the table has changed, so that dialog no
		// longer writes into the cell editor.
		if(td != null && cpdAdapter != null)
			td.removePropertyChangeListener(cpdAdapter);
	}

    private void setupCacheCellEditor(WebDDTablePanel panel, int col) 
	{		
		// The button is the editing component; clicking it drives the dialog logic below.
		JButton button = new JButton();
		button.setBackground(Color.white);
		button.setBorderPainted(false);
		button.setMargin(new Insets(0,0,0,0));
			
        cellEditor = new CacheCellEditor(button);
		panel.setCellEditor(col, cellEditor); 
		
		button.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				Object obj = cellEditor.getCellEditorValue();				
				
				// When the cell holds a String, no dialog opens; null and non-String values go on
				// to the dialog.
				if(obj != null && obj instanceof String)				
				{
					return;
				}
				
				// The modal dialog receives the current row array.
				td = new CachePolicyDialog(button, true, wpcMapArr, 12);				
				cpdAdapter = new CachePolicyDialogAdapter();							
				
				td.addPropertyChangeListener(cpdAdapter);
				// Must come before show, because show on a modal dialog blocks until the dialog
				// closes.
				td.setRow(cellEditor.getRow());
				td.show();									
			}
		});
	}

	private void setupCacheCellRenderer(WebDDTablePanel panel, int col) 
	{		
        CacheCellRenderer ccR = new CacheCellRenderer(true);  
		panel.setCellRenderer(col, ccR);    
		
	}
	
	/**
	 * Walks the rows and prints, through the CacheMapping overload, each one whose reference value
	 * is a CacheMapping.
	 */
	private void printData(String str, WebPropCacheMap[] wpcMapArr) 
	{		
		int len = wpcMapArr.length;
		for(int i=0; i<len; i++) 
		{
			if(wpcMapArr[i].getCacheRefValue() instanceof CacheMapping)
				printData(str, (CacheMapping)wpcMapArr[i].getCacheRefValue());			
		}		
	}
	
	private void printData(String str, CacheMapping[] cMapArr) 
	{		
		System.out.println(str + " START");
		// A null element in the array would throw NullPointerException in the loop below.
		int len = cMapArr.length;
		for(int i=0; i<len; i++) 
		{						
			System.out.println("timeout = " + cMapArr[i].getTimeout());
			System.out.println("timeout name = " + cMapArr[i].getAttributeValue("Timeout", "Name"));
			System.out.println("timeout scope = " + cMapArr[i].getAttributeValue("Timeout", "Scope"));
		}		
		System.out.println(str + " END");
	}
	
	private void printData(String str, CacheMapping cMap) 
	{		
		System.out.println(str + " START");
		if(cMap != null) 
		{						
			System.out.println("timeout name = " + cMap.getAttributeValue("Timeout", "Name"));
			System.out.println("timeout scope = " + cMap.getAttributeValue("Timeout", "Scope"));
			System.out.println("timeout = " + cMap.getTimeout());
		}		
		System.out.println(str + " END");
	}

    static Class cacheMapArrayEditorClass;
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
   /** Data model for the cache-mapping table
     */    
	public static class ParamModel extends WebDDTableModel 
	{
		/**
		 * Kept so getEditor can reach the enclosing editor's cache.
		 */
		private final CacheMapArrayEditor owner;
		
		/** Construct ParamModel with the data for the table
		*/
		public ParamModel(CacheMapArrayEditor owner, Object[] rows) 
		{
			super(rows);
			this.owner = owner;
		}

		public String getColumnName(int col)
		{
			// Columns outside 0 to 3 have no header and return null.
			if (0 == col)
				return bundle.getString("colHdrCacheMapTarget");
			else if (1 == col)
				return bundle.getString("colHdrCacheMapTargetValue");
			else if (2 == col)
				return bundle.getString("colHdrCacheMapRef");
			else if (3 == col)
				return bundle.getString("colHdrCacheMapRefVal");
			else	
				return null;
		}
		
		public Object getValueAt(int row, int col) 
		{
			// A null row gives null for every column.
			WebPropCacheMap cMap =(WebPropCacheMap) data.get(row);
			Object obj = null;
			if(cMap != null) 
			{
				switch(col) 
				{
					case 0: 
						obj = cMap.getCacheTarget();
						break;
					case 1: 
						obj = cMap.getCacheTargetValue();
						break;
					case 2: 
						obj = cMap.getCacheRef();
						break;
					case 3: 
						obj = cMap.getCacheRefValue();
						break;
					default: break;							
					
				}
		
			}
			return obj;
		}
		
		public List isValueValid(Object rowObj, int row)
		{
			// An empty list means the row is valid. The only check is that the cache target value
			// is neither null nor empty.
			Vector errors = new Vector(); //is itemized vector of errors
			WebPropCacheMap wpcMap = (WebPropCacheMap)rowObj;
			String value = wpcMap.getCacheTargetValue();
			if(null == value || value.length() == 0)		
				errors.add(bundle.getString("ERR_CMAP_SERVLET_OR_URL"));
			return errors;
		}
		
		public boolean isEditValid(Object newValue, int row) {
		    return true;
		}

		/**
		 * Only the reference value column can be edited inline.
		 */
		public boolean isCellEditable(int row, int col) {
			if(col==3)
				return true;
			else
				return false;
		}

		public String getModelName() 
		{
			return bundle.getString("ParamModel_modelName");
		}

		public DDTableModelEditor getEditor() 
		{
			// The row editor is built against the same cache that was passed to the enclosing
			// editor.
			return (new CacheMapEditor(owner.cache));
		}
		
		protected void setValueAt(Object valObj, Object rowObj, int row, int col)
		{
			WebPropCacheMap cMap = (WebPropCacheMap) rowObj;
			if(cMap != null) 
			{
				switch(col) 
				{
					case 0: 
						cMap.setCacheTarget((String)valObj);
						break;
					case 1: 
						cMap.setCacheTargetValue((String)valObj);
						break;
					case 2: 
						cMap.setCacheRef((String)valObj);
						break;
					case 3: 
						// Stored without a cast, unlike columns 0 to 2, which must hold Strings.
						cMap.setCacheRefValue(valObj);
						break;
					default: break;							
					
				}		
			}
		}
		
		/** Creates a new row element with an empty cache mapping */
		public Object makeNewElement() 
		{
			// A new row targets "ServletName" and has a null target value, so it fails
			// isValueValid until a target value is entered.
			WebPropCacheMap cMap = new WebPropCacheMap();
			cMap.setCacheTarget("ServletName");
			cMap.setCacheTargetValue(null);
			cMap.setCacheRef(null);
			CacheMapping cm = new CacheMapping();
			cMap.setCacheRefValue(cm);
			return cMap;
		}                     		
		
		public Object[] getValue() 
		{
			// Returns a new array each call, so callers do not share the model's list.
			return data.toArray();
		}
		public int getColumnCount() { return 4; }
		
	}
	
	class CachePolicyDialogAdapter implements PropertyChangeListener 
	{				
		public void propertyChange(PropertyChangeEvent e) 
		{			
			Object sObj = e.getNewValue();
						
			// Pushes the dialog's new value into the column-3 cell editor.
			cellEditor.setCellEditorValue(sObj);
			
		}
		
	}		


}
