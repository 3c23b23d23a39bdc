package info.lormedex.mobile.android.repository

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import info.lormedex.mobile.android.model.RkTmcReport

/**
 * Holds the same queries as RkReportDao, run against rk_tmc_reports.
 */
@Dao
interface RkTmcReportDao {
    @Query("SELECT * FROM rk_tmc_reports")
    suspend fun getAll(): List<RkTmcReport>

    @Query("SELECT * FROM rk_tmc_reports WHERE status = :status")
    suspend fun getByStatus(status: RkTmcReport.Status): List<RkTmcReport>

    @Query("SELECT * FROM rk_tmc_reports WHERE id = :reportId")
    suspend fun getById(reportId: Long): RkTmcReport

    /**
     * A report matches if either authorization_number or provisional_auth_number equals the
     * argument.
     */
    @Query("SELECT * FROM rk_tmc_reports WHERE authorization_number = :authorizationNumber OR provisional_auth_number = :authorizationNumber ")
    suspend fun getByAuthNumber(authorizationNumber: String): List<RkTmcReport>

    /**
     * Returns the row id of the inserted report.
     */
    @Insert
    suspend fun insert(rkTmcReport: RkTmcReport): Long

    @Update
    suspend fun update(rkTmcReport: RkTmcReport)

    @Delete
    suspend fun delete(rkTmcReport: RkTmcReport)

}
