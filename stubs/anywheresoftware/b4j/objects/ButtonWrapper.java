// Stand-in for the B4J runtime: anywheresoftware.b4j.objects.ButtonWrapper (javafx Button, RadioButton).
package anywheresoftware.b4j.objects;

import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;

/**
 * Only a Text setter is given here, while B4J's Button also reads Text.
 */
public class ButtonWrapper extends NodeWrapper<Button> {
    public void setText(String t) { getObject().setText(t); }

    public static class RadioButtonWrapper extends NodeWrapper<RadioButton> {
        public boolean getSelected() { return getObject().isSelected(); }
        public void setSelected(boolean b) { getObject().setSelected(b); }
        public void setText(String t) { getObject().setText(t); }
    }
}
