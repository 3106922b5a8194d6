package o

/**
 * Subclasses must call the byte constructor, because the no-argument one is private.
 */
abstract class AbstractConstants private constructor() {
    // The byte parameter only sets this constructor apart from the private one.
    constructor(marker: Byte) : this()
}
