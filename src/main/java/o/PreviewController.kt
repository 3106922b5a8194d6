/*
 * Contract whose transform turns a nullable entryRemoved<T, V> into a maxSize<V>, with V bounded
 * by PreviewView$ImplementationMode.
 */
package o

interface PreviewController<T> {
    fun <V : `PreviewView$ImplementationMode`> transform(entryRemoved: entryRemoved<T, V>?): maxSize<V>
}
