// Stand-in for the B4J runtime: anywheresoftware.b4a.objects.B4XViewWrapper (cross-platform view over a JavaFX Node) and its XUI helpers.
package anywheresoftware.b4a.objects;

import java.io.InputStream;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Labeled;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.Toggle;
import javafx.scene.control.CheckBox;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.scene.web.WebView;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;

/** Wraps any JavaFX Node. Panels are plain {@link Pane}s with absolutely positioned children. */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {

    private Node node() {
        return (Node) getObject();
    }

    // ---------------------------------------------------------------- colours

    /** ARGB int to a JavaFX Color. */
    public static Color argbToColor(int argb) {
        return Color.rgb((argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff, ((argb >>> 24) & 0xff) / 255.0);
    }

    /** JavaFX Color to an ARGB int. */
    public static int colorToArgb(Color c) {
        return ((int) Math.round(c.getOpacity() * 255) << 24) | ((int) Math.round(c.getRed() * 255) << 16)
                | ((int) Math.round(c.getGreen() * 255) << 8) | (int) Math.round(c.getBlue() * 255);
    }

    // ---------------------------------------------------------------- tag, text

    /** The Tag; stored in the node's userData (shared with NodeWrapper). */
    public Object getTag() {
        return node().getUserData();
    }

    public void setTag(Object tag) {
        node().setUserData(tag);
    }

    public String getText() {
        Object n = getObject();
        if (n instanceof Labeled) return ((Labeled) n).getText() == null ? "" : ((Labeled) n).getText();
        if (n instanceof TextInputControl) return ((TextInputControl) n).getText() == null ? "" : ((TextInputControl) n).getText();
        throw new RuntimeException("Text is not supported by " + n.getClass().getSimpleName());
    }

    public void setText(String s) {
        Object n = getObject();
        if (n instanceof Labeled) ((Labeled) n).setText(s);
        else if (n instanceof TextInputControl) ((TextInputControl) n).setText(s);
        else throw new RuntimeException("Text is not supported by " + n.getClass().getSimpleName());
    }

    public void setTextColor(int argb) {
        Object n = getObject();
        if (n instanceof Labeled) ((Labeled) n).setTextFill(argbToColor(argb));
        else if (n instanceof TextInputControl) setStyleEntry((Node) n, "-fx-text-fill", toCss(argb));
        else throw new RuntimeException("TextColor is not supported by " + n.getClass().getSimpleName());
    }

    public int getTextColor() {
        Object n = getObject();
        if (n instanceof Labeled && ((Labeled) n).getTextFill() instanceof Color)
            return colorToArgb((Color) ((Labeled) n).getTextFill());
        return XUI.Color_Black;
    }

    public double getTextSize() {
        Object n = getObject();
        if (n instanceof Labeled) return ((Labeled) n).getFont().getSize();
        if (n instanceof TextInputControl) return ((TextInputControl) n).getFont().getSize();
        return Font.getDefault().getSize();
    }

    public void setTextSize(double size) {
        Object n = getObject();
        if (n instanceof Labeled) {
            Font f = ((Labeled) n).getFont();
            ((Labeled) n).setFont(Font.font(f.getFamily(), size));
        } else if (n instanceof TextInputControl) {
            Font f = ((TextInputControl) n).getFont();
            ((TextInputControl) n).setFont(Font.font(f.getFamily(), size));
        }
    }

    /** vertical: TOP/CENTER/BOTTOM, horizontal: LEFT/CENTER/RIGHT. */
    public void SetTextAlignment(String vertical, String horizontal) {
        String v = vertical.toUpperCase(), h = horizontal.toUpperCase();
        Pos pos = v.equals("CENTER") && h.equals("CENTER") ? Pos.CENTER : Pos.valueOf(v + "_" + h);
        Object n = getObject();
        if (n instanceof Labeled) ((Labeled) n).setAlignment(pos);
        else if (n instanceof javafx.scene.control.TextField) ((javafx.scene.control.TextField) n).setAlignment(pos);
    }

    // ---------------------------------------------------------------- checked / enabled / visible

    public boolean getChecked() {
        Object n = getObject();
        if (n instanceof CheckBox) return ((CheckBox) n).isSelected();
        if (n instanceof Toggle) return ((Toggle) n).isSelected();
        throw new RuntimeException("Checked is not supported by " + n.getClass().getSimpleName());
    }

    public void setChecked(boolean b) {
        Object n = getObject();
        if (n instanceof CheckBox) ((CheckBox) n).setSelected(b);
        else if (n instanceof Toggle) ((Toggle) n).setSelected(b);
        else throw new RuntimeException("Checked is not supported by " + n.getClass().getSimpleName());
    }

    public boolean getEnabled() {
        return !node().isDisable();
    }

    public void setEnabled(boolean b) {
        node().setDisable(!b);
    }

    public boolean getVisible() {
        return node().isVisible();
    }

    public void setVisible(boolean b) {
        node().setVisible(b);
    }

    /** Fades in or out over durationMs (0 = at once). */
    public void SetVisibleAnimated(int durationMs, boolean visible) {
        Node n = node();
        if (durationMs <= 0 || n.getScene() == null) {
            n.setVisible(visible);
            n.setOpacity(1);
            return;
        }
        javafx.animation.FadeTransition ft = new javafx.animation.FadeTransition(javafx.util.Duration.millis(durationMs), n);
        if (visible) {
            n.setOpacity(0);
            n.setVisible(true);
            ft.setToValue(1);
        } else {
            ft.setToValue(0);
            ft.setOnFinished(e -> {
                n.setVisible(false);
                n.setOpacity(1);
            });
        }
        ft.play();
    }

    public void RequestFocus() {
        node().requestFocus();
    }

    // ---------------------------------------------------------------- colour / border

    /** Background colour (ARGB). */
    public void setColor(int argb) {
        Object n = getObject();
        Background bg = argb == 0 ? Background.EMPTY
                : new Background(new BackgroundFill(argbToColor(argb), CornerRadii.EMPTY, Insets.EMPTY));
        if (n instanceof ScrollPane) {
            ScrollPane sp = (ScrollPane) n;
            setStyleEntry(sp, "-fx-background", toCss(argb));
            setStyleEntry(sp, "-fx-background-color", toCss(argb));
            if (sp.getContent() instanceof Region) ((Region) sp.getContent()).setBackground(bg);
        } else if (n instanceof Region) {
            ((Region) n).setBackground(bg);
        } else if (n instanceof javafx.scene.shape.Shape) {
            ((javafx.scene.shape.Shape) n).setFill(argbToColor(argb));
        } else {
            throw new RuntimeException("Color is not supported by " + n.getClass().getSimpleName());
        }
    }

    /** The first background fill as ARGB, 0 (transparent) if none. */
    public int getColor() {
        Object n = getObject();
        if (n instanceof Region) {
            Background bg = ((Region) n).getBackground();
            if (bg != null && !bg.getFills().isEmpty() && bg.getFills().get(0).getFill() instanceof Color)
                return colorToArgb((Color) bg.getFills().get(0).getFill());
        }
        return 0;
    }

    public void SetColorAndBorder(int color, double borderWidth, int borderColor, double cornerRadius) {
        Region r = (Region) node();
        CornerRadii radii = new CornerRadii(cornerRadius);
        r.setBackground(new Background(new BackgroundFill(argbToColor(color), radii, Insets.EMPTY)));
        r.setBorder(borderWidth <= 0 ? Border.EMPTY : new Border(new BorderStroke(argbToColor(borderColor),
                BorderStrokeStyle.SOLID, radii, new BorderWidths(borderWidth))));
    }

    static String toCss(int argb) {
        return String.format("rgba(%d,%d,%d,%s)", (argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff,
                Double.toString(((argb >>> 24) & 0xff) / 255.0));
    }

    static void setStyleEntry(Node n, String key, String value) {
        n.setStyle(replaceStyle(n.getStyle(), key, value));
    }

    private static String replaceStyle(String style, String key, String value) {
        StringBuilder sb = new StringBuilder();
        if (style != null)
            for (String part : style.split(";")) {
                int c = part.indexOf(':');
                if (part.isBlank() || (c > 0 && part.substring(0, c).trim().equalsIgnoreCase(key))) continue;
                sb.append(part.trim()).append("; ");
            }
        return sb.append(key).append(": ").append(value).append(";").toString();
    }

    // ---------------------------------------------------------------- geometry

    public double getLeft() {
        return node().getLayoutX();
    }

    public void setLeft(double x) {
        node().setLayoutX(x);
    }

    public double getTop() {
        return node().getLayoutY();
    }

    public void setTop(double y) {
        node().setLayoutY(y);
    }

    public double getWidth() {
        return width(node());
    }

    public void setWidth(double w) {
        setSize(node(), w, -1);
    }

    public double getHeight() {
        return height(node());
    }

    public void setHeight(double h) {
        setSize(node(), -1, h);
    }

    /** Sets position and size; durationMs is accepted but the change is immediate. */
    public void SetLayoutAnimated(int durationMs, double left, double top, double width, double height) {
        // Unlike this stub, B4J's own SetLayoutAnimated moves and resizes the view gradually over
        // durationMs; here the final left, top, width and height take effect within this call.
        Node n = node();
        n.setLayoutX(left);
        n.setLayoutY(top);
        setSize(n, width, height);
    }

    /** Width of a node: pref size if set, else the current size. */
    public static double width(Node n) {
        if (n instanceof Region) {
            Region r = (Region) n;
            return r.getPrefWidth() >= 0 ? r.getPrefWidth() : r.getWidth();
        }
        if (n instanceof WebView) return ((WebView) n).getPrefWidth();
        if (n instanceof ImageView) return ((ImageView) n).getFitWidth();
        if (n instanceof Canvas) return ((Canvas) n).getWidth();
        return n.getLayoutBounds().getWidth();
    }

    public static double height(Node n) {
        if (n instanceof Region) {
            Region r = (Region) n;
            return r.getPrefHeight() >= 0 ? r.getPrefHeight() : r.getHeight();
        }
        if (n instanceof WebView) return ((WebView) n).getPrefHeight();
        if (n instanceof ImageView) return ((ImageView) n).getFitHeight();
        if (n instanceof Canvas) return ((Canvas) n).getHeight();
        return n.getLayoutBounds().getHeight();
    }

    /** Sets a fixed size (a negative value leaves that dimension unchanged). */
    public static void setSize(Node n, double w, double h) {
        if (n instanceof Region) {
            Region r = (Region) n;
            if (w >= 0) {
                r.setMinWidth(Region.USE_PREF_SIZE);
                r.setMaxWidth(Region.USE_PREF_SIZE);
                r.setPrefWidth(w);
            }
            if (h >= 0) {
                r.setMinHeight(Region.USE_PREF_SIZE);
                r.setMaxHeight(Region.USE_PREF_SIZE);
                r.setPrefHeight(h);
            }
            r.resize(w >= 0 ? w : r.getWidth(), h >= 0 ? h : r.getHeight());
        } else if (n instanceof WebView) {
            WebView wv = (WebView) n;
            if (w >= 0) {
                wv.setMinWidth(w);
                wv.setPrefWidth(w);
                wv.setMaxWidth(w);
            }
            if (h >= 0) {
                wv.setMinHeight(h);
                wv.setPrefHeight(h);
                wv.setMaxHeight(h);
            }
        } else if (n instanceof ImageView) {
            if (w >= 0) ((ImageView) n).setFitWidth(w);
            if (h >= 0) ((ImageView) n).setFitHeight(h);
        } else if (n instanceof Canvas) {
            if (w >= 0) ((Canvas) n).setWidth(w);
            if (h >= 0) ((Canvas) n).setHeight(h);
        } else if (n.isResizable()) {
            n.resize(w >= 0 ? w : n.getLayoutBounds().getWidth(), h >= 0 ? h : n.getLayoutBounds().getHeight());
        }
    }

    // ---------------------------------------------------------------- children

    private Pane pane() {
        Object n = getObject();
        if (n instanceof Pane) return (Pane) n;
        if (n instanceof ScrollPane && ((ScrollPane) n).getContent() instanceof Pane)
            return (Pane) ((ScrollPane) n).getContent();
        throw new RuntimeException("The view is not a panel: " + n.getClass().getSimpleName());
    }

    public int getNumberOfViews() {
        return pane().getChildren().size();
    }

    public B4XViewWrapper GetView(int index) {
        return wrap(pane().getChildren().get(index));
    }

    public void AddView(B4XViewWrapper view, double left, double top, double width, double height) {
        Node n = view.node();
        if (n.getParent() instanceof Pane) ((Pane) n.getParent()).getChildren().remove(n);
        n.setLayoutX(left);
        n.setLayoutY(top);
        setSize(n, width, height);
        pane().getChildren().add(n);
    }

    public void RemoveAllViews() {
        pane().getChildren().clear();
    }

    public void RemoveViewFromParent() {
        Node n = node();
        Parent p = n.getParent();
        if (p instanceof Pane) ((Pane) p).getChildren().remove(n);
        else if (p != null && p.getParent() instanceof ScrollPane) ((ScrollPane) p.getParent()).setContent(null);
    }

    /** The parent panel (uninitialized wrapper if none). */
    public B4XViewWrapper getParent() {
        return wrap(node().getParent());
    }

    public void BringToFront() {
        node().toFront();
    }

    public void SendToBack() {
        node().toBack();
    }

    /** Every descendant node, depth first, unwrapped. */
    public BA.IterableList GetAllViewsRecursive() {
        ArrayList<Object> all = new ArrayList<>();
        collect(pane(), all);
        List l = new List();
        l.Initialize();
        for (Object o : all) l.Add(o);
        return l;
    }

    private static void collect(Parent p, ArrayList<Object> out) {
        java.util.List<Node> kids = p instanceof Pane ? ((Pane) p).getChildren()
                : p instanceof ScrollPane && ((ScrollPane) p).getContent() != null
                        ? java.util.List.of(((ScrollPane) p).getContent()) : java.util.List.of();
        for (Node n : kids) {
            out.add(n);
            if (n instanceof Pane || n instanceof ScrollPane) collect((Parent) n, out);
        }
    }

    /** Loads Files/&lt;layoutName&gt;.bjl into this panel; binds the views to the fields of ba's events target. */
    public void LoadLayout(String layoutName, BA ba) throws Exception {
        LayoutLoader.load(pane(), layoutName, ba);
    }

    /** The inner panel of a ScrollPane view. */
    public B4XViewWrapper getScrollViewInnerPanel() {
        return wrap(((ScrollPane) getObject()).getContent());
    }

    static B4XViewWrapper wrap(Object n) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(n);
        return w;
    }

    // ================================================================ bitmaps

    /** A bitmap (JavaFX Image). */
    public static class B4XBitmapWrapper extends AbsObjectWrapper<Image> {
        public double getWidth() {
            return getObject().getWidth();
        }

        public double getHeight() {
            return getObject().getHeight();
        }

        /** A scaled copy. */
        public B4XBitmapWrapper Resize(double width, double height, boolean keepAspectRatio) {
            ImageView iv = new ImageView(getObject());
            iv.setPreserveRatio(keepAspectRatio);
            iv.setFitWidth(width);
            iv.setFitHeight(height);
            iv.setSmooth(true);
            javafx.scene.SnapshotParameters sp = new javafx.scene.SnapshotParameters();
            sp.setFill(Color.TRANSPARENT);
            B4XBitmapWrapper b = new B4XBitmapWrapper();
            b.setObject(iv.snapshot(sp, null));
            return b;
        }
    }

    // ================================================================ XUI

    /** Cross-platform helpers; every member is static (called through null fields too). */
    public static class XUI {
        public static final int DialogResponse_Positive = -1;
        public static final int DialogResponse_Negative = -2;
        public static final int DialogResponse_Cancel = -3;

        public static final int Color_Black = 0xFF000000;
        public static final int Color_White = 0xFFFFFFFF;
        public static final int Color_Transparent = 0;
        public static final int Color_Red = 0xFFFF0000;
        public static final int Color_Green = 0xFF00FF00;
        public static final int Color_Blue = 0xFF0000FF;
        public static final int Color_Yellow = 0xFFFFFF00;
        public static final int Color_Cyan = 0xFF00FFFF;
        public static final int Color_Magenta = 0xFFFF00FF;
        public static final int Color_Gray = 0xFF888888;
        public static final int Color_LightGray = 0xFFCCCCCC;
        public static final int Color_DarkGray = 0xFF444444;

        private static String defaultFolder;

        public static int Color_ARGB(int a, int r, int g, int b) {
            return ((a & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
        }

        public static int Color_RGB(int r, int g, int b) {
            return Color_ARGB(255, r, g, b);
        }

        /** Integer colours pass through; JavaFX Colors (or wrappers of them) are converted to ARGB. */
        public static int PaintOrColorToColor(Object o) {
            if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper<?>) o).getObjectOrNull();
            if (o instanceof Number) return ((Number) o).intValue();
            if (o instanceof Color) return colorToArgb((Color) o);
            if (o instanceof Paint) throw new RuntimeException("Only solid colours can be converted: " + o);
            throw new RuntimeException("Not a colour: " + o);
        }

        public static boolean getIsB4J() {
            return true;
        }

        /** A new empty panel; events (if eventName is not empty) are wired to ba. */
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            Pane p = new Pane();
            if (eventName != null && !eventName.isEmpty())
                NodeWrapper.wireEvents(ba, p, eventName.toLowerCase());
            return wrap(p);
        }

        /** Sets DefaultFolder to the application data folder &lt;appName&gt;. */
        public static void SetDataFolder(String appName) {
            defaultFolder = anywheresoftware.b4a.objects.streams.File.DirData(appName);
        }

        public static String getDefaultFolder() {
            if (defaultFolder == null) throw new RuntimeException("xui.SetDataFolder must be called first.");
            return defaultFolder;
        }

        public static B4XBitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
            try (InputStream in = open(dir, fileName)) {
                B4XBitmapWrapper b = new B4XBitmapWrapper();
                Image img = new Image(in);
                if (img.isError()) throw new RuntimeException("Cannot load image " + fileName, img.getException());
                b.setObject(img);
                return b;
            }
        }

        public static B4XBitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
                boolean keepAspectRatio) throws Exception {
            try (InputStream in = open(dir, fileName)) {
                Image img = new Image(in, width, height, keepAspectRatio, true);
                if (img.isError()) throw new RuntimeException("Cannot load image " + fileName, img.getException());
                B4XBitmapWrapper b = new B4XBitmapWrapper();
                b.setObject(img);
                return b;
            }
        }

        /** Opens a file; "AssetsDir" means the class-path folder /Files. */
        static InputStream open(String dir, String fileName) throws java.io.IOException {
            if ("AssetsDir".equals(dir)) {
                InputStream in = B4XViewWrapper.class.getResourceAsStream("/Files/" + fileName.replace('\\', '/'));
                if (in == null) throw new java.io.FileNotFoundException("Asset not found: Files/" + fileName);
                return in;
            }
            String sep = java.io.File.separator;
            return new java.io.FileInputStream(new java.io.File(dir.replace("\\", sep), fileName.replace("\\", sep)));
        }

        /** Non-blocking message box with one OK button; raises msgbox_result(-1) when closed. */
        public static Object MsgboxAsync(BA ba, String message, String title) {
            return Msgbox2Async(ba, message, title, "OK", "", "", null);
        }

        /**
         * Non-blocking modal dialog. Empty button texts mean no such button. When it closes, raises
         * msgbox_result(Integer -1 positive / -2 negative / -3 cancel or closed) on ba, sender = the returned object.
         */
        public static Object Msgbox2Async(BA ba, String message, String title, String positive, String cancel,
                String negative, Image icon) {
            if (Platform.isFxApplicationThread()) {
                Alert a = new Alert(Alert.AlertType.NONE);
                showDialog(a, a, ba, message, title, positive, cancel, negative, icon);
                return a;
            }
            Object sender = new Object();
            Platform.runLater(() -> showDialog(new Alert(Alert.AlertType.NONE), sender, ba, message, title, positive,
                    cancel, negative, icon));
            return sender;
        }

        private static void showDialog(Alert a, Object sender, BA ba, String message, String title, String positive,
                String cancel, String negative, Image icon) {
            ButtonType pos = null, can = null, neg = null;
            if (positive != null && !positive.isEmpty()) a.getButtonTypes().add(pos = new ButtonType(positive, ButtonData.OK_DONE));
            if (negative != null && !negative.isEmpty()) a.getButtonTypes().add(neg = new ButtonType(negative, ButtonData.NO));
            if (cancel != null && !cancel.isEmpty()) a.getButtonTypes().add(can = new ButtonType(cancel, ButtonData.CANCEL_CLOSE));
            a.setTitle(title);
            a.setHeaderText(null);
            a.setContentText(message);
            a.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
            a.initModality(Modality.APPLICATION_MODAL);
            Window owner = activeWindow();
            if (owner != null) a.initOwner(owner);
            if (icon != null) a.setGraphic(new ImageView(icon));
            Window w = a.getDialogPane().getScene().getWindow();
            // closing with the window button counts as cancel, even without a cancel button
            final boolean hasCancel = can != null;
            w.addEventFilter(javafx.stage.WindowEvent.WINDOW_CLOSE_REQUEST, e -> {
                if (hasCancel || a.getResult() != null) return; // JavaFX closes with the cancel button
                e.consume();
                a.setResult(ButtonType.CANCEL); // closes the dialog
            });
            final ButtonType fpos = pos, fneg = neg;
            final boolean[] raised = { false };
            javafx.event.EventHandler<javafx.event.Event> finish = e -> {
                if (raised[0]) return;
                raised[0] = true;
                ButtonType r = a.getResult();
                int code = r != null && r == fpos ? DialogResponse_Positive
                        : r != null && r == fneg ? DialogResponse_Negative : DialogResponse_Cancel;
                if (fpos != null && a.getButtonTypes().size() == 1) code = DialogResponse_Positive;
                // after the hiding is over: the handler may close the owner window (closing it mid-hide fails)
                final int fcode = code;
                Platform.runLater(() -> ba.raiseEvent(sender, "msgbox_result", Integer.valueOf(fcode)));
            };
            a.setOnHidden(finish::handle);
            // also when the window goes away with its owner
            w.addEventHandler(javafx.stage.WindowEvent.WINDOW_HIDDEN, finish::handle);
            a.show();
        }

        /** The focused showing stage, else the first showing one. */
        static Window activeWindow() {
            Window first = null;
            for (Window w : Window.getWindows()) {
                // not a B4XDialog window (transparent): it may close under the message box (progress dialogs)
                if (!w.isShowing() || !(w instanceof Stage) || ((Stage) w).getStyle() == javafx.stage.StageStyle.TRANSPARENT) continue;
                if (w.isFocused()) return w;
                if (first == null) first = w;
            }
            return first;
        }
    }
}
