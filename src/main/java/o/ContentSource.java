/*
 * Contract for content read by byte range, with size, title, uid and release.
 */
package o;

public interface ContentSource {
    public static final byte[] EMPTY_BYTES = new byte[0];

    byte[] read(long offset, long length);

    long getSize();

    String getTitle();

    String getUid();

    void release();
}
