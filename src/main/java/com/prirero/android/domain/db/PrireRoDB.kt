package com.prirero.android.domain.db

import androidx.room.RoomDatabase
import o.EventDao

/**
 * The app's Room database; PrireRoDB_Impl is its implementation, which Room.databaseBuilder
 * finds by name.
 */
abstract class PrireRoDB : RoomDatabase() {

    abstract fun getPrireRoDao(): EventDao
}
