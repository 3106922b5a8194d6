package o;

import java.util.Iterator;

/**
 * Contract for string properties looked up by name, key iteration, and one byte array of data.
 */
public interface PropertyBag {
    byte[] getData();

    String getProperty(String name);

    boolean hasKey(String name);

    Iterator<String> keys();

    void setData(byte[] data);

    void setProperty(String name, String value);
}
