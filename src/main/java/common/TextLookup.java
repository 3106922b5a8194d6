/*
 * Resolves a string key to displayable text through one method.
 */
package common;

public interface TextLookup {
    CharSequence lookup(String key);
}
