/*
 * Holds a list of child propagators and fans each operation out to them. Check, dispatch and
 * handle calls go to every child and their boolean results are ORed, while run goes to all of
 * them. pruneAll drops and runs children whose request node is inactive, and handleAll ends by
 * removing children whose counter has reached zero. Two nested classes carry trace context as text
 * headers. HeaderInjector writes the ids and prefixed baggage, and HeaderExtractor rebuilds a
 * context from them plus configured custom header names.
 */
package o

import coil.memory.MemoryCache
import java.math.BigInteger
import java.util.Collections
import java.util.Locale

/**
 * Keeps the child propagators and forwards each call to all of them.
 */
open class PropagatorRegistry {
    /**
     * Starts with 16 slots, and size counts the live entries. Every loop casts content[i] to a
     * non-null Propagator, so slots below size must not hold null.
     */
    @JvmField
    val propagators = ItemList<Propagator?>(arrayOfNulls(16))

    fun getPropagators(): ItemList<Propagator?> {
        return propagators
    }

    /**
     * Removes children whose request node is no longer active and runs them; the others are pinged.
     */
    fun pruneAll() {
        var i = 0
        // i only advances when a child is kept, because removeAt shifts the next child into slot
        // i. A removed child is taken out of the list before it runs.
        while (i < propagators.size) {
            val current = propagators.content[i] as Propagator
            val request = current.request
            if (!request.node().isActive) {
                propagators.removeAt(i)
                current.run()
            } else {
                i++
                current.pingAll()
            }
        }
    }

    open fun hasAny(
        inputTimestamp: Map<HeaderName, MemoryCache.Key.read>,
        inputPhase: InputPhase,
        request: Requests.Request,
        skip: Boolean
    ): Boolean {
        var any = false
        val size = propagators.size
        if (size > 0) {
            val content = propagators.content
            for (i in 0 until size) {
                // check is called before any is read, so every child is checked even after one has
                // returned true. With results false, true, false, all three are called and the
                // method returns true.
                any = ((content[i] as Propagator).check(inputTimestamp, inputPhase, request, skip)
                        || any)
            }
        }
        return any
    }

    open fun handleAll(request: Requests.Request): Boolean {
        var any = false
        val size = propagators.size
        if (size > 0) {
            val content = propagators.content
            for (i in 0 until size) {
                any = ((content[i] as Propagator).handle(request)
                        || any)
            }
        }
        // Children whose counter is zero are removed only after every child has handled the
        // request.
        clearEmpty(request)
        return any
    }

    open fun dispatchAll(
        inputTimestamp: Map<HeaderName, MemoryCache.Key.read>,
        inputPhase: InputPhase,
        request: Requests.Request,
        skip: Boolean
    ): Boolean {
        var any = false
        val size = propagators.size
        if (size > 0) {
            val content = propagators.content
            for (i in 0 until size) {
                any = ((content[i] as Propagator).dispatch(inputTimestamp, inputPhase, request, skip)
                        || any)
            }
        }
        return any
    }

    open fun clearEmpty(request: Requests.Request) {
        // Walks from the end, so a removal only shifts entries that were already visited.
        for (i in propagators.size - 1 downTo 0) {
            val propagator = propagators.content[i] as Propagator
            if (propagator.counter.count == 0) {
                propagators.removeAt(i)
            }
        }
    }

    open fun runAll() {
        val size = propagators.size
        if (size > 0) {
            val content = propagators.content
            for (i in 0 until size) {
                (content[i] as Propagator).run()
            }
        }
    }

    class HeaderInjector() : HeaderCodec.Injector {
        override fun inject(spanState: SpanState, id: ResultId) {
            id.put("Trace-ID", spanState.traceId.toString())
            id.put("Span-ID", spanState.spanId.toString())
            id.put("Parent_ID", spanState.parentId.toString())
            // Each baggage entry becomes its own header, with the key prefixed by Baggage- and the
            // value passed through HeaderCodec.encode.
            for ((key1, value) in spanState.baggage) {
                id.put("Baggage-" + key1, HeaderCodec.encode(value))
            }
        }
    }

    class HeaderExtractor(map: Map<String, String>) : HeaderCodec.Extractor {
        private val names: MutableMap<String, String>

        init {
            // Configured names are trimmed and lowercased with Locale.US so they match the
            // lowercased incoming keys. Each maps to the key its value is stored under.
            this.names = HashMap<String, String>()
            for ((key, value) in map) {
                names.put(key.trim().lowercase(Locale.US), value)
            }
        }

        override fun extract(injected: Injected): Context? {
            try {
                // Both maps start as the shared immutable empty map and are swapped for a HashMap
                // before the first put. Both ids start at zero, which later means no trace was
                // found.
                var baggage: MutableMap<String, String> = Collections.emptyMap()
                var customHeaderBaggage: MutableMap<String, String> = Collections.emptyMap()
                var traceId: BigInteger = BigInteger.ZERO
                var spanId: BigInteger = BigInteger.ZERO

                for (entry in injected) {
                    val key = entry.key.lowercase(Locale.US)
                    if (entry.value == null) {
                        continue
                    }
                    val value = entry.value
                    // Keys are compared lowercased, so any casing of Trace-ID or Span-ID matches,
                    // and both are parsed as base 10. Parent_ID is not read back.
                    if ("Trace-ID".equals(key, ignoreCase = true)) {
                        traceId = HeaderCodec.parseId(value, 10)
                    } else if ("Span-ID".equals(key, ignoreCase = true)) {
                        spanId = HeaderCodec.parseId(value, 10)
                    } else if (key.startsWith("Baggage-".lowercase(Locale.US))) {
                        if (baggage.isEmpty()) {
                            baggage = HashMap<String, String>()
                        }
                        baggage.put(
                            key.replace("Baggage-".lowercase(Locale.US), ""),
                            HeaderCodec.decode(value)
                        )
                    }

                    // This check is independent of the branches above, so one header can feed both
                    // the standard fields and the custom baggage.
                    if (names.containsKey(key)) {
                        if (customHeaderBaggage.isEmpty()) {
                            customHeaderBaggage = HashMap<String, String>()
                        }
                        customHeaderBaggage.put(
                            names.get(key)!!,
                            HeaderCodec.decode(value)
                        )
                    }
                }

                // A nonzero trace id yields an ExtractedContext carrying both maps and a fixed 1.
                // Without one, custom baggage alone yields a TagContext, and with neither the
                // method falls through to null.
                if (traceId != BigInteger.ZERO) {
                    val context = ExtractedContext(traceId, spanId, 1, null, baggage, customHeaderBaggage)
                    context.extracted.set(true)
                    return context
                } else if (!customHeaderBaggage.isEmpty()) {
                    return TagContext(null, customHeaderBaggage)
                }
            } catch (ignored: RuntimeException) {
            }

            // Values that fail to parse yield no context.
            return null
        }
    }
}
