package o

interface Predicate<T> {
    /**
     * Returns a value of type T and takes no input.
     */
    fun read(): T
}
