/*
 * Abstract source of Sample instances, where each subclass decides how a Sample is built.
 */
package o;

abstract class SampleProvider {
    abstract Sample create();
}
