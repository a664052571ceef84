/*
 * Edits a password property without ever showing it as text. getAsText returns null, so the sheet
 * paints the value through paintValue, which draws one asterisk per character. The custom editor
 * PassWD puts a masked field into the editor's passWd slot, seeded from ServerInstance.pw_editor,
 * and getPropertyValue reads that field back. curr_Sel and prev are static, so every editor
 * instance shares them.
 */
package com.meltatra.ias.tools.forte.editors;

import com.meltatra.ias.tools.common.deploy.ServerInstance;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;
import java.util.Arrays;

import javax.swing.JPanel;
import javax.swing.JPasswordField;

import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

public class passwordEditor extends PropertyEditorSupport{

    JPasswordField passWd;
    public static String curr_Sel;
    public static String prev = "null";
    static Class propertySheetSettingsClass;
    static Class passwordEditorClass;

    public  String getAsText(){
        return null;
    }
    public void setAsText(String text) throws IllegalArgumentException{
        setValue(text);
    }
    public boolean isPaintable(){
        return true;
    }
    public void paintValue(Graphics gfx, Rectangle box){
        String s=(String)getValue();
        // The mask length follows the value, so a six-character password paints "******"; the
        // value must be a non-null String for the cast and the length call.
        char[] mask = new char[s.length()];
        Arrays.fill(mask, '*');
        FontMetrics fm = gfx.getFontMetrics();
        // The PropertySheetSettings class is loaded once and cached in the static field, and its
        // value colour is used for the mask.
        PropertySheetSettings pss = (PropertySheetSettings)PropertySheetSettings.findObject(propertySheetSettingsClass == null ? propertySheetSettingsClass = loadClass("org.openide.explorer.propertysheet.PropertySheetSettings") : propertySheetSettingsClass, true);
        gfx.setColor(pss.getValueColor());
        gfx.drawString(new String(mask),
                4,
                (box.height - fm.getHeight())/2 + 1 + fm.getMaxAscent());
    }

    public boolean supportsCustomEditor(){
        return true;
    }
    public Component getCustomEditor(){

        return new PassWD(this);
    }
    /**
     * Turns a missing class into the unchecked NoClassDefFoundError, so the inline lazy lookups
     * need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }



    /** Custom editor for entering a password.
     */
    static class PassWD extends JPanel implements EnhancedCustomPropertyEditor {

        private final passwordEditor editor;
        /** Create new instance of PassWD */
        public PassWD(passwordEditor editor){
            this.editor = editor;

            // Building a panel clears the shared curr_Sel and replaces editor.passWd, so
            // getPropertyValue reads the newest panel's field; prev keeps the starting pw_editor
            // value as the fallback.
            curr_Sel = null;
            editor.passWd = new JPasswordField(20);
            prev = ServerInstance.pw_editor;
            editor.passWd.setText(ServerInstance.pw_editor);
            editor.passWd.setEchoChar('*');

            // Pressing Enter in the field stores the typed text in the static curr_Sel.
            editor.passWd.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    JPasswordField cb = (JPasswordField)e.getSource();
                    String enteredPwd = new String(cb.getPassword());
                    curr_Sel = enteredPwd;
                    cb.setText(curr_Sel);
                }});
            JPanel p = new JPanel();
            p.setLayout(new FlowLayout(FlowLayout.CENTER,20,20));
            p.add(editor.passWd);
            this.add(p);
            setBounds(10,10,300,80);
            setVisible(true);
        }
        public Object getPropertyValue() throws IllegalStateException {
            String text = new String(editor.passWd.getPassword());
            // An empty field is refused with an error dialog built from the Msg_InvString and
            // LBL_Title bundle keys, and prev, the text the field started with, is returned
            // instead.
            if (text == null || (text.equals(""))){
                NotifyUtil.showError(NbBundle.getMessage(passwordEditorClass == null ? passwordEditorClass = passwordEditor.loadClass("com.meltatra.ias.tools.forte.editors.passwordEditor") : passwordEditorClass, "Msg_InvString"), NbBundle.getMessage(passwordEditorClass == null ? passwordEditorClass = passwordEditor.loadClass("com.meltatra.ias.tools.forte.editors.passwordEditor") : passwordEditorClass, "LBL_Title"));
                return prev;
            }
            return text;
        }//End of getPropertyValue
    }
}
