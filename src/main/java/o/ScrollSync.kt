/*
 * Replaces the position-to-value map and drag listener, installs a mapper that turns mapped
 * endpoint values into a computed step, then stores the time-scaled offset and reports the map
 * change.
 */
package o

suspend fun FocusHolder.syncScroll(newMap: Map<Float, Any?>, newDrag: DragStopListener, timeLine: Timing, mapper: (Any?, Any?) -> Any?, offset: Float) {
    // Read before setMap replaces it, so updateMap receives the previous map.
    val oldMap = (mapSource as Predicate).get() as Map<Float, Any?>
    mapSource.setMap(newMap)
    dragListener.set(newDrag)
    val lambda = mapper
    val vMap = newMap
    // Maps both positions to their values and lets the mapper's result compute the step
    this@syncScroll.valueMapper.set { start, end ->
        val startV = vMap.getValue(start.toFloat())
        // getValue throws if a position has no entry in the new map.
        val endV = vMap.getValue(end.toFloat())
        val r = lambda(startV, endV)
        (r as BoxMeasureStep).compute(timeLine, start, end)
    }
    val scaled = timeLine.scale(offset.toFloat())
    this@syncScroll.offset.set(scaled.toFloat())
    this@syncScroll.updateMap(oldMap, newMap)
}
