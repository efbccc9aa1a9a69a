// Stand-in for the B4J runtime: anywheresoftware.b4a.randomaccessfile.B4XSerializator (objects to bytes and back; own format, shared by both ends of the LAN link).
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Format: "B4XS" + version byte 1, then one value. A value is a tag byte and its data (big endian):
 * null; String (UTF-8, int length); Integer; Long; Double; Float; Boolean; Byte; Short; Character; byte[];
 * list (java.util.List or List wrapper; read back as ArrayList); map (java.util.Map or Map wrapper; read back as
 * Map.MyMap, order kept); array (component class name + values); Type object (class name + public instance fields by
 * name; fields of wrapper type hold the wrapped collection and are read back into a new wrapper of the field's type).
 */
public class B4XSerializator {
    private static final byte[] MAGIC = {'B', '4', 'X', 'S', 1};
    private static final int NULL = 0, STRING = 1, INT = 2, LONG = 3, DOUBLE = 4, FLOAT = 5, BOOL = 6, BYTE = 7,
            SHORT = 8, CHAR = 9, BYTES = 10, LIST = 11, MAP = 12, ARRAY = 13, TYPE = 14;

    public B4XSerializator() {
    }

    public byte[] ConvertObjectToBytes(Object o) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bo);
        // The output starts with this stub's own "B4XS" header and tag layout, not the byte layout
        // of the real B4XSerializator. Bytes made by one cannot be read by the other, and
        // ConvertBytesToObject rejects any data that lacks this header.
        out.write(MAGIC);
        write(out, o);
        out.flush();
        return bo.toByteArray();
    }

    public Object ConvertBytesToObject(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        byte[] m = new byte[MAGIC.length];
        in.readFully(m);
        if (!java.util.Arrays.equals(m, MAGIC)) throw new IOException("Not B4XSerializator data.");
        Object o = read(in);
        if (in.read() != -1) throw new IOException("Unexpected bytes after the serialized object.");
        return o;
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] b = new byte[len(in)];
        in.readFully(b);
        return new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static int len(DataInputStream in) throws IOException {
        int n = in.readInt();
        // every byte or element needs at least one byte, so a count beyond the remaining data is corrupt
        if (n < 0 || n > in.available()) throw new IOException("Corrupt B4XSerializator data (length " + n + ").");
        return n;
    }

    private void write(DataOutputStream out, Object o) throws IOException {
        if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper<?>) o).getObjectOrNull();
        if (o == null) out.write(NULL);
        else if (o instanceof String) {
            out.write(STRING);
            writeString(out, (String) o);
        } else if (o instanceof Integer) {
            out.write(INT);
            out.writeInt((Integer) o);
        } else if (o instanceof Long) {
            out.write(LONG);
            out.writeLong((Long) o);
        } else if (o instanceof Double) {
            out.write(DOUBLE);
            out.writeDouble((Double) o);
        } else if (o instanceof Float) {
            out.write(FLOAT);
            out.writeFloat((Float) o);
        } else if (o instanceof Boolean) {
            out.write(BOOL);
            out.writeBoolean((Boolean) o);
        } else if (o instanceof Byte) {
            out.write(BYTE);
            out.writeByte((Byte) o);
        } else if (o instanceof Short) {
            out.write(SHORT);
            out.writeShort((Short) o);
        } else if (o instanceof Character) {
            out.write(CHAR);
            out.writeChar((Character) o);
        } else if (o instanceof byte[]) {
            byte[] b = (byte[]) o;
            out.write(BYTES);
            out.writeInt(b.length);
            out.write(b);
        } else if (o instanceof java.util.List) {
            java.util.List<?> l = (java.util.List<?>) o;
            out.write(LIST);
            out.writeInt(l.size());
            for (Object x : l) write(out, x);
        } else if (o instanceof java.util.Map) {
            java.util.Map<?, ?> m = (java.util.Map<?, ?>) o;
            out.write(MAP);
            out.writeInt(m.size());
            for (java.util.Map.Entry<?, ?> e : m.entrySet()) {
                write(out, e.getKey());
                write(out, e.getValue());
            }
        } else if (o.getClass().isArray()) {
            int n = Array.getLength(o);
            out.write(ARRAY);
            writeString(out, o.getClass().getComponentType().getName());
            out.writeInt(n);
            for (int i = 0; i < n; i++) write(out, Array.get(o, i));
        } else {
            ArrayList<Field> fields = fields(o.getClass());
            if (fields.isEmpty())
                throw new IOException("B4XSerializator cannot serialize " + o.getClass().getName() + ".");
            out.write(TYPE);
            writeString(out, o.getClass().getName());
            out.writeInt(fields.size());
            for (Field f : fields) {
                writeString(out, f.getName());
                try {
                    write(out, f.get(o));
                } catch (IllegalAccessException e) {
                    throw new IOException(e);
                }
            }
        }
    }

    /** The public, non-static, non-final fields of a Type class. */
    private static ArrayList<Field> fields(Class<?> c) {
        ArrayList<Field> out = new ArrayList<>();
        for (Field f : c.getFields()) {
            int mod = f.getModifiers();
            if (!Modifier.isStatic(mod) && !Modifier.isFinal(mod)) out.add(f);
        }
        return out;
    }

    private Object read(DataInputStream in) throws IOException {
        int tag = in.read();
        switch (tag) {
            case NULL: return null;
            case STRING: return readString(in);
            case INT: return in.readInt();
            case LONG: return in.readLong();
            case DOUBLE: return in.readDouble();
            case FLOAT: return in.readFloat();
            case BOOL: return in.readBoolean();
            case BYTE: return in.readByte();
            case SHORT: return in.readShort();
            case CHAR: return in.readChar();
            case BYTES: {
                byte[] b = new byte[len(in)];
                in.readFully(b);
                return b;
            }
            case LIST: {
                int n = len(in);
                ArrayList<Object> l = new ArrayList<>(n);
                for (int i = 0; i < n; i++) l.add(read(in));
                return l;
            }
            case MAP: {
                int n = len(in);
                anywheresoftware.b4a.objects.collections.Map.MyMap m = new anywheresoftware.b4a.objects.collections.Map.MyMap();
                for (int i = 0; i < n; i++) {
                    Object k = read(in);
                    m.put(k, read(in));
                }
                return m;
            }
            case ARRAY: {
                Class<?> comp = componentType(readString(in));
                int n = len(in);
                Object arr = Array.newInstance(comp, n);
                for (int i = 0; i < n; i++) Array.set(arr, i, read(in));
                return arr;
            }
            case TYPE: return readType(in);
            default: throw new IOException("Corrupt B4XSerializator data (tag " + tag + ").");
        }
    }

    private static Class<?> componentType(String name) throws IOException {
        switch (name) {
            case "int": return int.class;
            case "long": return long.class;
            case "double": return double.class;
            case "float": return float.class;
            case "boolean": return boolean.class;
            case "short": return short.class;
            case "char": return char.class;
            case "byte": return byte.class;
            default: return load(name);
        }
    }

    private static Class<?> load(String name) throws IOException {
        try {
            return Class.forName(name, true, B4XSerializator.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IOException("B4XSerializator: unknown type " + name, e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object readType(DataInputStream in) throws IOException {
        Class<?> c = load(readString(in));
        Object o;
        try {
            Constructor<?> k = c.getDeclaredConstructor();
            k.trySetAccessible();
            o = k.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("B4XSerializator cannot create " + c.getName(), e);
        }
        int n = len(in);
        for (int i = 0; i < n; i++) {
            String name = readString(in);
            Object v = read(in);
            Field f;
            try {
                f = c.getField(name);
            } catch (NoSuchFieldException e) {
                continue; // a field this side does not know
            }
            try {
                Class<?> t = f.getType();
                if (AbsObjectWrapper.class.isAssignableFrom(t) && !(v instanceof AbsObjectWrapper)) {
                    AbsObjectWrapper w = (AbsObjectWrapper) t.getDeclaredConstructor().newInstance();
                    if (v != null) AbsObjectWrapper.ConvertToWrapper(w, v);
                    v = w;
                }
                if (v == null && t.isPrimitive()) continue;
                f.set(o, v);
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                throw new IOException("B4XSerializator cannot set " + c.getName() + "." + name, e);
            }
        }
        return o;
    }
}
