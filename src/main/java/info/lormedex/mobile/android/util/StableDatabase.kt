/*
 * Declares the Room database over the user, report and TMC-report tables, and gives out one shared
 * instance per process through getDatabase; the DAOs are obtained from that instance.
 */
package info.lormedex.mobile.android.util

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import info.lormedex.mobile.android.model.RkReport
import info.lormedex.mobile.android.model.RkTmcReport
import info.lormedex.mobile.android.model.RkUser
import info.lormedex.mobile.android.repository.RkReportDao
import info.lormedex.mobile.android.repository.RkTmcReportDao
import info.lormedex.mobile.android.repository.RkUserDao

/**
 * A change to any entity's columns requires raising version, because Room checks the stored schema
 * against it when the database opens.
 */
@Database(entities = [RkUser::class, RkReport::class, RkTmcReport::class], version = 1, exportSchema = false)
abstract class StableDatabase : RoomDatabase() {

    abstract fun userDao(): RkUserDao
    abstract fun reportDao(): RkReportDao
    abstract fun reportTmcDao(): RkTmcReportDao

    companion object {
        @Volatile
        private var INSTANCE: StableDatabase? = null

        fun getDatabase(context: Context): StableDatabase {
            // Fast path without the lock once the instance exists.
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                // Another thread may have built it while this one waited for the lock.
                INSTANCE?.let { return it }
                // The application context is used so the singleton never holds on to an Activity
                // passed in by the caller.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    StableDatabase::class.java,
                    "stable_database"
                ).build()
                INSTANCE = instance
                return instance
            }
        }
    }
}
