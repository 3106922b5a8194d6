/*
 * Singleton that extends AbstractConstants, passing 0 to its constructor.
 */
package o

object TelemetryDebugSource : AbstractConstants(0)
