// Stand-in for the B4J runtime: anywheresoftware.b4j.objects.JFX (images, colors, fonts, screens, InputList dialog).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import java.io.InputStream;
import javafx.geometry.Insets;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.VBox;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.stage.Modality;
import javafx.stage.Screen;

/**
 * Covers only part of B4J's JFX: image loading, a default font, the screen list, seven colors,
 * dialog codes and an InputList dialog, while B4J's JFX also offers message boxes and more.
 */
public class JFX {
    public static final FxColors Colors = new FxColors();
    public static final FxDialogResponse DialogResponse = new FxDialogResponse();

    public JFX() {
    }

    /** Loads an image from the place File resolves dir/fileName (assets included). */
    public static ImageWrapper LoadImage(String dir, String fileName) {
        ImageWrapper iw = new ImageWrapper();
        try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
            Image img = new Image(in);
            if (img.isError()) throw new RuntimeException("Cannot load image " + fileName + ": " + img.getException());
            iw.setObject(img);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return iw;
    }

    public static FontWrapper DefaultFont(double size) {
        FontWrapper f = new FontWrapper();
        f.setObject(Font.font(size));
        return f;
    }

    /** A b4a List over the screens (elements are javafx.stage.Screen). */
    public static List getScreens() {
        List l = new List();
        l.Initialize();
        for (Screen s : Screen.getScreens()) l.Add(s);
        return l;
    }

    /**
     * Modal single-choice list dialog. Returns the chosen index, or DialogResponse.CANCEL when cancelled/closed.
     */
    public static int InputList(Form owner, List items, String message, String title, int checkedIndex) {
        Dialog<ButtonType> d = new Dialog<>();
        d.setTitle(title == null ? "" : title);
        if (owner != null && owner.stage != null) d.initOwner(owner.stage);
        d.initModality(Modality.APPLICATION_MODAL);
        // a fixed-size dialog keeps the too small size a window manager first gives it, which squeezes the list
        d.setResizable(true);
        ListView<Object> lv = new ListView<>();
        for (int i = 0; i < items.getSize(); i++) lv.getItems().add(items.Get(i));
        if (checkedIndex >= 0 && checkedIndex < lv.getItems().size()) {
            lv.getSelectionModel().select(checkedIndex);
            lv.scrollTo(checkedIndex);
        }
        lv.setPrefHeight(Math.min(400, 26 * Math.max(3, lv.getItems().size()) + 4));
        VBox box = new VBox(8);
        box.setPadding(new Insets(10));
        if (message != null && !message.isEmpty()) box.getChildren().add(new Label(message));
        box.getChildren().add(lv);
        d.getDialogPane().setContent(box);
        d.getDialogPane().getButtonTypes().setAll(ButtonType.OK, ButtonType.CANCEL);
        d.getDialogPane().lookupButton(ButtonType.OK).disableProperty()
                .bind(lv.getSelectionModel().selectedIndexProperty().lessThan(0));
        lv.setOnMouseClicked(e -> {
            if (e.getButton() == MouseButton.PRIMARY && e.getClickCount() == 2
                    && lv.getSelectionModel().getSelectedIndex() >= 0) {
                d.setResult(ButtonType.OK);
            }
        });
        ButtonType r = d.showAndWait().orElse(ButtonType.CANCEL);
        int idx = lv.getSelectionModel().getSelectedIndex();
        return r == ButtonType.OK && idx >= 0 ? idx : FxDialogResponse.CANCEL;
    }

    /** Holder of the color constants (JFX.Colors). */
    public static class FxColors {
        /**
         * Only seven colors are given here, while B4J's JFX.Colors also has others such as Black
         * and White.
         */
        public static final Color Red = Color.RED, Green = Color.GREEN, Blue = Color.BLUE, Yellow = Color.YELLOW,
                Magenta = Color.MAGENTA, Gray = Color.GRAY, Transparent = Color.TRANSPARENT;

        public static Paint ARGB(int a, int r, int g, int b) {
            return Color.rgb(r, g, b, a / 255.0);
        }
    }

    /** Holder of the dialog results (same values as XUI.DialogResponse_*). */
    public static class FxDialogResponse {
        public static final int POSITIVE = -1, CANCEL = -3, NEGATIVE = -2;
    }

    public static class PaintWrapper extends AbsObjectWrapper<Paint> {
    }

    public static class ScreenWrapper extends AbsObjectWrapper<Screen> {
        public double getMinX() { return getObject().getVisualBounds().getMinX(); }
        public double getMinY() { return getObject().getVisualBounds().getMinY(); }
        public double getMaxX() { return getObject().getVisualBounds().getMaxX(); }
        public double getMaxY() { return getObject().getVisualBounds().getMaxY(); }
    }

    public static class FontWrapper extends AbsObjectWrapper<Font> {
    }

    /**
     * Empty here, while B4J's Image wrapper also exposes Width and Height.
     */
    public static class ImageWrapper extends AbsObjectWrapper<Image> {
    }
}
