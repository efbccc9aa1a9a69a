// Stand-in for the B4X library class Xml2Map: parses XML into nested Maps and Lists.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Result shape: {rootName: content}. An element without attributes and child elements becomes its text (String).
 * Any other element becomes a Map.MyMap with "Attributes" (Map.MyMap of its attributes, if any), one entry per child
 * element name and "Text" for non-blank text. A child name that occurs more than once becomes a java.util.List.
 * The GPX collection elements (wpt, rte, rtept, trk, trkseg, trkpt) are always Lists, so a file with a single
 * waypoint still gives a list.
 */
public class xml2map extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.xml2map", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    /** Element names that always become Lists. */
    public Set<String> _alwayslist = null;

    public String _class_globals() throws Exception {
        _alwayslist = new HashSet<>(Arrays.asList("wpt", "rte", "rtept", "trk", "trkseg", "trkpt"));
        return "";
    }

    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    /** Parses the stream (closed afterwards); parse errors are thrown. */
    public Map _parse2(File.InputStreamWrapper _in) throws Exception {
        Map.MyMap _root = new Map.MyMap();
        try (InputStream _is = _in.getObject()) {
            SAXParserFactory _f = SAXParserFactory.newInstance();
            _f.setNamespaceAware(true);
            SAXParser _p = _f.newSAXParser();
            _p.parse(_is, new Builder(_root));
        }
        return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), _root);
    }

    /** One open element while parsing. */
    private static final class Node {
        final String name;
        Map.MyMap map;
        final StringBuilder text = new StringBuilder();

        Node(String name) {
            this.name = name;
        }

        Map.MyMap map() {
            if (map == null) map = new Map.MyMap();
            return map;
        }
    }

    private final class Builder extends DefaultHandler {
        private final ArrayDeque<Node> stack = new ArrayDeque<>();
        private final Map.MyMap root;

        Builder(Map.MyMap root) {
            this.root = root;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) {
            Node n = new Node(localName == null || localName.isEmpty() ? qName : localName);
            if (atts.getLength() > 0) {
                Map.MyMap a = new Map.MyMap();
                for (int i = 0; i < atts.getLength(); i++) {
                    String an = atts.getLocalName(i);
                    a.put(an == null || an.isEmpty() ? atts.getQName(i) : an, atts.getValue(i));
                }
                n.map().put("Attributes", a);
            }
            Node parent = stack.peek();
            if (parent != null) parent.map();
            stack.push(n);
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            stack.peek().text.append(ch, start, length);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void endElement(String uri, String localName, String qName) {
            Node n = stack.pop();
            String text = n.text.toString().trim();
            Object value;
            if (n.map == null) {
                value = text;
            } else {
                if (!text.isEmpty()) n.map.put("Text", text);
                value = n.map;
            }
            Map.MyMap target = stack.isEmpty() ? root : stack.peek().map();
            Object old = target.get(n.name);
            if (old instanceof java.util.List) {
                ((java.util.List<Object>) old).add(value);
            } else if (old != null) {
                ArrayList<Object> l = new ArrayList<>();
                l.add(old);
                l.add(value);
                target.put(n.name, l);
            } else if (_alwayslist.contains(n.name)) {
                ArrayList<Object> l = new ArrayList<>();
                l.add(value);
                target.put(n.name, l);
            } else {
                target.put(n.name, value);
            }
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
