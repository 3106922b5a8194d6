/*
 * An Entry subclass that carries one public, settable text string.
 */
package o;

public final class TextEntry extends Entry {

    public String text;

    public final void setText(String text){
        this.text = text;
    }
}
