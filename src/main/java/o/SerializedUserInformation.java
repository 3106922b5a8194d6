/*
 * A SerializedRecord subtype that adds a single public long value.
 */
package o;

public class SerializedUserInformation extends SerializedRecord {
    public long value;
}
