/*
 * Property editor that shows a PmDescriptors element's descriptor list as a one-line summary and,
 * on request, as an editable five-column table. getCustomEditor wraps the inner
 * PmDescriptorsMapModel in a sortable table panel, with header tips from requiredToolTips. The
 * model is seeded with the descriptor array dd holds at that moment. The model reads and writes
 * PmDescriptor rows by column index, flags rows that repeat another row's identifier and version,
 * and hands out PmDescriptorMapEditor as its single-row form. The model's getValue returns the
 * edited rows as an array, and getPaintableString summarizes whatever array the editor currently
 * holds.
 */
package com.meltatra.ias.tools.forte.ejbmodule;

import com.meltatra.ias.tools.common.dd.ejb.PmDescriptor;
import com.meltatra.ias.tools.common.dd.ejb.PmDescriptors;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.ReporterImpl;
import com.sun.forte4j.j2ee.lib.editors.RefArrayEditor;
import com.sun.forte4j.j2ee.lib.ui.AbstractDDTableModel;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class PmDescriptorMapArrayEditor extends RefArrayEditor {

    static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");  //NOI18N

    protected PmDescriptors dd = null;
    boolean forCustomizer = false;

    static final ResourceBundle bundle = NbBundle.getBundle(PmDescriptorMapArrayEditor.class);

    protected DDTablePanel panel = null;

    /**
     * One tooltip per column, in the same order as getColumnName and getValueAt: identifier,
     * version, config, class generator, mapping factory.
     */
    protected static String[] requiredToolTips = {
        bundle.getString("PmIdentifier"),       //NOI18N
        bundle.getString("PmVersion"),          //NOI18N
        bundle.getString("PmConfig"),           //NOI18N
        bundle.getString("PmClassGenerator"),   //NOI18N
        bundle.getString("PmMappingFactory")    //NOI18N
    };

    public PmDescriptorMapArrayEditor(PmDescriptors dd, boolean forCustomizer) {
        super();
        this.dd = dd;
        this.forCustomizer = forCustomizer;
    }


    public Component getCustomEditor() {
        // A new model is built on every call, so each panel starts from dd's descriptor array as
        // it is at that time.
        PmDescriptorsMapModel model = new PmDescriptorsMapModel(dd, dd.getPmDescriptor(), forCustomizer);
        DDTablePanel panel=
            new DDTablePanel(new SortableDDTableModel(model), requiredToolTips);

        HelpCtx.setHelpIDString(panel, "webmod_locale");  //NOI18N

        return panel;
    }


    /**
     * Picks among three bundle messages by array length. A null or empty array gives
     * TXT_NoPmDescriptor and one entry gives TXT_OnePmDescriptor. For example, three entries fill
     * the TXT_MultiPmDescriptors pattern with the string "3".
     */
    protected String getPaintableString() {
        Object[] entries = (Object[])getValue();
        if (entries != null && entries.length != 0) {
            if (entries.length == 1) {
                return bundle.getString("TXT_OnePmDescriptor");  //NOI18N
            }
            return MessageFormat.format(bundle.getString("TXT_MultiPmDescriptors"),  //NOI18N
                Integer.toString(entries.length));
        }
        return bundle.getString("TXT_NoPmDescriptor");  //NOI18N
    }


    public boolean supportsCustomEditor() {
        return true;
    }


    /**
     * Table model over PmDescriptor rows held in the inherited data. Columns 0 to 4 map to
     * identifier, version, config, class generator and mapping factory, and in every accessor any
     * index above 4 falls through to mapping factory.
     */
    static class PmDescriptorsMapModel extends AbstractDDTableModel {    
        PmDescriptors dd = null;

        public PmDescriptorsMapModel(PmDescriptors dd, PmDescriptor[] rows, boolean forCustomizer) {
            super(rows);
            this.dd = dd;

            // Debug code
            int sLevel = Reporter.getSeverityLevel();
            // The threshold comes from the CharsetMapModelReporter system property and defaults to
            // 1000. If the shared Reporter's level is below it, the shared instance is reused;
            // otherwise a private ReporterImpl is created at the threshold level.
            int reporterLevel = Integer.getInteger("CharsetMapModelReporter", 1000).intValue();  //NOI18N
            if (sLevel < reporterLevel) {
                reporter = Reporter.get();
            } else {
                reporter = new ReporterImpl("CharsetMapModel");
                reporter.setSeverityLevel(reporterLevel);
            }
        }


        public String getColumnName(int col) {
            if (0 == col) {
                return bundle.getString("colHdrPmIdentifier");
            } else if (1 == col) {
                return bundle.getString("colHdrPmVersion");
            } else if (2 == col) {
                return bundle.getString("colHdrPmConfigFile");
            } else if (3 == col) {
                return bundle.getString("colHdrPmClassGenerator");
            } else {
                return bundle.getString("colHdrPmMappingFactory");
            }
        }
        public Object getValueAt(int row, int col) {
            PmDescriptor rowObj = (PmDescriptor)data.get(row);
            if (null != rowObj) {
                if (0 == col) {
                    return rowObj.getPmIdentifier();
                } else if (1==col) {
                    return rowObj.getPmVersion();
                } else if (2==col) {
                    return rowObj.getPmConfig();
                } else if (3==col) {
                    return rowObj.getPmClassGenerator();
                } else {
                    return rowObj.getPmMappingFactory();
                }
            }
            
            return null;
        }

        // index is the position of the entry being edited; that entry is
        // skipped when looking for duplicates.
        public List isValueValid(Object obj, int index) {
            reporter.verbose(obj.getClass());
            reporter.verbose(new Integer(index));
            
            // Adds one ERR_DuplicateEntry message for each other row whose identifier and version
            // both match exactly and case-sensitively, so an empty list means no clash. For
            // example, rows 0 and 2 both matching an edit at index 1 give two messages.
            Vector errors = new Vector();
            PmDescriptor edit = (PmDescriptor)obj;

            String editIdentifier = edit.getPmIdentifier();
            String editVersion = edit.getPmVersion();
            PmDescriptor row = null;

            String rowIdentifier = null;
            String rowVersion = null;

            // Does this editIdentifier+editVersion pair already exist?
            for (int i = 0; i < data.size(); i++) {
                row = (PmDescriptor)data.elementAt(i);
                rowIdentifier = row.getPmIdentifier();
                rowVersion = row.getPmVersion();

                // Another entry with the same identifier and version is a duplicate.
                if (i != index &&
                rowIdentifier.equals(editIdentifier) &&
                rowVersion.equals(editVersion)){
                    errors.add(bundle.getString("ERR_DuplicateEntry"));  //NOI18N
                }
            }
            return errors;
        }


        // Editing is valid unless the CharsetMapModel_editNotValid system
        // property is set, which disables it for debugging.
        public boolean isEditValid(Object obj, int row) {
            boolean retVal = true;

            reporter.verbose(obj.getClass());
            reporter.verbose(new Integer(row));

            if (!retVal)
                return retVal;

            // Boolean.getBoolean is true only when the property's value is "true", ignoring case,
            // so any other value leaves editing allowed.
            return !Boolean.getBoolean("CharsetMapModel_editNotValid");
        }



        public String getModelName() {
            return bundle.getString("PmDescriptorMapModel_modelName");  //NOI18N
        }


        public DDTableModelEditor getEditor() {
            return new PmDescriptorMapEditor();
        }


        /**
         * The branch order must stay in step with getValueAt and getColumnName; obj must be a
         * PmDescriptor or the cast fails.
         */
        protected void setValueAt(String value, Object obj, int col) {
            PmDescriptor inVal = (PmDescriptor)obj;
            if (0 == col) {
                inVal.setPmIdentifier(value);
            } else if (1 == col) {
                inVal.setPmVersion(value);
            } else if (2 == col) {
                inVal.setPmConfig(value);
            } else if (3 == col) {
                inVal.setPmClassGenerator(value);
            } else {
                inVal.setPmMappingFactory(value);
            }
        }


        public Object makeNewElement() {
            // Every field starts as an empty string rather than null, so the new row shows empty
            // cells and the equals calls in isValueValid receive strings.
            PmDescriptor retVal = new PmDescriptor();
            retVal.setPmIdentifier("");
            retVal.setPmVersion("");
            retVal.setPmConfig("");
            retVal.setPmClassGenerator("");
            retVal.setPmMappingFactory("");
            return retVal;
        }


        public Object[] getValue() {  // used to set a newly modified value
            Reporter.info("*********************************************");  //NOI18N
            return data.toArray();
        }


        public int getColumnCount(){
            // Must match the five branches in getColumnName, getValueAt and setValueAt.
            return 5;
        }

        // Debug reporter; its level is controlled by the
        // CharsetMapModelReporter system property.
        ReporterImpl reporter = null;
    }
}
