// Stand-in for the B4J runtime: anywheresoftware.b4j.objects.Form (a window: Stage + Scene + root Pane, raising form events).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

public class Form {
    /** Read by name through JavaObject (GetField("stage")). */
    public Stage stage;
    private Pane root;

    public Form() {
    }

    /** Wraps the primary stage; events are raised as mainform_*. */
    public void initWithStage(BA ba, Stage stage, int width, int height) {
        build(ba, "mainform", stage, width, height);
    }

    /** Creates a new window with its own Stage; events are raised as {@code <eventName>_*}. Sizes < 0 mean "fit content". */
    public void Initialize(BA ba, String eventName, double width, double height) {
        build(ba, eventName, new Stage(), width, height);
    }

    private void build(BA ba, String eventName, Stage st, double w, double h) {
        stage = st;
        root = new Pane();
        Scene scene = (w >= 0 && h >= 0) ? new Scene(root, w, h) : new Scene(root);
        stage.setScene(scene);
        // Under a window manager (GTK) the place and size set before the window is shown are lost: set them again once shown.
        stage.setOnShown(e -> {
            double sx = stage.getX(), sy = stage.getY(), sw = stage.getWidth(), sh = stage.getHeight();
            stage.setX(sx + 1);
            stage.setX(sx);
            stage.setY(sy + 1);
            stage.setY(sy);
            stage.setWidth(sw + 1);
            stage.setWidth(sw);
            stage.setHeight(sh + 1);
            stage.setHeight(sh);
        });
        if (ba == null || eventName == null || eventName.isEmpty()) return;
        final String ev = eventName.toLowerCase();
        stage.setOnCloseRequest(e -> {
            NodeWrapper.ConcreteEventWrapper ew = new NodeWrapper.ConcreteEventWrapper();
            ew.setObject(e);
            ba.raiseEvent(this, ev + "_closerequest", ew);
        });
        stage.setOnHidden(e -> ba.raiseEvent(this, ev + "_closed"));
        stage.focusedProperty().addListener((o, ov, nv) -> ba.raiseEvent(this, ev + "_focuschanged", nv));
        stage.iconifiedProperty().addListener((o, ov, nv) -> ba.raiseEvent(this, ev + "_iconifiedchanged", nv));
        scene.widthProperty().addListener((o, ov, nv) ->
                ba.raiseEvent(this, ev + "_resize", nv.doubleValue(), scene.getHeight()));
        scene.heightProperty().addListener((o, ov, nv) ->
                ba.raiseEvent(this, ev + "_resize", scene.getWidth(), nv.doubleValue()));
    }

    private Stage st() {
        if (stage == null) throw new RuntimeException("Form should first be initialized.");
        return stage;
    }

    public void Show() { st().show(); }
    public void Close() { st().close(); }
    public void setTitle(String t) { st().setTitle(t); }
    public String getTitle() { String t = st().getTitle(); return t == null ? "" : t; }
    public void setIcon(Image img) { st().getIcons().setAll(img); }
    public void setAlwaysOnTop(boolean b) { st().setAlwaysOnTop(b); }

    /** Inner (scene) size. */
    public double getWidth() { return st().getScene().getWidth(); }
    public double getHeight() { return st().getScene().getHeight(); }

    public double getWindowLeft() { return st().getX(); }
    public double getWindowTop() { return st().getY(); }
    public double getWindowWidth() { return st().getWidth(); }
    public double getWindowHeight() { return st().getHeight(); }
    public void setWindowLeft(double v) { st().setX(v); }
    public void setWindowTop(double v) { st().setY(v); }
    public void setWindowWidth(double v) { st().setWidth(v); }
    public void setWindowHeight(double v) { st().setHeight(v); }

    public PaneWrapper.ConcretePaneWrapper getRootPane() {
        PaneWrapper.ConcretePaneWrapper p = new PaneWrapper.ConcretePaneWrapper();
        p.setObject(root);
        return p;
    }
}
