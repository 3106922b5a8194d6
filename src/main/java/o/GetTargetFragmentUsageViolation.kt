/*
 * Keeps bitmaps in a memory cache through weak references, and routes pointer events through
 * hit-testing and dispatch for a layout tree. In the cache, set files each bitmap under its key in
 * a list ordered by size, and get returns the first entry whose bitmap is still reachable. Both
 * share one access counter that makes every eleventh call run trim, which drops cleared entries
 * and empty keys; trimMemory can run trim at once. The hash stored with each entry comes from a
 * method looked up by reflection, with names built by decodeString from the companion's byte
 * table. Measurer keeps per-pointer state between calls to process and refuses to be entered again
 * while it runs.
 */
package o

import android.graphics.Bitmap
import androidx.compose.ui.node.LayoutNode
import coil.memory.MemoryCache
import java.lang.ref.WeakReference

class GetTargetFragmentUsageViolation : Violation {

    /**
     * Each key maps to entries sorted from largest to smallest size; a key stays until trim finds
     * no live bitmap under it.
     */
    private val cache = LinkedHashMap<MemoryCache.Key, ArrayList<Entry>>()
    /**
     * Shared by get and set and compared before it is incremented: old values 0 to 9 pass and 10
     * trims, so trim runs on the eleventh call after a reset, and trim sets it back to 0.
     */
    private var accessCount = 0

    /**
     * Synchronized even though it reads, because it also changes accessCount and may trim the map.
     */
    @Synchronized
    override fun get(key: MemoryCache.Key): MemoryCache.read? {
        val entries = cache[key] ?: return null
        // Entries are scanned largest first, so the biggest bitmap not yet collected wins; cleared
        // references are skipped, and null is returned when all of them are cleared.
        val bitmapAndExtras = entries.firstNotNullOfOrNull { entry ->
            val bitmap = entry.bitmapRef.get() ?: return@firstNotNullOfOrNull null
            return@firstNotNullOfOrNull MemoryCache.read(bitmap, entry.extras)
        }

        // Record this access and trim the zombie keys/values if necessary.
        if (accessCount++ >= 10) {
            trim()
        }

        return bitmapAndExtras
    }

    @Synchronized
    override fun set(
        key: MemoryCache.Key,
        bitmap: Bitmap,
        extras: Map<String, Any>,
        size: Int,
    ) {
        // A new key gets its list before the hash is computed, so if the lookup below throws, an
        // empty list is left behind; the next trim removes it.
        val entries = cache.getOrPut(key) { arrayListOf() }
        // The hash is obtained through a reflective call whose class and method names are decoded at runtime.
        val hash = try {
            val first = (data!![5] + 1).toByte()
            val second = (-data!![5]).toByte()
            val className = arrayOfNulls<Any>(1)
            decodeString(first.toInt(), first.toShort(), second.toShort(), className)
            val owner = Class.forName(className[0] as String)
            val third = (-data!![5]).toByte()
            val fourth = (third - 1).toByte()
            val methodName = arrayOfNulls<Any>(1)
            decodeString(third.toInt(), fourth.toShort(), fourth.toShort(), methodName)
            // The looked-up method is called with a null receiver and one Object argument, and its
            // result must be an Int or the cast fails.
            owner.getMethod(methodName[0] as String, Any::class.java).invoke(null, bitmap) as Int
        } catch (e: Throwable) {
            // Reflection wraps exceptions thrown by the invoked method in an
            // InvocationTargetException; rethrowing the cause surfaces that original error, while
            // failures without a cause, such as a missing class, pass through unchanged.
            throw e.cause ?: e
        }
        val entry = Entry(hash, WeakReference(bitmap), extras, size)
        var placed = false
        // Example: with sizes [300, 100] and a new size 200, index 0 is skipped because 200 < 300
        // and index 1 takes it, giving [300, 200, 100]. An equal size is not skipped, so a new
        // entry goes before older entries of the same size.
        for (i in 0 until entries.size) {
            val current = entries[i]
            when {
                // Keep the list ordered from the largest to the smallest size.
                size < current.size -> continue
                // Replace the current item if they're identical.
                current.hash == hash && current.bitmapRef.get() === bitmap -> {
                    entries[i] = entry
                }
                // Otherwise put the item into the list before 'current'.
                else -> {
                    entries.add(i, entry)
                }
            }
            placed = true
            break
        }
        // 'bitmap' is smaller than all bitmaps in the list.
        if (!placed) {
            // Also covers an empty list, where the loop body never runs.
            entries.add(entry)
        }

        // Record this write and trim the zombie keys/values if necessary.
        cleanUpIfNecessary()
    }

