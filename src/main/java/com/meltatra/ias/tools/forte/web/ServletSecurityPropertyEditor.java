package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.SunBaseBean;
import com.meltatra.ias.tools.common.dd.webapp.Servlet;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.ReporterImpl;
import com.sun.forte4j.j2ee.lib.editors.RefArrayEditor;
import com.sun.forte4j.j2ee.lib.ui.AbstractDDTableModel;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Property editor for the servlet-to-principal list of a web module. The list is shown as a
 * sortable table, one Servlet per row.
 */
public class ServletSecurityPropertyEditor extends RefArrayEditor {
    
    /** Resource bundle */
    static final ResourceBundle bundle = NbBundle.getBundle(ServletSecurityPropertyEditor.class);
    
    private SunBaseBean dd = null;
    protected DDTablePanel panel = null;
    protected static String[] requiredToolTips = {
                                                bundle.getString("tipServletName"),
                                                bundle.getString("tipPrincipalName")
                                                };
    
    /** Constructor
     *
     * @param dd deployment descriptor
     */
    public ServletSecurityPropertyEditor(SunBaseBean dd) {
        // dd is cast to SunWebApp in getCustomEditor, so any other SunBaseBean fails there.
        this.dd = dd;
    }
    
    /** Provides custom visual editor.
     * Property editor use to call this method when user click the [...] button
     * @return component represents custom visual editor
     */
    public java.awt.Component getCustomEditor() {
        // Each call builds a new model and panel from the servlet array held in dd at that moment.
        // The local panel hides the field of the same name, which is left untouched.
        ParamModel model = new ParamModel(this, ((SunWebApp)dd).getServlet());
        DDTablePanel panel = new DDTablePanel(new SortableDDTableModel(model), requiredToolTips);
        HelpCtx.setHelpIDString(panel, "S1_webmodpropservsecurity.html");
        return panel;
    }
    
    /**
     * @return string which will be displayed in leaf node
     */
    protected String getPaintableString() {
        Object[] entries = (Object[])getValue();
        
        // A null value and an empty array both show the no-entries text.
        if ((entries == null) || (entries.length == 0)) {
            return bundle.getString("TXT_ZeroParam");
        }
        else if (entries.length == 1) {
            return bundle.getString("TXT_OneParam");
        }
        else {          
            // The count is passed as a String, so MessageFormat inserts it without number
            // grouping. With 1000 entries, {0} becomes "1000", not "1,000".
            return MessageFormat.format(bundle.getString("TXT_MultiParam"), Integer.toString(entries.length));
        }
    }
    
    /**
     * @return <code>true</code> - this property editor supports custom configuration
     *         through invocation of  <code>getCustomEditor()</code> method
     */
    public boolean supportsCustomEditor() {
        return true;
    }
    
    /**
     * Table model over Servlet beans: column 0 is the servlet name and column 1 is the principal
     * name.
     */
    public static class ParamModel extends AbstractDDTableModel {
        
        ReporterImpl reporter;
        private final ServletSecurityPropertyEditor owner;
        
        public ParamModel(ServletSecurityPropertyEditor owner, Servlet[] servletAr){
            super(servletAr);
            this.owner = owner;
            reporter = null;
            
            int sLevel = Reporter.getSeverityLevel();
            // The threshold comes from the ParamModelReporter system property, default 1000. A
            // global severity level below it selects the shared reporter. Otherwise a private
            // reporter is created at the threshold level.
            int reporterLevel = Integer.getInteger("ParamModelReporter", 1000).intValue();
            if(sLevel < reporterLevel) {
                reporter = Reporter.get();
            } else {
                reporter = new ReporterImpl("ParamModel");
                reporter.setSeverityLevel(reporterLevel);
            }
        }
        
        public int getColumnCount() {
            return 2;
        }
        
