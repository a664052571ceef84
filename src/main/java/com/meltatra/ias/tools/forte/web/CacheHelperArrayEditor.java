/*
 * Provides a property editor for an array of CacheHelper entries; its custom editor is a
 * three-column table of name, class name and web properties. ParamModel holds the table rows. Each
 * table change rebuilds chArr from the model and fires a CacheHelperArray property change to
 * registered listeners. The properties column is edited through a button that opens a modal
 * WebAppDialog, whose property changes flow back through WebAppDialogAdapter into the cell editor.
 * getPaintableString summarizes the current value by its entry count.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.CacheHelper;
import com.meltatra.ias.tools.common.dd.webapp.WebProperty;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.sun.forte4j.j2ee.lib.editors.RefArrayEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class CacheHelperArrayEditor extends RefArrayEditor
                                    implements TableModelListener {
    static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");

    /**
     * chArr is the helper array behind the table. tableChanged replaces it with a new array built
     * from the model rows, and each dialog opened from the properties column receives it.
     */
    CacheHelper[] chArr = null;
    int paramType = 0;

    /**
     * A new model is built on every getCustomEditor call; tableChanged reads the rows from the
     * model that raised the event.
     */
    private ParamModel model = null;
    private CacheCellEditor cellEditor = null;

    final static ResourceBundle bundle = NbBundle.getBundle(
        CacheHelperArrayEditor.class);

    /** Notifies the listeners of changes to the cache helper array */
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    /** Table panel shown by the custom editor */
    protected WebDDTablePanel panel = null;

    /** Required Tooltips */
    protected static String[] requiredToolTips = null;
    static {
        // The tooltips are listed in column order: name, class name, properties.
        requiredToolTips = new String[] {
            bundle.getString("tipCacheHelperName"),
            bundle.getString("tipCacheHelperClassName"),
            bundle.getString("tipCacheHelperProperty")
        };
    }

    /* Dialog to show all elements of the CacheHelpers */
    private WebAppDialogAdapter wadAdapter = null;
    /**
     * td and wadAdapter are replaced each time the properties button is pressed; tableChanged
     * detaches the adapter from the most recent dialog.
     */
    private WebAppDialog td = null;

    /**
     * Adds a property change listener.
     *
     * @param l The property change listener to add.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    /**
     * Removes a property change listener.
     *
     * @param l The property change listener to remove.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }


    public CacheHelperArrayEditor(CacheHelper[] chArr) {
        this.chArr  = chArr;
    }
    public CacheHelperArrayEditor(CacheHelper[] chArr, int paramType) {
        this.chArr  = chArr;
        this.paramType = paramType;
    }

    /**
     * Builds a model over chArr and registers this editor as its listener, so table edits reach
     * tableChanged. It then installs the button editor and the count renderer on column 2, the web
     * properties column.
     */
    public Component getCustomEditor() {
        model = new ParamModel(this, chArr);
        model.addTableModelListener(this);
        panel = new WebDDTablePanel(model, requiredToolTips);
        HelpCtx.setHelpIDString(panel, helpBundle.getString("weapp_cache_helper_editor"));
        setupCacheCellEditor(panel, 2);
        setupCacheCellRenderer(panel, 2);

        return panel;
    }
    
    /**
     * The model's rows are copied one by one into a new CacheHelper array, so chArr does not share
     * the model's storage; the event's new value is a separate snapshot from getValue. Removing
     * the adapter afterwards stops the last opened dialog from pushing further values into the
     * cell editor.
     */
    public void tableChanged(TableModelEvent e) {
        ParamModel model = (ParamModel)e.getSource();
        CacheHelper[] oldValue = chArr;
        Object[] sObj = (Object [])model.getValue();
        chArr = new CacheHelper[sObj.length];
        for (int i=0; i < sObj.length; i++) {
            chArr[i] = (CacheHelper)sObj[i];
        }
        changes.firePropertyChange("CacheHelperArray", oldValue, model.getValue());
        if (td != null && wadAdapter != null)
            td.removePropertyChangeListener(wadAdapter);
    }

    //Overriden RefArrayEditor's methods
    /** Format of the string for each entry in CacheHelper.*/
    protected String getPaintableString() {
        // No entries, or a null value, gives TXT_ZeroParam and one entry gives TXT_OneParam.
        // For 4 entries, "4" is passed as the format argument of TXT_MultiParam.
        Object[] entries = (Object[]) getValue();
        if (entries == null || entries.length == 0) {
            return bundle.getString("TXT_ZeroParam");
        }
        else if (entries.length == 1) {
            return bundle.getString("TXT_OneParam");
        }
        else 
            return MessageFormat.format(bundle.getString
                                        ("TXT_MultiParam"),
                                        Integer.toString(entries.length));
    }
    public boolean supportsCustomEditor() {
        return true;
    }

    /** Installs a button cell editor that opens the web property dialog.*/
    private void setupCacheCellEditor(WebDDTablePanel panel, int col) {
        // The button is flat, with no border and no margin, because it fills the properties cell
        // during editing.
        final JButton button = new JButton();
        button.setBackground(Color.white);
        button.setBorderPainted(false);
        button.setMargin(new Insets(0,0,0,0));

        cellEditor = new CacheCellEditor(button);
        panel.setCellEditor(col, cellEditor);

        // Opens the dialog for the cell being edited.
        button.addActionListener(new ActionListener() {
            // Each press creates a new modal dialog over chArr and a new adapter. The button label
            // shows the edited cell's property count; three properties give "3" followed by the
            // TXT_Param text. The dialog is then given the edited row and its current property
            // array before it is shown.
            public void actionPerformed(ActionEvent e) {
                                                // true -> modal
                td = new WebAppDialog(button, true, chArr, 9);
                wadAdapter = new WebAppDialogAdapter();
                td.addPropertyChangeListener(wadAdapter);
                button.setLabel(String.valueOf(((Object[])cellEditor.getCellEditorValue()).length) 
                + bundle.getString("TXT_Param"));

                td.setRow(cellEditor.getRow());        
                td.setValue(cellEditor.getCellEditorValue());
                td.show();
            }
        });
    }

    private void setupCacheCellRenderer(WebDDTablePanel panel, int col) {
        CacheCellRenderer ccR = new CacheCellRenderer(true);
        panel.setCellRenderer(col, ccR);
    }

    /**
     * Receives the dialog's new property array and stores it as the cell editor's value.
     */
    class WebAppDialogAdapter implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent e) {
            Object[] sObj = (Object [])e.getNewValue();
            cellEditor.setCellEditorValue(sObj);
        }
    }

    /**
     * Column 0 shows the Name attribute, column 1 shows ClassName and column 2 shows the
     * WebProperty array; isCellEditable allows in-table editing of column 2 only.
     */
    public static class ParamModel extends WebDDTableModel {

        private final CacheHelperArrayEditor owner;

        public ParamModel( CacheHelperArrayEditor owner, Object[] rows) {
            super(rows);
            this.owner = owner;
        }

        public String getColumnName(int col) {
            if ( 0 == col )
                return bundle.getString("colHdrCacheHelperName");
            else if ( 1 == col )
                return bundle.getString("colHdrCacheHelperClassName");
            else if ( 2 == col )
                return bundle.getString("colHdrCacheHelperProperties");
            else
                return null;
        }

        /**
         * A null row, or a column outside 0 to 2, yields null.
         */
        public Object getValueAt(int  row, int col) {
            CacheHelper ch = (CacheHelper)data.get(row);
            Object obj = null;
            if ( ch != null ) {
                switch (col) {
                    case 0 :
                        obj = ch.getAttributeValue("Name");
                        break;
                    case 1 :
                        obj = ch.getAttributeValue("ClassName"); 
                        break;
                    case 2 :
                        obj = ch.getWebProperty();
                        break;
                }
            }
            return obj;
        }

        /**
         * Returns the error messages for a candidate row, and an empty list when it is valid. A
         * null or empty name adds ERR_InvalidEntry, and so does a null or empty class name. Every
         * other row with the same name adds ERR_DuplicateEntry. The row's own index is skipped so
         * that it does not match itself: with names a, b, a, checking row 0 reports one duplicate,
         * from row 2.
         */
        public List isValueValid(Object rowObj, int row) {
            Vector errors = new Vector();

            CacheHelper ch = (CacheHelper)rowObj;
            String name = ch.getAttributeValue("Name");
            String className = ch.getAttributeValue("ClassName"); 
            CacheHelper chRow = null;
            String chRowName = null;

            if (null == name || name.length() == 0) 
                errors.add(bundle.getString("ERR_InvalidEntry"));
            if (null == className || className.length() == 0) 
                errors.add(bundle.getString("ERR_InvalidEntry"));
            for (int i = 0; i < data.size(); i++) {
                chRow = (CacheHelper)data.elementAt(i);
                chRowName = chRow.getAttributeValue("Name");
                if(i != row && chRowName.equals(name))
                    errors.add(bundle.getString("ERR_DuplicateEntry"));
            }
            return errors;
        }

        public boolean isEditValid(Object obj, int index) {
            return true;
        }

        public boolean isCellEditable(int row, int col) {
            if (col == 2)
                return true;
            else return false;
        }

        public String getModelName() {
            return bundle.getString("ParamModel_modelName");
        }

        public DDTableModelEditor getEditor() {
            return new CacheHelperEditor();
        }

        /**
         * For column 2, an Object array of WebProperty rewrites the Name and Value of existing
         * properties at matching indexes, and setWebProperty then replaces the whole array. With 1
         * stored and 2 incoming, only index 0 is rewritten in place.
         */
        protected void setValueAt(Object valObj, Object rowObj, int row, int col ) {
            CacheHelper ch = (CacheHelper)rowObj;
            if (ch != null ) {
                switch (col) {
                    case 0 :
                        ch.setAttributeValue("Name", (String)valObj);
                        break;
                    case 1 :
                        ch.setAttributeValue("ClassName", (String)valObj);
                        break;
                    case 2 :
                        Object[] sObj = (Object [])valObj;
                        Reporter.info(new Integer(sObj.length));
                        WebProperty[] elCH = new WebProperty[sObj.length];
            
                        int size = 0;
                        for (int i=0; i < sObj.length; i++) {
                            elCH[i] = (WebProperty)sObj[i];
                            size = ch.sizeWebProperty();
                            if (size > i) {
                                ch.setAttributeValue
                                    ("WebProperty", i, "Name", elCH[i].getAttributeValue("Name"));
                                ch.setAttributeValue
                                    ("WebProperty", i, "Value", elCH[i].getAttributeValue("Value"));
                            }
                        }
                        ch.setWebProperty(elCH);
                        break;
                }
            }
        }

        /**
         * A new row has empty name and class name strings and an empty property array. Its
         * properties cell therefore renders a count of 0, and isValueValid flags the blank fields
         * until they are filled in.
         */
        public Object makeNewElement() {
            CacheHelper ch = new CacheHelper();
            //Set Default Values when having a empty row.
            ch.setAttributeValue("Name", "");
            ch.setAttributeValue("ClassName", "");
            ch.setWebProperty(new WebProperty[0]);
            return ch;
        }

        /**
         * The rows are returned as a fresh Object array; tableChanged casts each element to
         * CacheHelper.
         */
        public Object[] getValue() {
            return data.toArray();
        }

        public int getColumnCount() {
            return 3;
        }

    }
}
