/*
 * Singleton extending AbstractConstants with the constructor argument 0.
 */
package o

object TelemetryErrorSource : AbstractConstants(0)
