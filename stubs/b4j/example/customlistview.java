// Stand-in for the B4X library class xCustomListView (b4j.example.customlistview): a vertical list of panels in a ScrollPane.
package b4j.example;

import java.util.ArrayList;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.Pane;
import javafx.scene.text.Text;

/**
 * Custom view (layout type {@code custom:customlistview}). Raises {@code <eventname>_ItemClick(int index, Object value)}
 * on the callback. Items are panels stacked vertically inside {@link #_sv}.
 */
public class customlistview extends B4AClass.ImplB4AClass {
    public B4XViewWrapper _mbase;
    /** The ScrollPane. */
    public B4XViewWrapper _sv;
    /** Template for text items (font, alignment). */
    public LabelWrapper _designerlabel;
    public int _defaulttextcolor = B4XViewWrapper.XUI.Color_Black;
    public int _defaulttextbackgroundcolor = B4XViewWrapper.XUI.Color_White;
    public int _pressedcolor = 0xFF7EB4FA;
    public int _dividercolor = 0xFFD9D7DE;
    public int _dividersize = 1;
    public Object _callback;
    public String _eventname = "";

    private Pane inner;
    private final ArrayList<Item> items = new ArrayList<>();

    private static final class Item {
        Pane holder;
        B4XViewWrapper panel;
        Object value;
        double height;
        int color;
    }

    public String _initialize(BA creatorBa, Object callback, String eventName) {
        ba = new BA("b4j.example", "b4j.example.customlistview", this);
        _callback = callback;
        _eventname = eventName == null ? "" : eventName;
        return "";
    }

