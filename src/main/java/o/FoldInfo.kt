/*
 * Describes a fold through two accessors, its orientation and a folded flag, on top of
 * BaseFeature. Orientation and FoldState are closed label types. Their private constructors make
 * the two companion constants of each the values callers compare against, and toString returns the
 * label.
 */
package o

/**
 * Details of a fold: its [Orientation] and whether it is folded.
 */
public interface FoldInfo : BaseFeature {
    /** Returns the [Orientation]. */
    public fun orientation():  Orientation

    public fun isFolded():  Boolean
    public class Orientation private constructor(private val description: String) {
        override fun toString(): String = description

        internal class DirectionRunnable private constructor() : Runnable {
            lateinit var direction: Direction

            /**
             * The private no-argument constructor leaves direction unset, so this one fills it
             * before run can read the lateinit field.
             */
            internal constructor(direction: Direction) : this() {
                this.direction = direction
            }

            override fun run() {
                Direction.read(direction)
            }
        }

        public companion object {
            public val VERTICAL: Orientation = Orientation("VERTICAL")
            public val HORIZONTAL: Orientation = Orientation("HORIZONTAL")
        }
    }

    public class FoldState private constructor(private val description: String) {
        override fun toString(): String = description

        public class Position private constructor() {
            @JvmField
            var value: Int = 0

            /**
             * Stores loc straight into the JvmField value, which otherwise stays at zero.
             */
            internal constructor(loc: Int) : this() {
                this.value = loc
            }
        }

        public companion object {
            public val FLAT: FoldState = FoldState("FLAT")
            public val HALF_OPENED: FoldState = FoldState("HALF_OPENED")
        }
    }
}
