/*
 * Holds a public, mutable key and value pair that only code in this package can construct, and
 * prints both in quotes inside CssProperty{...}.
 */
package app;

public final class CssProperty {
    public String key;
    public String value;

    CssProperty() {
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("CssProperty{key='");
        stringBuilder.append(this.key);
        stringBuilder.append('\'');
        stringBuilder.append(", value='");
        stringBuilder.append(this.value);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
