/*
 * Declares the Room queries for the RkTmcReport table. Every call suspends, so callers must run it
 * from a coroutine or wrap it in runBlocking.
 */
package info.lormedex.mobile.android.repository

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import info.lormedex.mobile.android.model.RkTmcReport

/**
 * Holds the same queries as RkReportDao, run against RkTmcReport.
 */
@Dao
interface RkTmcReportDao {
    /**
     * Loads every row into memory in one list, with no paging.
     */
    @Query("SELECT * FROM RkTmcReport")
    suspend fun getAll(): List<RkTmcReport>

    @Query("SELECT * FROM RkTmcReport WHERE status = :status")
    suspend fun getByStatus(status: RkTmcReport.Status): List<RkTmcReport>

    @Query("SELECT * FROM RkTmcReport WHERE id = :reportId")
    suspend fun getById(reportId: Long): RkTmcReport

    /**
     * At most the first report whose authorizationNumber equals the argument.
     */
    @Query("SELECT * FROM RkTmcReport WHERE authorizationNumber = :authorizationNumber LIMIT 1")
    suspend fun getByAuthNumber(authorizationNumber: String): List<RkTmcReport>

    /**
     * Returns the row id of the inserted report.
     */
    @Insert
    suspend fun insert(rkTmcReport: RkTmcReport): Long

    @Update
    suspend fun update(rkTmcReport: RkTmcReport)

    /**
     * Room matches the row to delete by the entity's primary key.
     */
    @Delete
    suspend fun delete(rkTmcReport: RkTmcReport)

}
