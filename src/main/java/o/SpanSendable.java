/*
 * Declares no members of its own beyond those of ConnectEndListener.
 */
package o;

public interface SpanSendable extends ConnectEndListener {
}