        public String getColumnName(int col) {
            if(0 == col) {
                return bundle.getString("colHdrServletName");
            } else if(1 == col) {
                return bundle.getString("colHdrPrincipalName");
            }
            // Any column other than 0 or 1 has no header.
            return null;
        }
        /* get data item at the given row and col index
         *  this is a general-purpose method and should be overridden
         *  for special simple properties. E.g. when a property value
         *  is from BaseBeanData instance, and the getPropertyName method
         *  is not used and value is retrieved from the DataObject directly.
         *  @param row, col - table index for the item
         * @return value of the cell at row, col index
         */
        public Object getValueAt(int row, int col) {
            // Rows are cast to Servlet. A null row gives null for every column.
            Servlet rowObj = (Servlet) data.get(row);
            
            Reporter.info(rowObj);
            if ( null != rowObj ) {
                if(0 == col) {
                    return rowObj.getServletName();
                }else if(1 == col) {
                    return rowObj.getPrincipalName();
                }
            }
            return null;
        }
        
        /** check if the value of the item at the given index is valid
         * @param object value of the item
         * @param anIndex index of the item
         * @return return a non-empty list of error messages if the param value is not valid
         */
        public List isValueValid(Object object, int anIndex) {
            Vector errors = new Vector();
            Servlet servlet = (Servlet)object;
            String servletName = servlet.getServletName();
            String principalName = servlet.getPrincipalName();
            
            // The principal is checked only when a servlet name is present, so a row produces at
            // most one error. An empty list means the row is valid.
            if(servletName == null || servletName.length() == 0){
                errors.add(bundle.getString("ERR_SERVLET_NAME"));
            }else{
                if(principalName == null || principalName.length() == 0){
                    errors.add(bundle.getString("ERR_SERVLET_PRINCIPAL_NAME"));
                }
            }
            
            return errors;
        }
        
        /** <code>isEditValid</code> Override this method to modify the
         *  behavior for general-purposed simple properties like Strings, Integers,
         *  Booleans, etc.
         *  Test if the current property is in edit valid state. You may override
         *  this method to add more custom edit test logic, i.e. if the list of properties
         *  must obey some ordering rule.
         *
         * @param obj, index - table index for the item being edited
         * @return <code>true</code> if edit value is valid
         */
        public boolean isEditValid(Object obj, int index) {
            // accept edit by default
            boolean retVal = true;
            
            // retVal is true at this point, so an edit is rejected only when the
            // ParamModel_editNotValid system property is true.
            if (! retVal) {
                return retVal;
            }
            // return false the edit is declared not valid through a system property "setting"
            // e.g. java -DParamModel_editNotValid=true
            return ! Boolean.getBoolean("ParamModel_editNotValid");
        }
        
        /** <code>getModelName</code> Override this method to return a descriptive name
         * for internationalization.
         *
         * @return the model name for internalization
         */
        public String getModelName() {
            return bundle.getString ("ParamModel_modelName");
        }
        
        /** <code> getEditor</code> should be overridden to return new instance of
         * a DDTableModelEditor that can edit the model elements returned by this model.
         *
         */
        public DDTableModelEditor getEditor() {
            return new ServletSecurityEditor();
        }
        
        /** set data item at the given row and col index
         *  this is a general-purpose method and should be overridden
         *  for special simple properties. E.g. when a property value
         *  is from BaseBeanData instance, and the setPropertyName method
         *  is not used and value is set to BaseBeanData instance directly.
         *  @param valueStr, rowObj, col - value to set in column col of rowObj   */
        protected void setValueAt(String valueStr, Object rowObj, int col) {
            Servlet servlet = (Servlet)rowObj;
            if (col == 0){
            	// Values are stored as given, without the trimming the row editor applies. Columns
            	// other than 0 and 1 are ignored.
            	servlet.setServletName(valueStr);
            }
            else if (col == 1){
            	servlet.setPrincipalName(valueStr);
            }
        }
        
        /**This method is called when a new row is added to the model and the row
         * content need to be constructed.
         * @return <code>Servlet</code> that represents a new row in the model
         */
        public Object makeNewElement() {
            // New rows start with empty strings rather than null, so isValueValid reports a
            // missing servlet name until one is entered.
            Servlet newObj = new Servlet();
            String newStringeName = "";
            newObj.setServletName(newStringeName);
            newObj.setPrincipalName("");
            return newObj;
        }
        
        public Object [] getValue() {
            // Returns a new array of the current rows in model order.
            return data.toArray();
        }
    }
}
