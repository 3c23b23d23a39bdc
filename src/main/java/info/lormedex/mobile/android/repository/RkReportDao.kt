package info.lormedex.mobile.android.repository

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import info.lormedex.mobile.android.model.RkReport

/**
 * Room DAO for the RkReport table. Every call suspends.
 */
@Dao
interface RkReportDao {
    @Query("SELECT * FROM RkReport")
    suspend fun getAll(): List<RkReport>

    @Query("SELECT * FROM RkReport WHERE status = :status")
    suspend fun getByStatus(status: RkReport.Status): List<RkReport>

    @Query("SELECT * FROM RkReport WHERE id = :reportId")
    suspend fun getById(reportId: Long): RkReport

    /**
     * At most the first report whose authorization number equals the argument.
     */
    @Query("SELECT * FROM RkReport WHERE authorizationNumber = :authorizationNumber LIMIT 1")
    suspend fun getByAuthNumber(authorizationNumber: String): List<RkReport>

    /**
     * Returns the row id of the inserted report.
     */
    @Insert
    suspend fun insert(rkReport: RkReport): Long

    @Update
    suspend fun update(rkReport: RkReport)

    @Delete
    suspend fun delete(rkReport: RkReport)
}
