// Stand-in for the B4J runtime: anywheresoftware.b4j.objects.ListViewWrapper (javafx ListView).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ListView;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ListViewWrapper extends NodeWrapper<ListView> {
    /** A b4a List bound live to the list's items. */
    public List getItems() {
        List l = new List();
        l.setObject(getObject().getItems());
        return l;
    }

    public Object getSelectedItem() { return getObject().getSelectionModel().getSelectedItem(); }
}
