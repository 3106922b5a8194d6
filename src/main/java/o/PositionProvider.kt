package o

/** Gives a position; the analytics sender's dependencies hold one and a fallback. */
interface PositionProvider
