package info.lormedex.mobile.android.repository

import android.content.Context

import info.lormedex.mobile.android.model.RkReport
import info.lormedex.mobile.android.util.StableDatabase

import kotlinx.coroutines.runBlocking

/**
 * Wraps RkReportDao in blocking calls. Each call holds the calling thread until the query
 * finishes, including when called on the main thread.
 */
class RkReportRepository(context: Context) {

    private val rkRepordDao = StableDatabase.getDatabase(context).reportDao()

    fun getByStatus(status: RkReport.Status): List<RkReport> {
        return runBlocking {
            rkRepordDao.getByStatus(status)
        }
    }

    fun getAll(): List<RkReport> {
        return runBlocking {
            rkRepordDao.getAll()
        }
    }

    fun getByAuthNumber(auth: String): List<RkReport> {
        return runBlocking {
            rkRepordDao.getByAuthNumber(auth)
        }
    }

    fun getById(id: Long): RkReport {
        return runBlocking {
            rkRepordDao.getById(id)
        }
    }

    /**
     * Returns the row id that Room assigns to the inserted report.
     */
    fun insert(rkReport: RkReport): Long {
        return runBlocking {
            rkRepordDao.insert(rkReport)
        }
    }

    fun update(rkReport: RkReport) {
        runBlocking {
            rkRepordDao.update(rkReport)
        }
    }

    fun delete(rkReport: RkReport) {
        runBlocking {
            rkRepordDao.delete(rkReport)
        }
    }


}
