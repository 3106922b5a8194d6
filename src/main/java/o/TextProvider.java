/*
 * Single-method source of a string through getText().
 */
package o;

public interface TextProvider
{
    String getText();
}
