// Stand-in for the B4J runtime: designer layout loading (the .bjl text format described in /work/contract.md).
package anywheresoftware.b4a.objects;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ComboBoxBase;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListView;
import javafx.scene.control.PasswordField;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.text.Font;
import javafx.scene.web.WebView;

/**
 * Builds a layout file {@code /Files/<name>.bjl} into a Pane. One view per line, TAB separated:
 * {@code name type parent left top width height text tag event [key=value ...]}; optional first line
 * {@code @size width height}. Views are bound to the fields {@code _<name lower-case>} of ba's events target
 * (or the static fields of ba's module class).
 */
public final class LayoutLoader {
    private LayoutLoader() {
    }

    /** One parsed line. */
    private static final class Spec {
        int lineNo;
        String name, type, parent, text, tag, event;
        double left, top, width, height;
        final LinkedHashMap<String, String> extras = new LinkedHashMap<>();
    }

    public static void load(Pane root, String layoutName, BA ba) throws Exception {
        // Layouts are read here as UTF-8 text with one TAB-separated view per line, which the B4J
        // designer does not write: its .bjl files are binary, so a layout saved by the designer
        // fails to parse in this stub.
        String res = "/Files/" + layoutName + ".bjl";
        InputStream in = LayoutLoader.class.getResourceAsStream(res);
        if (in == null && Thread.currentThread().getContextClassLoader() != null)
            in = Thread.currentThread().getContextClassLoader().getResourceAsStream(res.substring(1));
        if (in == null)
            throw new RuntimeException("Layout file not found: " + res + " (LoadLayout(\"" + layoutName + "\") needs src/main/resources" + res + ")");
        double designW = -1, designH = -1;
        ArrayList<Spec> specs = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            int no = 0;
            while ((line = r.readLine()) != null) {
                no++;
                if (no == 1 && line.startsWith("\uFEFF")) line = line.substring(1);
                if (line.isBlank() || line.trim().startsWith("#")) continue;
                String[] c = line.split("\t", -1);
                try {
                    if (c[0].equals("@size")) {
                        designW = Double.parseDouble(c[1].trim());
                        designH = Double.parseDouble(c[2].trim());
                        continue;
                    }
                    if (c.length < 10) throw new IllegalArgumentException("expected at least 10 TAB-separated columns, found " + c.length);
                    Spec s = new Spec();
                    s.lineNo = no;
                    s.name = c[0].trim();
                    s.type = c[1].trim();
                    s.parent = c[2].trim();
                    s.left = Double.parseDouble(c[3].trim());
                    s.top = Double.parseDouble(c[4].trim());
                    s.width = Double.parseDouble(c[5].trim());
                    s.height = Double.parseDouble(c[6].trim());
                    s.text = c[7].equals("-") ? "" : unescape(c[7]);
                    s.tag = c[8].equals("-") ? "" : unescape(c[8]);
                    s.event = (c[9].trim().equals("-") || c[9].isBlank() ? s.name : c[9].trim()).toLowerCase();
                    for (int i = 10; i < c.length; i++) {
                        if (c[i].isBlank()) continue;
                        int eq = c[i].indexOf('=');
                        if (eq <= 0) throw new IllegalArgumentException("extra without '=': " + c[i]);
                        s.extras.put(c[i].substring(0, eq).trim().toLowerCase(), unescape(c[i].substring(eq + 1)));
                    }
                    specs.add(s);
                } catch (RuntimeException e) {
                    throw new RuntimeException("Layout " + layoutName + ".bjl line " + no + ": " + e.getMessage(), e);
                }
            }
        }

        if (designW >= 0 && root.getPrefWidth() < 0) root.setPrefWidth(designW);
        if (designH >= 0 && root.getPrefHeight() < 0) root.setPrefHeight(designH);

        Object target = ba.getEventsTarget();
        Class<?> targetClass = target != null ? target.getClass() : Class.forName(ba.getClassName());
        Object callback = target != null ? target : targetClass;

