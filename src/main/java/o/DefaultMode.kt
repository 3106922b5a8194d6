/*
 * Provides one shared Mode instance built from a new ModeSettings.
 */
package o

object DefaultMode : Mode(ModeSettings())
