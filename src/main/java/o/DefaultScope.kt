/*
 * Declares a sealed subtype of FrameClockBase with no members of its own.
 */
package o

public sealed class DefaultScope : FrameClockBase()
