/*
 * Gives blocking access to the RkReport table. Each method runs the matching suspend DAO call
 * inside runBlocking, so the calling thread waits until the database returns. The DAO is taken
 * from the shared StableDatabase once, at construction.
 */
package info.lormedex.mobile.android.repository

import android.content.Context

import info.lormedex.mobile.android.model.RkReport
import info.lormedex.mobile.android.util.StableDatabase

import kotlinx.coroutines.runBlocking

class RkReportRepository(context: Context) {

    private val rkReportDao = StableDatabase.getDatabase(context).reportDao()

    fun getByStatus(status: RkReport.Status): List<RkReport> {
        return runBlocking {
            rkReportDao.getByStatus(status)
        }
    }

    fun getAll(): List<RkReport> {
        return runBlocking {
            rkReportDao.getAll()
        }
    }

    /**
     * The result is empty when no report has this number, and otherwise holds one report, because
     * the query ends in LIMIT 1.
     */
    fun getByAuthNumber(auth: String): List<RkReport> {
        return runBlocking {
            rkReportDao.getByAuthNumber(auth)
        }
    }

    fun getById(id: Long): RkReport {
        return runBlocking {
            rkReportDao.getById(id)
        }
    }

    /**
     * Returns the row id that Room reports for the new row.
     */
    fun insert(rkReport: RkReport): Long {
        return runBlocking {
            rkReportDao.insert(rkReport)
        }
    }

    fun update(rkReport: RkReport) {
        runBlocking {
            rkReportDao.update(rkReport)
        }
    }

    fun delete(rkReport: RkReport) {
        runBlocking {
            rkReportDao.delete(rkReport)
        }
    }


}
