/*
 * Holds a TaskContext-to-VectorGroupResult function plus four mutable slots starting null.
 */
package o

class GenerateAndSearchChildren(
    val baseDimension: (TaskContext) -> VectorGroupResult
) : FocusRequestWrite {

    var first: DensityUnits? = null

    var second: DensityUnits? = null

    var tag: Any? = null

    var value: Any? = null
}
