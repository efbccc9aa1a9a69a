// Stand-in for the B4J runtime: anywheresoftware.b4a.objects.B4XCanvas (a JavaFX Canvas drawn over a panel; text measuring).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

public class B4XCanvas {
    private Canvas canvas;
    private B4XViewWrapper target;

    /** Adds a canvas of the panel's size to the panel (view must wrap a Pane). */
    public void Initialize(BA ba, B4XViewWrapper view) {
        if (!(view.getObject() instanceof Pane)) throw new RuntimeException("B4XCanvas needs a panel.");
        target = view;
        double w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
        canvas = new Canvas(w, h);
        canvas.setMouseTransparent(true);
        ((Pane) view.getObject()).getChildren().add(canvas);
    }

    private Canvas canvas() {
        if (canvas == null) throw new RuntimeException("Object should first be initialized (B4XCanvas).");
        return canvas;
    }

    public B4XViewWrapper getTargetView() {
        canvas();
        return target;
    }

    /** Resizes the canvas to the given size (call after the panel was resized). */
    public void Resize(double width, double height) {
        canvas().setWidth(width);
        canvas().setHeight(height);
    }

    public void ClearRect(double left, double top, double width, double height) {
        canvas().getGraphicsContext2D().clearRect(left, top, width, height);
    }

    /** Draws text at (x, baseline y); alignment LEFT, CENTER or RIGHT. */
    public void DrawText(String text, double x, double y, Font font, int color, String alignment) {
        GraphicsContext g = canvas().getGraphicsContext2D();
        g.setFont(font);
        g.setFill(B4XViewWrapper.argbToColor(color));
        g.setTextAlign(javafx.scene.text.TextAlignment.valueOf(alignment.toUpperCase()));
        g.fillText(text, x, y);
    }

    /** Width of the text in the given font. */
    public double MeasureTextWidth(String text, Font font) {
        Text t = new Text(text);
        t.setFont(font);
        return t.getLayoutBounds().getWidth();
    }

    /** Height of the text in the given font. */
    public double MeasureTextHeight(String text, Font font) {
        Text t = new Text(text);
        t.setFont(font);
        return t.getLayoutBounds().getHeight();
    }

    /** Removes the canvas from its panel. */
    public void Release() {
        if (canvas != null && canvas.getParent() instanceof Pane) ((Pane) canvas.getParent()).getChildren().remove(canvas);
        canvas = null;
    }
}