    @Synchronized
    override fun trimMemory(level: Int) {
        // Every trim level from 10 up trims, except 20 (only the UI was hidden).
        if (level >= 10 && level != 20) {
            trim()
        }
    }

    private fun cleanUpIfNecessary() {
        if (accessCount++ >= 10) {
            trim()
        }
    }

    /** Trim the zombie keys/values from the cache. */
    private fun trim() {
        // reset the access count.
        accessCount = 0

        // Walks the values iterator so whole keys can be removed during the walk without a
        // concurrent modification error.
        val iterator = cache.values.iterator()
        while (iterator.hasNext()) {
            val entries = iterator.next()

            // Remove the zombie bitmaps.
            if (entries.size <= 1) {
                // An empty list also yields null here, so its key is removed.
                val bitmap = entries.firstOrNull()?.bitmapRef?.get()
                if (bitmap == null) {
                    iterator.remove()
                }
            } else {
                var removed = 0
                for (i in 0 until entries.size) {
                    // Each removal shifts later items left, so i - removed is the current position
                    // of the original i-th item. Example: for [cleared, live, cleared], i=0
                    // removes index 0, i=1 checks index 0 (live), and i=2 removes index 1, leaving
                    // one entry.
                    if (entries[i - removed].bitmapRef.get() == null) {
                        entries.removeAt(i - removed)
                        removed++
                    }
                }

                // Remove the zombie entries.
                if (entries.isEmpty()) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Hash and size are fixed when set runs; only bitmapRef can become cleared, and a cleared
     * entry is dropped by trim.
     */
    class Entry(
        internal val hash: Int,
        internal val bitmapRef: WeakReference<Bitmap>,
        internal val extras: Map<String, Any>,
        internal val size: Int,
    )

    companion object {
        const val KEY = 111
        private var data: ByteArray? = byteArrayOf(113, -115, 23, 32, -7, -1, 7, 4, -13, 9, 3, -51, 23, 16, -13, -39, 42, -13, -1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 35, 36, -8, -1, -17, 6)

        /** Builds a string from the byte table and stores it in out[0]. */
        private fun decodeString(start: Int, length: Short, seed: Short, out: Array<Any?>) {
            // Each output byte is a running sum: it starts at seed plus 105, and every following
            // byte adds the next table byte plus 2. The result holds length * 2 + 16 bytes and is
            // read as ISO-8859-1 into out[0].
            var value = seed + 105
            var index = 18 - start * 15
            val table = data
            val count = length * 2 + 16
            val bytes = ByteArray(count)
            val last = count - 1
            if (table == null) {
                value = last + index + 2
            }
            var position = 0
            while (true) {
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = value + table!![index] + 2
                position++
            }
        }
    }

    /** Routes incoming pointer events to the nodes under each pointer. */
    class Measurer(private val root: LayoutNode) {
        /**
         * Reused buffer for one pointer's hit-test results; it is cleared after each hit path is
         * added, so results never carry over between pointers.
         */
        private val pending = HitTestResult<InputNode>()

        var running = false
        var host = HitPaths.Tracker(root.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`.write as InputPhase)
        var divider = ChangeEventProducer()

        fun process(
            event: SetRetainInstanceUsageViolation.Event,
            positionCalculator: PositionCalculator,
            isInBounds: Boolean,
        ): Int {
            // A nested call returns 0 (nothing dispatched, nothing consumed) instead of touching
            // the shared state in the middle of a dispatch.
            if (running) return 0
            running = true
            try {
                val producer = divider
                val map = LinkedHashMap<PointerId, MemoryCache.Key.read>(event.pointers.size)

                event.pointers.forEach { pointer ->
                    val previous = producer.previousData[PointerId(pointer.id)]
                    val previousPosition: Long
                    val previousUptime: Long
                    var previousDown = false
                    // A pointer with no stored data reports its current uptime and position as the
                    // previous ones, with previous down false.
                    if (previous == null) {
                        previousUptime = pointer.uptime
                        previousPosition = pointer.position
                    } else {
                        previousUptime = previous.uptime
                        previousDown = previous.down
                        // Stored positions are in screen coordinates and are turned into local
                        // ones through positionCalculator.
                        previousPosition = positionCalculator.screenToLocal(previous.positionOnScreen)
                    }

                    val key = PointerId(pointer.id)
                    map[key] = MemoryCache.Key.read(pointer.id, pointer.uptime,
                            pointer.position, pointer.down, pointer.pressure, previousUptime, previousPosition,
                            previousDown, pointer.type, pointer.historical,
                            pointer.scrollDelta)

                    // Only pointers that are down keep previous data, so a pointer that lifts
                    // starts fresh the next time it appears.
                    if (pointer.down) {
                        val downKey = PointerId(pointer.id)
                        producer.previousData[downKey] =
                            ChangeEventProducer.PointerData(pointer.uptime,
                                pointer.positionOnScreen, pointer.down,
                                pointer.type)
                    } else {
                        val upKey = PointerId(pointer.id)
                        producer.previousData.remove(upKey)
                    }
                }

                val internalEvent = InternalEvents.Event(map, event)
                val isHover = !internalEvent.changes.values.any { it.AudioAttributesImplBaseParcelizer || it.`MediaBrowserCompat$ItemReceiver` }

                // While hovering every change is hit-tested, otherwise only pointers that just went down.
                internalEvent.changes.values.forEach {
                    if (isHover || (!it.`MediaBrowserCompat$ItemReceiver` && it.AudioAttributesImplBaseParcelizer)) {
                        // Fills pending with the nodes hit at this position; the last argument is
                        // true only for touch pointers.
                        LayoutNode.read(root, it.RemoteActionCompatParcelizer, pending,
                            PointerType.areEqual(it.`MediaBrowserCompat$MediaItem`, PointerType.touch()))
                        if (pending.isNotEmpty()) {
                            host.addHitPath(it.read, pending)
                            pending.clear()
                        }
                    }
                }

                // Remove any detached nodes from the host
                host.removeDetachedNodes()
                // Dispatch the changes along the hit paths
                val tracker = host
                // The main and final passes run only when buildCache returns true. The final pass
                // is evaluated first in the || expression, so it runs even when the main pass
                // already dispatched.
                val dispatched = if (tracker.root.buildCache(internalEvent.changes, tracker.rootCoordinates, internalEvent, isInBounds)) {
                    val mainPassDispatched = tracker.root.dispatchMainEventPass(internalEvent.changes, tracker.rootCoordinates, internalEvent, isInBounds)
                    tracker.root.dispatchFinalEventPass(internalEvent) || mainPassDispatched
                } else {
                    false
                }
                // Check whether any pointer movement was consumed
                var anyMovementConsumed = false
                // When the event suppresses movement consumption, bit 1 of the result stays clear.
                if (!internalEvent.suppressMovementConsumption) {
                    val changes = internalEvent.changes.values
                    if (changes.isNotEmpty()) {
                        anyMovementConsumed =
                            changes.any { !DragOffset.areEqual(PointerChanges.positionChange(it, true),
                                DragOffset.zero()) && it.AudioAttributesCompatParcelizer() }
                    }
                }
                // Example results: dispatched with movement consumed gives 2 or 1 = 3, and
                // consumed movement alone gives 2.
                running = false
                // Bit 0: dispatched to a node, bit 1: movement consumed.
                return (if (anyMovementConsumed) 2 else 0) or (if (dispatched) 1 else 0)
            } finally {
                // Resets running even when dispatch throws, so one failed event does not block all
                // later ones.
                running = false
            }
        }
    }
}
