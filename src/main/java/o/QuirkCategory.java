/*
 * Marker subtype of DeviceQuirk that declares no members of its own.
 */
package o;

public interface QuirkCategory extends DeviceQuirk {
}