    /** Builds the view inside base (a Pane); props may hold pressedcolor/dividercolor/dividerheight/textcolor/textbackgroundcolor. */
    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        Pane b = (Pane) (base instanceof B4XViewWrapper ? ((B4XViewWrapper) base).getObject() : base);
        _mbase = new B4XViewWrapper();
        _mbase.setObject(b);
        _designerlabel = lbl;
        if (props != null && props.IsInitialized()) {
            _pressedcolor = color(props, "pressedcolor", _pressedcolor);
            _dividercolor = color(props, "dividercolor", _dividercolor);
            _defaulttextcolor = color(props, "textcolor", _defaulttextcolor);
            _defaulttextbackgroundcolor = color(props, "textbackgroundcolor", _defaulttextbackgroundcolor);
            if (props.ContainsKey("dividerheight")) _dividersize = (int) Double.parseDouble(String.valueOf(props.Get("dividerheight")));
        }
        inner = new Pane();
        inner.setBackground(new javafx.scene.layout.Background(new javafx.scene.layout.BackgroundFill(
                B4XViewWrapper.argbToColor(_dividercolor), null, Insets.EMPTY)));
        // No listener is put on the scroll position, so this stub raises no scroll events, unlike
        // the library's xCustomListView, which raises ScrollChanged, ReachEnd and
        // VisibleRangeChanged as the list scrolls.
        ScrollPane sp = new ScrollPane(inner);
        sp.setFitToWidth(true);
        // The list here is always vertical with no horizontal scroll bar, and no layout property
        // changes that; the library's xCustomListView can also be set to a horizontal orientation.
        sp.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        _sv = new B4XViewWrapper();
        _sv.setObject(sp);
        b.getChildren().add(sp);
        inner.widthProperty().addListener((o, a, w) -> layoutItems());
        b.widthProperty().addListener((o, a, w) -> _base_resize(b.getWidth(), b.getHeight()));
        b.heightProperty().addListener((o, a, w) -> _base_resize(b.getWidth(), b.getHeight()));
        _base_resize(B4XViewWrapper.width(b), B4XViewWrapper.height(b));
        return "";
    }

    private static int color(Map props, String key, int def) {
        if (!props.ContainsKey(key)) return def;
        String v = String.valueOf(props.Get(key)).trim();
        if (v.startsWith("#")) {
            long l = Long.parseLong(v.substring(1), 16);
            return (int) (v.length() == 7 ? 0xFF000000L | l : l);
        }
        return (int) (long) Long.decode(v);
    }

    /** Fits the ScrollPane to the base size. */
    public String _base_resize(double width, double height) {
        if (_sv == null || width < 0 || height < 0) return "";
        B4XViewWrapper.setSize((Node) _sv.getObject(), width, height);
        layoutItems();
        return "";
    }

    public B4XViewWrapper _asview() {
        return _mbase;
    }

    public int _getsize() {
        return items.size();
    }

    public Object _getvalue(int index) {
        return items.get(index).value;
    }

    /** The panel that was added as item #index. */
    public B4XViewWrapper _getpanel(int index) {
        return items.get(index).panel;
    }

    /** The index of the item that contains the given view, -1 if none. */
    public int _getitemfromview(B4XViewWrapper view) {
        for (Node n = (Node) view.getObject(); n != null; n = n.getParent())
            for (int i = 0; i < items.size(); i++)
                if (items.get(i).holder == n) return i;
        return -1;
    }

    public String _add(B4XViewWrapper pnl, Object value) {
        return _insertat(items.size(), pnl, value);
    }

    /** Inserts a panel; its height is the item height. */
    public String _insertat(int index, B4XViewWrapper pnl, Object value) {
        check();
        Node content = (Node) pnl.getObject();
        Item it = new Item();
        it.panel = pnl;
        it.value = value;
        it.height = B4XViewWrapper.height(content);
        if (it.height <= 0) it.height = 40;
        it.color = pnl.getColor();
        it.holder = new Pane();
        if (content.getParent() instanceof Pane) ((Pane) content.getParent()).getChildren().remove(content);
        content.setLayoutX(0);
        content.setLayoutY(0);
        it.holder.getChildren().add(content);
        if (it.color == 0) it.holder.setBackground(bg(_defaulttextbackgroundcolor));
        hookClick(it);
        items.add(index, it);
        inner.getChildren().add(it.holder);
        layoutItems();
        return "";
    }

    /** Adds a text row (font and alignment from the designer label; colours from the default text fields). */
    public String _addtextitem(Object text, Object value) {
        check();
        Label l = new Label(String.valueOf(text));
        if (_designerlabel != null && _designerlabel.IsInitialized()) {
            Label d = (Label) _designerlabel.getObject();
            l.setFont(d.getFont());
            l.setAlignment(d.getAlignment());
        }
        l.setTextFill(B4XViewWrapper.argbToColor(_defaulttextcolor));
        l.setWrapText(true);
        l.setPadding(new Insets(0, 10, 0, 10));
        double known = inner.getWidth() > 0 ? inner.getWidth() : B4XViewWrapper.width((Node) _sv.getObject());
        double w = Math.max(50, known);
        Text t = new Text(l.getText());
        t.setFont(l.getFont());
        if (known > 50) t.setWrappingWidth(w - 20); // width not known yet: measure unwrapped lines
        double h = Math.max(40, Math.ceil(t.getLayoutBounds().getHeight()) + 20);
        Pane p = new Pane(l);
        B4XViewWrapper.setSize(p, w, h);
        p.widthProperty().addListener((o, a, nw) -> B4XViewWrapper.setSize(l, nw.doubleValue(), -1));
        B4XViewWrapper.setSize(l, w, h);
        B4XViewWrapper pnl = new B4XViewWrapper();
        pnl.setObject(p);
        return _add(pnl, value);
    }

    /** Changes the height of item #index; the following items move. */
    public String _resizeitem(int index, int height) {
        Item it = items.get(index);
        it.height = height;
        Node content = (Node) it.panel.getObject();
        B4XViewWrapper.setSize(content, -1, height);
        if (content instanceof Pane)
            for (Node c : ((Pane) content).getChildren()) if (c instanceof Label) B4XViewWrapper.setSize(c, -1, height);
        layoutItems();
        return "";
    }

    public String _removeat(int index) {
        Item it = items.remove(index);
        inner.getChildren().remove(it.holder);
        layoutItems();
        return "";
    }

    public String _clear() {
        items.clear();
        if (inner != null) inner.getChildren().clear();
        layoutItems();
        return "";
    }

    /** Scrolls so that item #index is at the top. */
    public String _jumptoitem(int index) {
        ScrollPane sp = (ScrollPane) _sv.getObject();
        double total = inner.getPrefHeight(), view = sp.getViewportBounds().getHeight();
        double y = items.get(index).holder.getLayoutY();
        sp.setVvalue(total <= view ? 0 : Math.min(1, y / (total - view)));
        return "";
    }

    private void check() {
        if (inner == null) throw new RuntimeException("customlistview: DesignerCreateView was not called (not loaded from a layout).");
    }

    private static javafx.scene.layout.Background bg(int argb) {
        return new javafx.scene.layout.Background(new javafx.scene.layout.BackgroundFill(
                B4XViewWrapper.argbToColor(argb), null, Insets.EMPTY));
    }

    private void layoutItems() {
        if (inner == null) return;
        double w = inner.getWidth() > 0 ? inner.getWidth() : B4XViewWrapper.width((Node) _sv.getObject());
        double y = 0;
        for (Item it : items) {
            it.holder.setLayoutX(0);
            it.holder.setLayoutY(y);
            B4XViewWrapper.setSize(it.holder, Math.max(0, w), it.height);
            B4XViewWrapper.setSize((Node) it.panel.getObject(), Math.max(0, w), it.height);
            y += it.height + _dividersize;
        }
        inner.setPrefHeight(Math.max(0, y - (items.isEmpty() ? 0 : _dividersize)));
    }

    private void hookClick(Item it) {
        Pane h = it.holder;
        h.setOnMousePressed(e -> {
            if (e.getButton() == MouseButton.PRIMARY) h.setBackground(bg(_pressedcolor));
        });
        h.setOnMouseReleased(e -> h.setBackground(it.color == 0 ? bg(_defaulttextbackgroundcolor) : null));
        h.setOnMouseClicked(e -> {
            if (e.getButton() != MouseButton.PRIMARY) return;
            int index = items.indexOf(it);
            if (index >= 0) raiseItemClick(index);
        });
    }

    /** Raises ItemClick(index, value) on the callback, as a click on item #index does. */
    public void raiseItemClick(int index) {
        if (_eventname.isEmpty()) return;
        Common.CallSubNew3(ba, _callback, _eventname + "_ItemClick", index, items.get(index).value);
    }
}
