/*
 * Edits an array of WebPropConstraintField rows in a five-column table and reports each edited
 * array to property-change listeners. getCustomEditor wraps the current array in a ParamModel,
 * listens to it, builds a WebDDTablePanel with per-column tooltips, and installs a button editor
 * and renderer on column 4. Clicking that button opens a WebAppDialog seeded with the cell's row
 * and value; the dialog's property changes reach the cell editor through WebAppDialogAdapter. On
 * every model change, tableChanged rebuilds wpcfArr from the model's rows and fires
 * "CacheConstraintFieldArray". Whole rows are created and edited through the ConstraintFieldEditor
 * that ParamModel.getEditor returns.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.WebPropConstraintField;
import com.meltatra.ias.tools.common.dd.webapp.WebPropConstraintFieldValue;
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

public class ConstraintFieldArrayEditor
    implements TableModelListener
{


    /**
     * Current rows. tableChanged replaces this array rather than changing it, so the previous
     * reference can be sent as the old value. Each new WebAppDialog is also given this array.
     */
    WebPropConstraintField[] wpcfArr = null;

    /**
     * Null until getCustomEditor runs. Each call to getCustomEditor replaces it with a fresh
     * model.
     */
    private ParamModel model = null;

    /**
     * Shared by the button listener and WebAppDialogAdapter. The listener reads the row and value
     * from it, and the adapter writes the dialog's result back into it.
     */
    private CacheCellEditor cellEditor = null;

    static final ResourceBundle bundle = NbBundle.getBundle(ConstraintFieldArrayEditor.class);

    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public WebDDTablePanel panel = null;

    /**
     * One tip per column, in the same order as ParamModel.getColumnName (columns 0 to 4).
     */
    protected static String[] requiredToolTips = {
            bundle.getString( "tipConstraintFieldName" ),
            bundle.getString( "tipConstraintFieldScope" ),
            bundle.getString( "tipConstraintFieldCacheOnMatch" ),
            bundle.getString( "tipConstraintFieldCacheOnMatchFailure" ),
            bundle.getString( "tipConstraintFieldValue" )
    };

    /**
     * Replaced on each button click together with td, so it always belongs to the most recently
     * opened dialog.
     */
    private WebAppDialogAdapter wadAdapter = null;

    private WebAppDialog td = null;

    public void addPropertyChangeListener( PropertyChangeListener l ) {
        changes.addPropertyChangeListener( l );
    }

    public void removePropertyChangeListener( PropertyChangeListener l ) {
        changes.removePropertyChangeListener( l );
    }

    /**
     * Keeps the caller's array reference as given; no rows are copied here.
     */
    public ConstraintFieldArrayEditor( WebPropConstraintField[] wpcfArr ) {
       this.wpcfArr = wpcfArr;
    }


    /**
     * Column 4 holds the constraint-field values. It is the only column ParamModel lets the table
     * edit, so it alone gets the button editor and renderer.
     */
    public Component getCustomEditor() {
        model = new ParamModel( this, wpcfArr );
        model.addTableModelListener( this );
        panel = new WebDDTablePanel( model, requiredToolTips );
        setupCacheCellEditor( panel, 4 );
        setupCacheCellRenderer( panel, 4 );
        return panel;
    }


    /**
     * The cast relies on this listener being registered only on a ParamModel, which
     * getCustomEditor does. Example: a model holding two rows yields a new two-element wpcfArr,
     * and listeners receive both the old and the new array.
     */
    public void tableChanged( TableModelEvent e ) {
        ParamModel model = ( ParamModel ) e.getSource();
        WebPropConstraintField oldValue[] = wpcfArr;
        Object[] sObj = ( Object[] ) model.getValue();
        wpcfArr = new WebPropConstraintField[sObj.length];
        for( int i = 0; i < sObj.length; i++ ){
            wpcfArr[i] = ( WebPropConstraintField ) sObj[i];
        }
        changes.firePropertyChange( "CacheConstraintFieldArray", oldValue, wpcfArr );
        // Detaches the adapter from the last opened dialog, so later events from that dialog no
        // longer reach the cell editor.
        if ( td != null && wadAdapter != null ) {
            td.removePropertyChangeListener( wadAdapter );
        }
    }


    /**
     * The button is the editing component for the given column. Pressing it, rather than typing
     * into the cell, opens the dialog.
     */
    private void setupCacheCellEditor( WebDDTablePanel panel, final int col ) {
        final JButton button = new JButton();
        button.setBackground( Color.white );
        button.setBorderPainted( false );
        button.setMargin( new Insets( 0, 0, 0, 0 ) );

        cellEditor = new CacheCellEditor( button );
        panel.setCellEditor( col, cellEditor );
        button.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                td = new WebAppDialog( button, true, wpcfArr, 16 );
                wadAdapter = new WebAppDialogAdapter();
                td.addPropertyChangeListener( wadAdapter );
                // Row and value are read from the cell editor at click time, so the dialog works
                // on the cell currently being edited.
                td.setRow(cellEditor.getRow() );
                td.setValue( cellEditor.getCellEditorValue() );
                td.show();
            }
        } );
    }

    private void setupCacheCellRenderer( WebDDTablePanel panel, int col ) {
        CacheCellRenderer ccR = new CacheCellRenderer( true );
        panel.setCellRenderer( col, ccR );
    }

    /**
     * Copies the dialog's new value, an Object[], into the shared cell editor.
     */
    class WebAppDialogAdapter implements PropertyChangeListener {

        public void propertyChange( PropertyChangeEvent e ) {
            Object[] sObj = ( Object[] ) e.getNewValue();
            cellEditor.setCellEditorValue( sObj );
        }
    }


    /**
     * Maps each WebPropConstraintField row in the inherited data list onto five columns: name,
     * scope, cache on match, cache on match failure and the value array.
     */
    public static class ParamModel extends WebDDTableModel
    {

        private final ConstraintFieldArrayEditor owner;


        public ParamModel( ConstraintFieldArrayEditor owner,
                           Object[] rows ) {
            super( rows );
            this.owner = owner;
        }

        /**
         * Returns null for any column outside 0 to 4.
         */
        public String getColumnName( int col )
        {
            if ( 0 == col ) {
                return bundle.getString( "colHdrConstraintFieldName" );
            } else if ( 1 == col ) {
                return bundle.getString( "colHdrConstraintFieldScope" );
            } else if ( 2 == col ) {
                return bundle.getString( "colHdrConstraintFieldCacheOnMatch" );
            } else if ( 3 == col ) {
                return bundle.getString( "colHdrConstraintFieldCacheOnMatchFailure" );
            } else if ( 4 == col ) {
                return bundle.getString( "colHdrConstraintFieldValue" );
            } else {
                return null;
            }
        }

        public int getColumnCount() {
            return 5;
        }


        /**
         * Returns null for a null row or an unknown column.
         */
        public Object getValueAt( int row, int col )
        {
            WebPropConstraintField wpcf =
                    ( WebPropConstraintField ) data.get( row );


            Object obj = null;
            if ( wpcf != null ) {
                switch( col ) {
                case 0:
                    obj = wpcf.getName();
                    break;
                case 1:
                    obj = wpcf.getScope();
                    break;
                case 2:
                    obj = wpcf.getCacheOnMatch();
                    break;
                case 3:
                    obj = wpcf.getCacheOnMatchFailure();
                    break;
                case 4:
                    obj = wpcf.getConstraintFieldValue();
                    break;
                default:
                    break;
                }
            }



            return obj;

        }

        /**
         * An empty result means the row is valid. The row is checked for an empty name and for
         * clashes with every other row, skipping index row. Example: rows named "a" and "b", with
         * rowObj named "a" at row 1, gives one ERR_DuplicateEntry, because row 0 matches. Each
         * clashing row adds its own message.
         */
        public List isValueValid( Object rowObj, int row )
        {
            Vector errors = new Vector();
            WebPropConstraintField wpcf = ( WebPropConstraintField ) rowObj;
            String name = wpcf.getName();
            WebPropConstraintField wpcfRow = null;
            String wpcfRowName = null;
            if ( ( null == name ) || ( name.length() == 0 ) ) {
                errors.add( ( java.lang.Object ) bundle.getString(
                        "ERR_InvalidEntry" ) );
            }
            for ( int i = 0; i < data.size(); i++ ) {
                wpcfRow = ( WebPropConstraintField ) data.elementAt( i );
                wpcfRowName = wpcfRow.getName();
                if ( ( i != row ) && ( wpcfRowName.equals( name ) ) ) {
                    errors.add( ( java.lang.Object ) bundle.getString(
                            "ERR_DuplicateEntry" ) );
                }
            }

            return errors;
        }


        /**
         * Always true; the real checks live in isValueValid.
         */
        public boolean isEditValid( Object obj, int index )
        {
            return true;
        }

        /**
         * Only column 4 is edited inside the table. The other columns change only through the row
         * editor returned by getEditor.
         */
        public boolean isCellEditable( int row, int col ) {
            if ( col == 4 ) {
                return true;
            } else {
                return false;
            }
        }

        public String getModelName()
        {
            return bundle.getString( "ParamModel_modelName" );
        }


        /**
         * Returns a new form on each call, so no editor state carries over between rows.
         */
        public DDTableModelEditor getEditor()
        {
            return ( DDTableModelEditor ) new ConstraintFieldEditor();
        }


        /**
         * valObj's expected type depends on the column: a String for columns 0 to 3 and a
         * WebPropConstraintFieldValue[] for column 4. A null row is ignored.
         */
        protected void setValueAt( Object valObj, Object rowObj, int row,
                                   int col )
        {
            WebPropConstraintField wpcf =
                    ( WebPropConstraintField ) rowObj;
            if ( wpcf != null ) {
                switch( col ) {
                case 0:
                    wpcf.setName( ( String ) valObj );
                    break;
                case 1:
                    wpcf.setScope( ( String ) valObj );
                    break;
                case 2:
                    wpcf.setCacheOnMatch( ( String ) valObj );
                    break;
                case 3:
                    wpcf.setCacheOnMatchFailure( ( String ) valObj );
                    break;
                case 4:
                    wpcf.setConstraintFieldValue((WebPropConstraintFieldValue[])valObj );
                    break;
                default:
                    break;
                }
            }
        }


        /**
         * A new row starts with an empty name and an empty value array.
         * ConstraintFieldEditor.setValueFmConstraintField reads that array's length, so it must
         * not be null.
         */
        public Object makeNewElement() {
            WebPropConstraintField wpcf = new WebPropConstraintField();
            wpcf.setName(""); //NOI18N
            wpcf.setConstraintFieldValue(new WebPropConstraintFieldValue[0]);
            return wpcf;
        }


        /**
         * Snapshot of the rows as Object[]. tableChanged copies it into a typed array.
         */
        public Object[] getValue()
        {
            return data.toArray();
        }


    }


}
