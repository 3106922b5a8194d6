/*
 * Subclass of TypedComponent that adds nothing to it.
 */
package o;

public final class DefaultTypedComponent<T> extends TypedComponent<T> {
}
