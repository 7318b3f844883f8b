/*
 * Defines the Room database over five entity tables at schema version 14, with five DAO getters
 * and Converters for Date fields. Its companion holds thirteen migrations, one per step from 1 to
 * 14, each an EmptyMigration that alters nothing. Room applies them only if they are passed to the
 * database builder.
 */
package com.telletor.wingoplan.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.telletor.wingoplan.data.db.dao.FavoriteDao
import com.telletor.wingoplan.data.db.dao.MemberDao
import com.telletor.wingoplan.data.db.dao.MilestoneDao
import com.telletor.wingoplan.data.db.dao.ProjectDao
import com.telletor.wingoplan.data.db.dao.TaskDao
import com.telletor.wingoplan.data.db.models.FavoriteLocal
import com.telletor.wingoplan.data.db.models.MemberLocal
import com.telletor.wingoplan.data.db.models.MilestoneLocal
import com.telletor.wingoplan.data.db.models.ProjectLocal
import com.telletor.wingoplan.data.db.models.TaskLocal
import java.util.Date

/**
 * With exportSchema false, Room writes no schema file; raising version needs a migration path, or
 * opening an older file fails.
 */
@Database(
    entities = [ProjectLocal::class, MilestoneLocal::class, TaskLocal::class, FavoriteLocal::class, MemberLocal::class],
    version = 14,
    exportSchema = false
)
/**
 * Declared on the database, so these converters apply to every entity and DAO.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun projectDao(): ProjectDao
    abstract fun milestoneDao(): MilestoneDao
    abstract fun taskDao(): TaskDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun memberDao(): MemberDao

    companion object {
        // What the steps from version 1 to 13 changed is not known, so each one is an empty
        // migration that changes no table; Room's check after migrating still rejects an old file
        // whose tables differ from version 14.
        val MIGRATION_1_2 = EmptyMigration(1, 2)
        val MIGRATION_2_3 = EmptyMigration(2, 3)
        val MIGRATION_3_4 = EmptyMigration(3, 4)
        val MIGRATION_4_5 = EmptyMigration(4, 5)
        val MIGRATION_5_6 = EmptyMigration(5, 6)
        val MIGRATION_6_7 = EmptyMigration(6, 7)
        val MIGRATION_7_8 = EmptyMigration(7, 8)
        val MIGRATION_8_9 = EmptyMigration(8, 9)
        val MIGRATION_9_10 = EmptyMigration(9, 10)
        val MIGRATION_10_11 = EmptyMigration(10, 11)
        val MIGRATION_11_12 = EmptyMigration(11, 12)
        val MIGRATION_12_13 = EmptyMigration(12, 13)
        val MIGRATION_13_14 = EmptyMigration(13, 14)
    }

    class EmptyMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
        /**
         * Runs no SQL; Room then sets the file's version to endVersion.
         */
        override fun migrate(db: SupportSQLiteDatabase) {}
    }
}

/** Dates are stored as epoch milliseconds. */
class Converters {
    /**
     * Example: a stored 86400000 reads back as a Date one day past the epoch.
     */
    @TypeConverter
    fun fromTimestamp(value: Long): Date = Date(value)

    /**
     * Date.time yields the same millisecond count, so a round trip keeps the exact instant.
     */
    @TypeConverter
    fun dateToTimestamp(date: Date): Long = date.time
}
