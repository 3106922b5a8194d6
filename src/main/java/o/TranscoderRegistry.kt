package o

/**
 * Stores transcoders and looks them up by the data and resource classes they convert between.
 * All methods synchronize on the registry.
 */
class TranscoderRegistry {
    private val transcoders: MutableList<TranscoderEntry<*, *>> = ArrayList()

    /**
     * Registers a new transcoder to transcode between the given data and resource classes.
     * @param dataClass The class that can be transcoded by the given transcoder.
     * @param resourceClass The class that the given data can be transcoded to.
     * @param transcoder The transcoder to register.
     * @param <Z>           The type of the data.
     * @param <R>           The type of the resource.
     */
    fun <Z, R> register(
        dataClass: Class<Z>, resourceClass: Class<R>,
        transcoder: Transcoder<Z, R>
    ) {
        synchronized(this) {
            transcoders.add(
                TranscoderEntry(
                    dataClass, resourceClass,
                    transcoder
                )
            )
        }
    }

    /**
     * Returns a transcoder capable of transcoding between the given data and resource types.
     * @param dataClass     The class of the data.
     * @param resourceClass The class of the resource.
     * @param <Z>           The type of the data.
     * @param <R>           The type of the resource.
     */
    fun <Z, R> getTranscoder(
        dataClass: Class<Z>,
        resourceClass: Class<R>
    ): Transcoder<Z, R> {
        synchronized(this) {
            // Pass-through is checked before the registered entries, so it wins whenever the data
            // class is already assignable to the resource class.
            if (resourceClass.isAssignableFrom(dataClass)) {
                return PassThroughTranscoder.get() as Transcoder<Z, R>
            }
            // Entries are scanned in registration order and the first match wins, so an earlier,
            // broader transcoder shadows a later, more specific one.
            for (entry in transcoders) {
                // An entry matches when the data is a subtype of the entry's data class and the
                // entry's result is a subtype of the requested resource class.
                if (entry.dataClass!!.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(entry.resultClass)
                ) {
                    return entry.transcoder as Transcoder<Z, R>
                }
            }
            // Thrown while the lock is held; the synchronized block releases it on exit.
            throw IllegalArgumentException(
                "No transcoder registered to transcode from $dataClass to $resourceClass"
            )
        }
    }

    /**
     * Returns the resource class once if the data class already is one, else once for each
     * registered transcoder that can transcode the data class to it.
     */
    fun <Z, R> getTranscodeClasses(
        dataClass: Class<Z>,
        resourceClasses: Class<R>
    ): List<Class<R>> {
        synchronized(this) {
            val result: MutableList<Class<R>> = ArrayList()
            if (resourceClasses.isAssignableFrom(dataClass)) {
                result.add(resourceClasses)
                return result
            }

            // Every matching entry adds the same requested class, so the list can repeat it.
            // Nothing matching gives an empty list.
            for (entry in transcoders) {
                if (entry.dataClass!!.isAssignableFrom(dataClass)
                    && resourceClasses.isAssignableFrom(entry.resultClass)
                ) {
                    result.add(resourceClasses)
                }
            }
            return result
        }
    }

    private class TranscoderEntry<Z, R>(
        val dataClass: Class<Z>, val resultClass: Class<R>,
        val transcoder: Transcoder<Z, R>
    )
}
