/*
 * Supplies content as a byte array through its single readBytes method.
 */
package o;

public interface ByteSource {

    byte[] readBytes();
}
