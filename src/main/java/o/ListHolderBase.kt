/*
 * Abstract base; subclasses construct it through the Byte constructor, which ignores its argument.
 */
package o

abstract class ListHolderBase private constructor() {

   constructor(b: Byte) : this()
}
