// Stand-in for the B4X code module CSSUtils (b4j.example.cssutils): edits a node's inline CSS style.
package b4j.example;

import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

public class cssutils {
    /** Module globals: none besides the separator used when writing styles. */
    public static String _separator = "; ";

    public static String _process_globals() throws Exception {
        _separator = "; ";
        return "";
    }

    /** Sets (adds or replaces, key case-insensitive) one property of the node's inline style; keeps the others. */
    public static String _setstyleproperty(NodeWrapper.ConcreteNodeWrapper node, String key, String value) throws Exception {
        Node n = (Node) node.getObject();
        StringBuilder sb = new StringBuilder();
        boolean replaced = false;
        for (String[] kv : parse(n.getStyle())) {
            if (kv[0].equalsIgnoreCase(key)) {
                if (replaced) continue;
                kv[1] = value;
                replaced = true;
            }
            sb.append(kv[0]).append(": ").append(kv[1]).append(_separator);
        }
        if (!replaced) sb.append(key).append(": ").append(value).append(_separator);
        n.setStyle(sb.toString().trim());
        return "";
    }

    /** The value of a property of the node's inline style, "" if not set. */
    public static String _getstyleproperty(NodeWrapper.ConcreteNodeWrapper node, String key) throws Exception {
        for (String[] kv : parse(((Node) node.getObject()).getStyle()))
            if (kv[0].equalsIgnoreCase(key)) return kv[1];
        return "";
    }

    /** Sets -fx-background-color to the colour of the paint. */
    public static String _setbackgroundcolor(NodeWrapper.ConcreteNodeWrapper node, JFX.PaintWrapper color) throws Exception {
        return _setstyleproperty(node, "-fx-background-color", _colortohex((Paint) color.getObject()));
    }

    /** A CSS colour "#rrggbbaa" for a solid Color. */
    public static String _colortohex(Paint p) {
        if (!(p instanceof Color)) throw new RuntimeException("Only solid colours are supported: " + p);
        Color c = (Color) p;
        return String.format("#%02x%02x%02x%02x", Math.round(c.getRed() * 255), Math.round(c.getGreen() * 255),
                Math.round(c.getBlue() * 255), Math.round(c.getOpacity() * 255));
    }

    private static java.util.List<String[]> parse(String style) {
        java.util.ArrayList<String[]> out = new java.util.ArrayList<>();
        if (style == null) return out;
        for (String part : style.split(";")) {
            int c = part.indexOf(':');
            if (c <= 0) continue;
            out.add(new String[] { part.substring(0, c).trim(), part.substring(c + 1).trim() });
        }
        return out;
    }
}
