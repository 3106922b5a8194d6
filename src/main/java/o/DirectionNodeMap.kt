/*
 * Keeps a two-way map between layout nodes and directions; remove drops a node's pair from both
 * maps.
 */
package o

class DirectionNodeMap {
    val nodeToDirection = mutableMapOf<LayoutNode, Direction>()
    val directionToNode = mutableMapOf<Direction, LayoutNode>()

    fun remove(layoutNode: LayoutNode) {
        nodeToDirection[layoutNode]?.let { directionToNode.remove(it) }
        nodeToDirection.remove(layoutNode)
    }
}
