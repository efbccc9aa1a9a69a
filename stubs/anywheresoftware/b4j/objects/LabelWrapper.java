// Stand-in for the B4J runtime: anywheresoftware.b4j.objects.LabelWrapper (javafx Label).
package anywheresoftware.b4j.objects;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.paint.Paint;

/**
 * Unlike B4J's Label, this stub has no TextSize or WrapText properties.
 */
public class LabelWrapper extends NodeWrapper<Label> {
    public String getText() { String t = getObject().getText(); return t == null ? "" : t; }
    public void setText(String t) { getObject().setText(t); }
    public void setTextColor(Paint p) { getObject().setTextFill(p); }

    public JFX.FontWrapper getFont() {
        JFX.FontWrapper f = new JFX.FontWrapper();
        f.setObject(getObject().getFont());
        return f;
    }

    /** Pos name, e.g. "CENTER_LEFT". */
    public void setAlignment(String pos) { getObject().setAlignment(Pos.valueOf(pos)); }
}
