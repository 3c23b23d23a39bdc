package info.lormedex.mobile.android.repository

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import info.lormedex.mobile.android.model.RkReport

/**
 * Room DAO for the rk_reports table. Every call suspends.
 */
@Dao
interface RkReportDao {
    @Query("SELECT * FROM rk_reports")
    suspend fun getAll(): List<RkReport>

    @Query("SELECT * FROM rk_reports WHERE status = :status")
    suspend fun getByStatus(status: RkReport.Status): List<RkReport>

    @Query("SELECT * FROM rk_reports WHERE id = :reportId")
    suspend fun getById(reportId: Long): RkReport

    /**
     * A report matches if either its final or its provisional authorization number equals the
     * argument.
     */
    @Query("SELECT * FROM rk_reports WHERE authorization_number = :authorizationNumber OR provisional_auth_number = :authorizationNumber ")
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
