// Stand-in for the B4J runtime: anywheresoftware.b4j.objects.ComboBoxWrapper (javafx ComboBox).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ComboBoxWrapper extends NodeWrapper<ComboBox> {
    /** A b4a List bound live to the combo's items. */
    public List getItems() {
        List l = new List();
        l.setObject(getObject().getItems());
        return l;
    }

    public int getSelectedIndex() { return getObject().getSelectionModel().getSelectedIndex(); }

    public void setSelectedIndex(int i) {
        if (i < 0) getObject().getSelectionModel().clearSelection();
        else getObject().getSelectionModel().select(i);
    }

    public Object getValue() { return getObject().getValue(); }
}
