/*
 * Accessors for text fields, where description and subtitle are read-only and label is write-only.
 */
package o;

public interface SerializedRumViewEvent {
    String getTitle();

    void setTitle(String str);

    String getDescription();

    String getSubtitle();

    void setLabel(String str);

    String getValue();

    void setValue(String str);
}
