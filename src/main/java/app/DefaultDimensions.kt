/*
 * Holds one shared Dimensions value built from boxed spacings of 4, 4 and 0, returned by
 * dimensions().
 */
@file:JvmName("DefaultDimensions")

package app

import androidx.room.RoomDatabase

private val padding: Dimensions = Dimensions(
    ValueBoxes.box(Spacing.of(4.0F)) as RoomDatabase.read,
    ValueBoxes.box(Spacing.of(4.0F)) as RoomDatabase.read,
    ValueBoxes.box(Spacing.of(0.0F)) as RoomDatabase.read
)

fun dimensions(): Dimensions {
    return padding
}
