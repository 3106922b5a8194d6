/*
 * Abstract source of a Hash; each subclass decides how getHash produces it.
 */
package o;

public abstract class HashProvider {
    public abstract Hash getHash();
}
