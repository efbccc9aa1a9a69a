// Stand-in for the B4J runtime: anywheresoftware.b4j.objects.TextInputControlWrapper (+TextFieldWrapper).
package anywheresoftware.b4j.objects;

import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

/**
 * Unlike B4J's TextInputControl, this stub has no PromptText property.
 */
public class TextInputControlWrapper<T extends TextInputControl> extends NodeWrapper<T> {
    public String getText() { String t = getObject().getText(); return t == null ? "" : t; }
    public void setText(String t) { getObject().setText(t); }
    public void SetSelection(int start, int end) { getObject().selectRange(start, end); }
    public int getSelectionStart() { return getObject().getSelection().getStart(); }
    public int getSelectionEnd() { return getObject().getSelection().getEnd(); }
    public void SelectAll() { getObject().selectAll(); }
    public void setEditable(boolean b) { getObject().setEditable(b); }

    public static class TextFieldWrapper extends TextInputControlWrapper<TextField> {
    }
}
