// Stand-in for the B4J runtime: anywheresoftware.b4j.objects.collections.JSONParser (JSON text to Map/List, and JSONGenerator back to text; uses jackson).
package anywheresoftware.b4j.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Objects become {@link Map.MyMap} (key order kept), arrays java.util.ArrayList, numbers Integer/Long/Double (big
 * values BigInteger/BigDecimal), true/false Boolean, null Java null. Malformed text throws a RuntimeException.
 */
public class JSONParser {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private String text;

    public JSONParser() {
    }

    public void Initialize(String text) {
        this.text = text;
    }

    private JsonNode root() {
        if (text == null) throw new RuntimeException("Object should first be initialized (JSONParser).");
        try {
            JsonNode n = MAPPER.readTree(text);
            if (n == null) throw new RuntimeException("JSON text is empty.");
            return n;
        } catch (JsonProcessingException e) {
            throw new RuntimeException("Invalid JSON: " + e.getOriginalMessage(), e);
        }
    }

    /** The text as a JSON object. */
    public Map NextObject() {
        JsonNode n = root();
        if (!n.isObject()) throw new RuntimeException("JSON text is not an object.");
        Map m = new Map();
        m.setObject((Map.MyMap) convert(n));
        return m;
    }

    /** The text as a JSON array. */
    public List NextArray() {
        JsonNode n = root();
        if (!n.isArray()) throw new RuntimeException("JSON text is not an array.");
        List l = new List();
        l.setObject((java.util.List) convert(n));
        return l;
    }

    static Object convert(JsonNode n) {
        if (n == null || n.isNull() || n.isMissingNode()) return null;
        if (n.isObject()) {
            Map.MyMap m = new Map.MyMap();
            for (java.util.Map.Entry<String, JsonNode> e : n.properties()) m.put(e.getKey(), convert(e.getValue()));
            return m;
        }
        if (n.isArray()) {
            ArrayList<Object> l = new ArrayList<>(n.size());
            for (JsonNode c : n) l.add(convert(c));
            return l;
        }
        if (n.isBoolean()) return n.booleanValue();
        if (n.isTextual()) return n.textValue();
        if (n.isNumber()) return n.numberValue();
        return n.asText();
    }

    /** Builds JSON text from a Map (Initialize) or a List (Initialize2); raw collections and wrappers may be nested. */
    public static class JSONGenerator {
        /**
         * This stub gives only compact text; B4J's JSONGenerator also has ToPrettyString for
         * indented output.
         */
        private Object root;

        public JSONGenerator() {
        }

        public void Initialize(Map map) {
            root = map.getObject();
        }

        public void Initialize2(List list) {
            root = list.getObject();
        }

        /** Compact JSON text. */
        public String ToString() {
            if (root == null) throw new RuntimeException("Object should first be initialized (JSONGenerator).");
            try {
                return MAPPER.writeValueAsString(plain(root));
            } catch (JsonProcessingException e) {
                throw new RuntimeException(e);
            }
        }

        /** Maps, lists, arrays, strings, numbers, booleans and null; wrappers unwrapped; anything else as its text. */
        private static Object plain(Object o) {
            if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper<?>) o).getObjectOrNull();
            if (o == null || o instanceof String || o instanceof Number || o instanceof Boolean) {
                if (o instanceof Double && (((Double) o).isNaN() || ((Double) o).isInfinite())) return String.valueOf(o);
                if (o instanceof Float && (((Float) o).isNaN() || ((Float) o).isInfinite())) return String.valueOf(o);
                return o;
            }
            if (o instanceof java.util.Map) {
                LinkedHashMap<String, Object> m = new LinkedHashMap<>();
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet())
                    m.put(String.valueOf(e.getKey()), plain(e.getValue()));
                return m;
            }
            if (o instanceof Iterable) {
                ArrayList<Object> l = new ArrayList<>();
                for (Object x : (Iterable<?>) o) l.add(plain(x));
                return l;
            }
            if (o.getClass().isArray() && !(o instanceof byte[])) {
                ArrayList<Object> l = new ArrayList<>();
                for (int i = 0; i < Array.getLength(o); i++) l.add(plain(Array.get(o, i)));
                return l;
            }
            return String.valueOf(o);
        }
    }
}
