/* Stand-in for the IDE's old choice editor: an Integer property shown as one of fixed names. */
package org.openide.explorer.propertysheet.editors;

import java.beans.PropertyEditorSupport;

public class ChoicePropertyEditor extends PropertyEditorSupport {
    private final int[] values;
    private final String[] names;

    /** names[i] is shown for the value values[i]. */
    public ChoicePropertyEditor(int[] values, String[] names) {
        this.values = values;
        this.names = names;
    }

    public String[] getTags() {
        return names;
    }

    public String getAsText() {
        Object v = getValue();
        for (int i = 0; v instanceof Integer && i < values.length; i++) {
            if (values[i] == ((Integer) v).intValue()) {
                return names[i];
            }
        }
        return null;
    }

    public void setAsText(String text) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(text)) {
                setValue(Integer.valueOf(values[i]));
                return;
            }
        }
        throw new IllegalArgumentException(text);
    }
}
