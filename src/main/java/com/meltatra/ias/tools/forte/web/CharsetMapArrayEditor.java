/*
 * Edits the locale charset mappings of a LocaleCharsetInfo as a table. The custom editor wraps a
 * CharsetMapModel, built from the current LocaleCharsetMap rows, in a sortable model shown in a
 * DDTablePanel with tool tips and a help ID. The model maps four columns to a row's Locale,
 * Charset and Agent attributes and its description, flags rows that repeat another row's locale
 * and agent pair, and returns its rows as an array through getValue.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.LocaleCharsetInfo;
import com.meltatra.ias.tools.common.dd.webapp.LocaleCharsetMap;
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

/** Class used to edit an array of locale charset mappings.
 */

    public class CharsetMapArrayEditor extends RefArrayEditor {

    /** help ResourceBundle. */
    final static ResourceBundle helpBundle = ResourceBundle
	 .getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");

    /**
     * Source of the mapping rows for each new custom editor; the constructor sets it.
     */
    protected LocaleCharsetInfo dd = null;
    /**
     * Handed to the model's constructor and not otherwise read here.
     */
    boolean forCustomizer = false;
    final static ResourceBundle bundle = NbBundle.getBundle(CharsetMapArrayEditor.class);
    protected DDTablePanel panel = null;

     /**
       * Tool tip text array.
       */
      protected static String[] requiredToolTips = {
          bundle.getString("tipLocale"),
          bundle.getString("tipAgent"),
          bundle.getString("tipCharset"),
          bundle.getString("tipLocaleDescription")};


    public CharsetMapArrayEditor(LocaleCharsetInfo dd, boolean forCustomizer) {
        super();
        this.dd = dd;
        this.forCustomizer = forCustomizer;

    }

    public Component getCustomEditor() {
       // A fresh model is built on each call, so the table starts from the rows dd holds at that
       // moment.
       CharsetMapModel model = new CharsetMapModel(dd, (dd.getLocaleCharsetMap()),
	      forCustomizer);


	DDTablePanel panel = new DDTablePanel(new SortableDDTableModel(model),
		 requiredToolTips);

	HelpCtx.setHelpIDString(panel, helpBundle.getString("webmod_locale"));
	return panel;

    }

    /**
     * Picks the summary text by entry count: null or empty gives the no-mapping text, one gives
     * the single text, and three entries put "3" into the multi-entry template.
     */
    protected String getPaintableString() {
      Object[] entries = (Object[])getValue();
      if (null == entries || 0 == entries.length) {
	return bundle.getString("TXT_NoLCsMap");
      } else if (1 == entries.length) {
	return bundle.getString("TXT_OneLCsMap");
      }
      String templ = bundle.getString("TXT_MultiLCsMap");

	String mapCount = Integer.toString(entries.length);
	return MessageFormat.format(templ, new String[]{mapCount});
    }



    public boolean supportsCustomEditor() {
	return true;
    }

    static class CharsetMapModel extends AbstractDDTableModel {

      LocaleCharsetInfo dd = null;
      ReporterImpl reporter = null;

      public CharsetMapModel(LocaleCharsetInfo dd,
				 LocaleCharsetMap[] rows, boolean forCustomizer) {
		  super(rows);
		  this.dd = dd;



	  // The shared reporter is used only when the global severity level is below the threshold
	  // taken from the CharsetMapModelReporter system property, default 1000; otherwise the model
	  // gets its own reporter set to that threshold.
	  int sLevel = Reporter.getSeverityLevel();
	  int reporterLevel = Integer.getInteger("CharsetMapModelReporter",
            1000).intValue();
	  if (sLevel < reporterLevel) {
	    reporter = Reporter.get();
	  } else {
	    reporter = new ReporterImpl("CharsetMapModel");
	    reporter.setSeverityLevel(reporterLevel);
	  }
      }

      public String getColumnName(int col) {
        // Column order is 0 Locale, 1 Charset, 2 Agent, and every other index is the description;
        // getValueAt and setValueAt use the same mapping.
        if (0 == col) {
	  return bundle.getString("colHdrLocale");
        } else if (1 == col) {
	  return bundle.getString("colHdrCharset");
        } else if (2 == col) {
	  return bundle.getString("colHdrAgent");
    } else {
    return bundle.getString("colHdrLocaleDescription");
    }
      }

      public int getColumnCount() {
	  return 4;
      }

      public Object getValueAt(int row, int col) {
        LocaleCharsetMap rowObj = (LocaleCharsetMap)(data.get(row));
        // A null row yields null for every column.
        if (null != rowObj) {
	  if (0 == col) {
	    return rowObj.getAttributeValue("Locale");
	  } else if (1 == col) {
	    return rowObj.getAttributeValue("Charset");
	  } else if (2 == col) {
	    return rowObj.getAttributeValue("Agent");
	  } else {
      return rowObj.getDescription();
      }
        }
        return null;
      }

      /**
       * Returns an empty list when the edited row is acceptable; one duplicate message is added
       * for each other row with the same pair, so two matches give two messages.
       */
      public java.util.List isValueValid(Object obj, int param) {
        reporter.verbose(obj.getClass());
        reporter.verbose(new Integer(param));
        Vector errors = new Vector();
        LocaleCharsetMap edit = (LocaleCharsetMap)obj;
        String editLocale = edit.getAttributeValue("Locale");
        String editAgent = edit.getAttributeValue("Agent");
        LocaleCharsetMap row = null;
        String rowLocale = null;
        String rowAgent = null;

        //check if another row already has the same locale and agent
        for(int i=0 ; i<data.size(); i++){
          row = (LocaleCharsetMap)(data.elementAt(i));
          rowLocale = row.getAttributeValue("Locale");
          rowAgent = row.getAttributeValue("Agent");
          // param is the index of the row being edited, so it is never compared with itself.
          if(i == param){
            continue;
          }else{
	        // A row whose Locale or Agent is null never counts as a duplicate.
	        if( /* ignore uninitialized rows */
	           (null != rowLocale && rowLocale.equals(editLocale)) &&
	           (null != rowAgent && rowAgent.equals(editAgent))){

                  errors.add(bundle.getString("ERR_DuplicateEntry"));
	        }
          }
        }
        return errors;
      }

      public boolean isEditValid(Object obj, int index) {
        boolean retVal = true;
        reporter.verbose(obj.getClass());
        reporter.verbose(new Integer(index));
        if (retVal) {
	  // Edits are accepted unless the system property CharsetMapModel_editNotValid is set to true.
	  retVal = !Boolean.getBoolean("CharsetMapModel_editNotValid");
        }
        return retVal;
      }

      public String getModelName() {
        return bundle.getString("CharsetMapModel_modelName");
      }

      public DDTableModelEditor getEditor() {
	return new CharsetMapEditor();
      }

      protected void setValueAt(String str, Object obj, int param) {
        LocaleCharsetMap inVal = (LocaleCharsetMap)obj;
        if (0 == param) {
	  inVal.setAttributeValue("Locale", str);
        } else if (1 == param) {
	  inVal.setAttributeValue("Charset", str);
        } else if (2 == param) {
	  inVal.setAttributeValue("Agent", str);
    }else
        inVal.setDescription(str);
      }


      public Object makeNewElement() {
        // All four fields start as empty strings rather than unset values.
        LocaleCharsetMap retVal = new LocaleCharsetMap();
        retVal.setAttributeValue("Locale", "");
        retVal.setAttributeValue("Charset", "");
        retVal.setAttributeValue("Agent", "");
        retVal.setDescription("");
        return retVal;
      }

        public Object[] getValue() {
	  Reporter.info("*********************************************");
	  // Hands back the model's current rows as an array in table order.
	  return data.toArray();
        }
    }

}
