package o;

/**
 * Declares no members, so implementing it adds only the type itself.
 */
public interface Marker {
}
