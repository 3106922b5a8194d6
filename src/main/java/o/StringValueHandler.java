/*
 * Contract for reading, setting and submitting a string value, with the submit outcome reported
 * through Callback.
 */
package o;

public interface StringValueHandler {
    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    boolean hasValue();

    String getValue();

    void setValue(String value);

    void submit(String value, Callback callback);
}
