// Stand-in for Play services' DataMap: string keys to int, long, boolean and String values, with a
// byte form of its own (a count, then key, type tag and value for each entry) that round-trips.
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The library's DataMap also takes float, double, byte arrays, nested DataMaps and more.
 */
public class DataMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public long getLong(String key) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : 0L;
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : false;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public Set<String> keySet() {
        return Collections.unmodifiableSet(values.keySet());
    }

    /**
     * This is not the library's encoding, so bytes from the library's toByteArray cannot be read
     * here, nor the reverse.
     */
    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                out.writeUTF(entry.getKey());
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    out.writeByte('I');
                    out.writeInt((Integer) value);
                } else if (value instanceof Long) {
                    out.writeByte('J');
                    out.writeLong((Long) value);
                } else if (value instanceof Boolean) {
                    out.writeByte('Z');
                    out.writeBoolean((Boolean) value);
                } else if (value instanceof String) {
                    out.writeByte('S');
                    out.writeUTF((String) value);
                } else {
                    out.writeByte('N');
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static DataMap fromByteArray(byte[] bytes) {
        DataMap map = new DataMap();
        map.read(bytes);
        return map;
    }

    // adds the entries of a byte form; null or empty bytes add nothing
    void read(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        try {
            int count = in.readInt();
            for (int n = 0; n < count; n++) {
                String key = in.readUTF();
                switch (in.readByte()) {
                    case 'I':
                        values.put(key, in.readInt());
                        break;
                    case 'J':
                        values.put(key, in.readLong());
                        break;
                    case 'Z':
                        values.put(key, in.readBoolean());
                        break;
                    case 'S':
                        values.put(key, in.readUTF());
                        break;
                    case 'N':
                        values.put(key, null);
                        break;
                    default:
                        throw new IllegalArgumentException("Not a DataMap");
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a DataMap", e);
        }
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