        HashMap<String, Pane> containers = new HashMap<>();
        HashMap<String, double[]> designSizes = new HashMap<>();
        HashMap<String, ToggleGroup> groups = new HashMap<>();
        designSizes.put("-", new double[] { designW >= 0 ? designW : widthOf(root), designH >= 0 ? designH : heightOf(root) });
        for (Spec s : specs) {
            try {
                Pane parent = s.parent.equals("-") ? root : containers.get(s.parent.toLowerCase());
                if (parent == null) throw new IllegalArgumentException("unknown parent '" + s.parent + "' (must be an earlier Pane/ScrollPane)");
                double[] parentSize = designSizes.get(s.parent.equals("-") ? "-" : s.parent.toLowerCase());
                Object bound;
                Node node;
                if (s.type.startsWith("custom:")) {
                    Pane base = new Pane();
                    place(base, s);
                    base.setUserData(s.tag);
                    parent.getChildren().add(base);
                    bound = createCustom(s, base, ba, callback);
                    node = base;
                    addResizeCallback(bound, base);
                } else {
                    node = create(s, groups);
                    place(node, s);
                    node.setUserData(s.tag);
                    parent.getChildren().add(node);
                    if (node instanceof Pane) containers.put(s.name.toLowerCase(), (Pane) node);
                    else if (node instanceof ScrollPane) containers.put(s.name.toLowerCase(), (Pane) ((ScrollPane) node).getContent());
                    designSizes.put(s.name.toLowerCase(), new double[] { s.width, s.height });
                    bound = node;
                }
                // Only the hanchor and vanchor extras position views after creation; B4J also runs
                // a layout's designer script when it loads, and this stub has no designer script
                // to run.
                anchor(node, s, parent, parentSize);
                bind(targetClass, target, s, node, bound);
                if (!s.type.startsWith("custom:")) NodeWrapper.wireEvents(ba, node, s.event);
            } catch (Exception e) {
                throw new RuntimeException("Layout " + layoutName + ".bjl line " + s.lineNo + " (" + s.name + "): " + e.getMessage(), e);
            }
        }
    }

    private static double widthOf(Region r) {
        return r.getPrefWidth() >= 0 ? r.getPrefWidth() : r.getWidth();
    }

    private static double heightOf(Region r) {
        return r.getPrefHeight() >= 0 ? r.getPrefHeight() : r.getHeight();
    }

    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                sb.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
            } else sb.append(ch);
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ node creation

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Node create(Spec s, HashMap<String, ToggleGroup> groups) throws Exception {
        Node n;
        switch (s.type) {
            case "Pane": n = new Pane(); break;
            case "Label": n = new Label(s.text); break;
            case "Button": n = new Button(s.text); break;
            case "TextField": n = new TextField(s.text); break;
            case "PasswordField": { PasswordField p = new PasswordField(); p.setText(s.text); n = p; break; }
            case "TextArea": n = new TextArea(s.text); break;
            case "CheckBox": n = new CheckBox(s.text); break;
            case "RadioButton": n = new RadioButton(s.text); break;
            case "ComboBox": { ComboBox<String> cb = new ComboBox<>(); if (!s.text.isEmpty()) cb.setPromptText(s.text); n = cb; break; }
            case "ListView": n = new ListView<String>(); break;
            case "TableView": n = new TableView<Object>(); break;
            case "WebView": { WebView w = new WebView(); if (!s.text.isEmpty()) w.getEngine().loadContent(s.text); n = w; break; }
            case "ImageView": n = new ImageView(); break;
            case "ScrollPane": { ScrollPane sp = new ScrollPane(new Pane()); n = sp; break; }
            default: throw new IllegalArgumentException("unknown view type '" + s.type + "'");
        }
        for (java.util.Map.Entry<String, String> e : s.extras.entrySet()) {
            String k = e.getKey(), v = e.getValue();
            boolean b = v.equalsIgnoreCase("true");
            switch (k) {
                case "group":
                    if (!(n instanceof RadioButton)) throw new IllegalArgumentException("group= needs a RadioButton");
                    ((RadioButton) n).setToggleGroup(groups.computeIfAbsent(v, x -> new ToggleGroup()));
                    break;
                case "items":
                    java.util.List<String> items = java.util.Arrays.asList(v.split("\\|", -1));
                    if (n instanceof ComboBox) ((ComboBox) n).getItems().addAll(items);
                    else if (n instanceof ListView) ((ListView) n).getItems().addAll(items);
                    else throw new IllegalArgumentException("items= needs a ComboBox or ListView");
                    break;
                case "font": {
                    Font f = Font.font(Font.getDefault().getFamily(), Double.parseDouble(v));
                    if (n instanceof Labeled) ((Labeled) n).setFont(f);
                    else if (n instanceof TextInputControl) ((TextInputControl) n).setFont(f);
                    else throw new IllegalArgumentException("font= needs a text view");
                    break;
                }
                case "checked":
                    if (n instanceof CheckBox) ((CheckBox) n).setSelected(b);
                    else if (n instanceof RadioButton) ((RadioButton) n).setSelected(b);
                    else throw new IllegalArgumentException("checked= needs a CheckBox or RadioButton");
                    break;
                case "editable":
                    if (n instanceof TextInputControl) ((TextInputControl) n).setEditable(b);
                    else if (n instanceof ComboBoxBase) ((ComboBoxBase) n).setEditable(b);
                    else if (n instanceof TableView) ((TableView) n).setEditable(b);
                    break;
                case "visible": n.setVisible(b); break;
                case "enabled": n.setDisable(!b); break;
                case "style": n.setStyle(v); break;
                case "prompt":
                    if (n instanceof TextInputControl) ((TextInputControl) n).setPromptText(v);
                    else if (n instanceof ComboBoxBase) ((ComboBoxBase) n).setPromptText(v);
                    break;
                case "wrap":
                    if (n instanceof Labeled) ((Labeled) n).setWrapText(b);
                    else if (n instanceof TextArea) ((TextArea) n).setWrapText(b);
                    break;
                case "align": {
                    Pos p = Pos.valueOf(v.toUpperCase());
                    if (n instanceof Labeled) ((Labeled) n).setAlignment(p);
                    else if (n instanceof TextField) ((TextField) n).setAlignment(p);
                    break;
                }
                case "image":
                    ((ImageView) n).setImage(B4XViewWrapper.XUI.LoadBitmap("AssetsDir", v).getObject());
                    ((ImageView) n).setPreserveRatio(true);
                    break;
                case "hanchor": case "vanchor": break; // handled by anchor()
                default:
                    System.err.println("LayoutLoader: ignoring unknown property " + k + " of " + s.name);
            }
        }
        return n;
    }

    private static void place(Node n, Spec s) {
        n.setLayoutX(s.left);
        n.setLayoutY(s.top);
        B4XViewWrapper.setSize(n, s.width, s.height);
    }

    /**
     * hanchor=right|both, vanchor=bottom|both: the view keeps its distance to the right/bottom edge of its parent
     * (measured against the design size) when the parent is resized.
     */
    private static void anchor(Node n, Spec s, Pane parent, double[] parentDesign) {
        String h = s.extras.getOrDefault("hanchor", "left").toLowerCase();
        String v = s.extras.getOrDefault("vanchor", "top").toLowerCase();
        if (!h.equals("left") && parentDesign[0] > 0) {
            double gap = parentDesign[0] - s.left - s.width;
            boolean both = h.equals("both");
            ChangeListener<Number> l = (o, a, w) -> {
                if (w.doubleValue() <= 0) return;
                if (both) B4XViewWrapper.setSize(n, Math.max(0, w.doubleValue() - s.left - gap), -1);
                else n.setLayoutX(w.doubleValue() - gap - s.width);
            };
            parent.widthProperty().addListener(l);
            l.changed(null, null, parent.getWidth());
        }
        if (!v.equals("top") && parentDesign[1] > 0) {
            double gap = parentDesign[1] - s.top - s.height;
            boolean both = v.equals("both");
            ChangeListener<Number> l = (o, a, hh) -> {
                if (hh.doubleValue() <= 0) return;
                if (both) B4XViewWrapper.setSize(n, -1, Math.max(0, hh.doubleValue() - s.top - gap));
                else n.setLayoutY(hh.doubleValue() - gap - s.height);
            };
            parent.heightProperty().addListener(l);
            l.changed(null, null, parent.getHeight());
        }
    }

    // ------------------------------------------------------------------ custom views

    private static Class<?> customClass(String name) throws ClassNotFoundException {
        if (name.contains(".")) return Class.forName(name);
        for (String pkg : new String[] { "b4j.udxlog_win.", "b4j.example." }) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException("custom view class '" + name + "' not found in b4j.udxlog_win or b4j.example");
    }

    private static Method method(Class<?> c, String name, int params) {
        for (Class<?> k = c; k != null; k = k.getSuperclass())
            for (Method m : k.getDeclaredMethods())
                if (m.getName().equals(name) && m.getParameterCount() == params) {
                    m.setAccessible(true);
                    return m;
                }
        return null;
    }

    private static Object createCustom(Spec s, Pane base, BA ba, Object callback) throws Exception {
        Class<?> c = customClass(s.type.substring("custom:".length()).trim());
        Object inst = c.getDeclaredConstructor().newInstance();
        Method init = method(c, "_initialize", 3);
        if (init == null) throw new IllegalArgumentException(c.getName() + " has no _initialize(BA, Object, String)");
        Method create = method(c, "_designercreateview", 3);
        if (create == null) throw new IllegalArgumentException(c.getName() + " has no _designercreateview(Object, LabelWrapper, Map)");
        init.invoke(inst, ba, callback, s.event);
        Label label = new Label(s.text);
        if (s.extras.containsKey("font"))
            label.setFont(Font.font(Font.getDefault().getFamily(), Double.parseDouble(s.extras.get("font"))));
        LabelWrapper lbl = new LabelWrapper();
        lbl.setObject(label);
        Map props = new Map();
        props.Initialize();
        for (java.util.Map.Entry<String, String> e : s.extras.entrySet()) props.Put(e.getKey(), e.getValue());
        props.Put("text", s.text);
        props.Put("tag", s.tag);
        try {
            create.invoke(inst, base, lbl, props);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
        if (s.extras.containsKey("visible")) base.setVisible(Boolean.parseBoolean(s.extras.get("visible")));
        if (s.extras.containsKey("enabled")) base.setDisable(!Boolean.parseBoolean(s.extras.get("enabled")));
        return inst;
    }

    /** Calls the custom view's _base_resize(width, height) whenever its base pane changes size. */
    private static void addResizeCallback(Object inst, Pane base) {
        Method m = method(inst.getClass(), "_base_resize", 2);
        if (m == null) return;
        ChangeListener<Number> l = (o, a, b) -> {
            if (base.getWidth() <= 0 || base.getHeight() <= 0) return;
            try {
                m.invoke(inst, base.getWidth(), base.getHeight());
            } catch (Exception e) {
                throw new RuntimeException("_base_resize of " + inst.getClass().getSimpleName() + " failed", e);
            }
        };
        base.widthProperty().addListener(l);
        base.heightProperty().addListener(l);
    }

    // ------------------------------------------------------------------ field binding

    private static Field field(Class<?> c, String name) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static void bind(Class<?> targetClass, Object target, Spec s, Node node, Object bound) throws Exception {
        String fname = "_" + s.name.toLowerCase();
        Field f = field(targetClass, fname);
        if (f == null) return;
        boolean isStatic = Modifier.isStatic(f.getModifiers());
        if (!isStatic && target == null)
            throw new IllegalArgumentException("field " + fname + " of " + targetClass.getName() + " is not static");
        Class<?> ft = f.getType();
        Object value;
        if (bound != node) { // custom view instance
            if (!ft.isInstance(bound))
                throw new IllegalArgumentException("field " + fname + " is " + ft.getName() + " but the view is " + bound.getClass().getName());
            value = bound;
        } else if (AbsObjectWrapper.class.isAssignableFrom(ft)) {
            Class<?> wt = wrappedType(ft);
            if (!wt.isInstance(node))
                throw new IllegalArgumentException("field " + fname + " is " + ft.getSimpleName() + " (wraps " + wt.getSimpleName()
                        + ") but the view is a " + node.getClass().getSimpleName());
            java.lang.reflect.Constructor<?> ctor = ft.getDeclaredConstructor();
            ctor.setAccessible(true);
            @SuppressWarnings("unchecked")
            AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) ctor.newInstance();
            w.setObject(node);
            value = w;
        } else if (ft.isInstance(node)) {
            value = node;
        } else {
            throw new IllegalArgumentException("field " + fname + " has type " + ft.getName() + ", which cannot hold a " + node.getClass().getSimpleName());
        }
        f.set(isStatic ? null : target, value);
    }

    /** The class T of a wrapper class extending AbsObjectWrapper&lt;T&gt; (bounds for unresolved type variables). */
    static Class<?> wrappedType(Class<?> c) {
        HashMap<TypeVariable<?>, Type> bindings = new HashMap<>();
        ArrayList<Class<?>> chain = new ArrayList<>();
        for (Class<?> k = c; k != null && k != AbsObjectWrapper.class; k = k.getSuperclass()) chain.add(k);
        // walk bottom-up, substituting type variables already bound by subclasses
        for (Class<?> k : chain) {
            Type sup = k.getGenericSuperclass();
            if (!(sup instanceof ParameterizedType)) continue;
            ParameterizedType pt = (ParameterizedType) sup;
            TypeVariable<?>[] vars = ((Class<?>) pt.getRawType()).getTypeParameters();
            Type[] args = pt.getActualTypeArguments();
            for (int i = 0; i < vars.length; i++) {
                Type a = args[i];
                while (a instanceof TypeVariable && bindings.containsKey(a)) a = bindings.get(a);
                bindings.put(vars[i], a);
            }
        }
        Type t = bindings.get(AbsObjectWrapper.class.getTypeParameters()[0]);
        return rawClass(t);
    }

    private static Class<?> rawClass(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) t).getRawType();
        if (t instanceof TypeVariable) {
            Type[] b = ((TypeVariable<?>) t).getBounds();
            return b.length > 0 ? rawClass(b[0]) : Object.class;
        }
        return Object.class;
    }
}
