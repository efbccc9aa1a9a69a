// Stand-in for the B4J runtime: anywheresoftware.b4j.objects.Form (a window: Stage + Scene + root Pane, raising form events).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import java.util.Arrays;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public class Form {
    /** Read by name through JavaObject (GetField("stage")). */
    public Stage stage;
    private Pane root;
    /** The place and size the program set last (NaN where it set none since the window was last hidden). */
    private final double[] wanted = {Double.NaN, Double.NaN, Double.NaN, Double.NaN};
    /** Until when (ms) changes of place and size are undone; whether place() is setting them or is to run. */
    private long settling;
    private boolean placing, pending;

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
        // Under a window manager (GTK) the window is placed and sized after show() with values that are partly stale:
        // for a second after it is shown (or set while shown) such changes are undone.
        stage.setOnShown(e -> {
            settling = System.currentTimeMillis() + 1000;
            place();
        });
        ChangeListener<Number> undo = (o, ov, nv) -> {
            if (!placing && !pending && System.currentTimeMillis() < settling && Math.abs(nv.doubleValue() - ov.doubleValue()) > 1) {
                pending = true;
                Platform.runLater(this::place);
            }
        };
        stage.xProperty().addListener(undo);
        stage.yProperty().addListener(undo);
        stage.widthProperty().addListener(undo);
        stage.heightProperty().addListener(undo);
        stage.addEventHandler(WindowEvent.WINDOW_HIDDEN, e -> Arrays.fill(wanted, Double.NaN));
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

    /** Sets the place and size the program set last (else those the window had when shown), each twice, so that the window gets them. */
    private void place() {
        double[] b = {stage.getX(), stage.getY(), stage.getWidth(), stage.getHeight()};
        for (int i = 0; i < 4; i++) {
            if (Double.isNaN(wanted[i])) wanted[i] = b[i];
        }
        pending = false;
        placing = true;
        stage.setX(wanted[0] + 1);
        stage.setX(wanted[0]);
        stage.setY(wanted[1] + 1);
        stage.setY(wanted[1]);
        stage.setWidth(wanted[2] + 1);
        stage.setWidth(wanted[2]);
        stage.setHeight(wanted[3] + 1);
        stage.setHeight(wanted[3]);
        placing = false;
    }

    /**
     * Keeps a place or size the program sets; while shown, the window manager has a second to take it. Values set
     * before that second are forgotten, so the window keeps the user's place and size for those not set now.
     */
    private double want(int i, double v) {
        if (stage.isShowing()) {
            long now = System.currentTimeMillis();
            if (now >= settling) Arrays.fill(wanted, Double.NaN);
            settling = now + 1000;
        }
        return wanted[i] = v;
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
    public void setWindowLeft(double v) { st().setX(want(0, v)); }
    public void setWindowTop(double v) { st().setY(want(1, v)); }
    public void setWindowWidth(double v) { st().setWidth(want(2, v)); }
    public void setWindowHeight(double v) { st().setHeight(want(3, v)); }

    public PaneWrapper.ConcretePaneWrapper getRootPane() {
        PaneWrapper.ConcretePaneWrapper p = new PaneWrapper.ConcretePaneWrapper();
        p.setObject(root);
        return p;
    }
}
