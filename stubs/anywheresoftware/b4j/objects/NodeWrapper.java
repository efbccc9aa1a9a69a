// Stand-in for the B4J runtime: anywheresoftware.b4j.objects.NodeWrapper (common Node members, event wiring, event wrappers).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.ToggleButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;

public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {

    public void setVisible(boolean v) { getObject().setVisible(v); }
    public boolean getVisible() { return getObject().isVisible(); }
    public void setEnabled(boolean e) { getObject().setDisable(!e); }
    public void RequestFocus() { getObject().requestFocus(); }

    public double getLeft() { return getObject().getLayoutX(); }
    public void setLeft(double x) { getObject().setLayoutX(x); }
    public double getTop() { return getObject().getLayoutY(); }
    public void setTop(double y) { getObject().setLayoutY(y); }

    public double getWidth() {
        Node n = getObject();
        if (n instanceof Region) {
            Region r = (Region) n;
            return r.getPrefWidth() >= 0 ? r.getPrefWidth() : r.getWidth();
        }
        return n.getLayoutBounds().getWidth();
    }

    public double getHeight() {
        Node n = getObject();
        if (n instanceof Region) {
            Region r = (Region) n;
            return r.getPrefHeight() >= 0 ? r.getPrefHeight() : r.getHeight();
        }
        return n.getLayoutBounds().getHeight();
    }

    public void setPrefHeight(double h) { region().setPrefHeight(h); }
    public void SetSize(double w, double h) { region().setPrefSize(w, h); }

    /** Moves and resizes at once (duration ignored: the program only passes 0). */
    public void SetLayoutAnimated(int durationMs, double left, double top, double width, double height) {
        // Unlike B4J, which moves and resizes the node smoothly over durationMs, this stub sets
        // the final position and size in one step, so a nonzero duration gives no animation.
        Node n = getObject();
        n.setLayoutX(left);
        n.setLayoutY(top);
        if (n instanceof Region) ((Region) n).setPrefSize(width, height);
        else n.resize(width, height);
    }

    public Object getTag() { return getObject().getUserData(); }
    public void setTag(Object tag) { getObject().setUserData(tag); }

    private Region region() {
        Node n = getObject();
        if (!(n instanceof Region)) throw new RuntimeException("Not a resizable node: " + n.getClass().getName());
        return (Region) n;
    }

    /**
     * Hooks the JavaFX events of {@code node} to {@code <eventName>_<event>} subs raised on {@code ba}
     * (sender = the node). Dispatch drops events without a sub, so every event the node type knows is raised.
     */
    public static void wireEvents(BA ba, Node node, String eventName) {
        if (ba == null || node == null || eventName == null || eventName.isEmpty()) return;
        final String ev = eventName.toLowerCase();
        if (node instanceof Button) {
            ((Button) node).setOnAction(e -> ba.raiseEvent(node, ev + "_click"));
        }
        if (node instanceof CheckBox) {
            ((CheckBox) node).selectedProperty().addListener((o, ov, nv) ->
                    ba.raiseEvent(node, ev + "_checkedchange", nv));
        } else if (node instanceof ToggleButton) { // RadioButton, ToggleButton
            ((ToggleButton) node).selectedProperty().addListener((o, ov, nv) ->
                    ba.raiseEvent(node, ev + "_selectedchange", nv));
        }
        if (node instanceof TextInputControl) {
            ((TextInputControl) node).textProperty().addListener((o, ov, nv) ->
                    ba.raiseEvent(node, ev + "_textchanged", ov == null ? "" : ov, nv == null ? "" : nv));
        }
        if (node instanceof TextField) {
            ((TextField) node).setOnAction(e -> ba.raiseEvent(node, ev + "_action"));
        }
        if (node instanceof ComboBox) {
            ComboBox<?> cb = (ComboBox<?>) node;
            cb.valueProperty().addListener((o, ov, nv) -> ba.raiseEvent(node, ev + "_valuechanged", nv));
            cb.getSelectionModel().selectedIndexProperty().addListener((o, ov, nv) -> {
                int i = nv.intValue();
                Object v = i >= 0 && i < cb.getItems().size() ? cb.getItems().get(i) : null;
                ba.raiseEvent(node, ev + "_selectedindexchanged", i, v);
            });
        }
        if (node instanceof ListView) {
            ListView<?> lv = (ListView<?>) node;
            lv.getSelectionModel().selectedIndexProperty().addListener((o, ov, nv) -> {
                int i = nv.intValue();
                Object v = i >= 0 && i < lv.getItems().size() ? lv.getItems().get(i) : null;
                ba.raiseEvent(node, ev + "_selectedindexchanged", i, v);
            });
        }
        // every node: mouse clicks (synchronous, so the handler can Consume) and focus changes
        node.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
            MouseEventWrapper mw = new MouseEventWrapper();
            mw.setObject(e);
            ba.raiseEvent(node, ev + "_mouseclicked", mw);
        });
        node.focusedProperty().addListener((o, ov, nv) -> ba.raiseEvent(node, ev + "_focuschanged", nv));
    }

    /** NodeWrapper over any Node (used with ConvertToWrapper). */
    public static class ConcreteNodeWrapper extends NodeWrapper<Node> {
    }

    /** Event handler parameter (close requests, event filters). */
    public static class ConcreteEventWrapper extends AbsObjectWrapper<Event> {
        public void Consume() { getObject().consume(); }
    }

    /** Parameter of the MouseClicked events. */
    public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
        public void Consume() { getObject().consume(); }
        public int getClickCount() { return getObject().getClickCount(); }
    }
}
