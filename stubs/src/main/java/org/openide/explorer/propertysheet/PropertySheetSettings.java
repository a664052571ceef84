/* Stand-in for the IDE's old property sheet settings: only the members the plug-in uses. */
package org.openide.explorer.propertysheet;

import java.awt.Color;
import javax.swing.UIManager;
import org.openide.util.SharedClassObject;

public class PropertySheetSettings extends SharedClassObject {
    /** The colour the sheet paints property values in: the look and feel's table text colour. */
    public Color getValueColor() {
        Color c = UIManager.getColor("Table.foreground");
        return c != null ? c : Color.black;
    }
}
