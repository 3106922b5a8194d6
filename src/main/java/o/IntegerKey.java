/*
 * Key for Integer values; its string name is passed to ActionEvent$Target$Companion.
 */
package o;

public class IntegerKey extends ActionEvent$Target$Companion<Integer> {

    public IntegerKey(String key) {
        super(key);
    }
}
