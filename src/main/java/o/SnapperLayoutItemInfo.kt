/*
 * Abstract layout info for an item, exposing its index, offset and size. toString prints them in
 * that order.
 */
package o

abstract class SnapperLayoutItemInfo {
    abstract val size: Int

    abstract val index: Int

    abstract val offset: Int

    override fun toString(): String {
        return "SnapperLayoutItemInfo(index=$index, offset=$offset, size=$size)"
    }
}
