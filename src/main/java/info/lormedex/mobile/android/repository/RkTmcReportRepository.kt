/*
 * Gives callers blocking access to stored RkTmcReport rows: each method wraps one suspending DAO
 * call in runBlocking and returns only after that call finishes.
 */
package info.lormedex.mobile.android.repository

import android.content.Context
import info.lormedex.mobile.android.model.RkTmcReport
import info.lormedex.mobile.android.util.StableDatabase
import kotlinx.coroutines.runBlocking

class RkTmcReportRepository(context: Context) {
    /**
     * Looked up once per repository from the database that StableDatabase.getDatabase returns for
     * the context, then shared by all methods.
     */
    private val rkReportTmcDao: RkTmcReportDao
        = StableDatabase.getDatabase(context).reportTmcDao()

    fun getByStatus(status: RkTmcReport.Status): List<RkTmcReport> {
        // runBlocking holds the calling thread until the query completes, so calls from the main
        // thread stall it.
        return runBlocking {
            rkReportTmcDao.getByStatus(status)
        }
    }

    fun getAll(): List<RkTmcReport> {
        return runBlocking {
            rkReportTmcDao.getAll()
        }
    }

    fun getByAuthNumber(auth: String): List<RkTmcReport> {
        return runBlocking {
            rkReportTmcDao.getByAuthNumber(auth)
        }
    }

    fun getById(id: Long): RkTmcReport? {
        return runBlocking {
            rkReportTmcDao.getById(id)
        }
    }

    fun insert(rkTmcReport: RkTmcReport): Long {
        return runBlocking {
            rkReportTmcDao.insert(rkTmcReport)
        }
    }

    fun update(rkTmcReport: RkTmcReport) {
        runBlocking {
            rkReportTmcDao.update(rkTmcReport)
        }
    }

    fun delete(rkTmcReport: RkTmcReport) {
        runBlocking {
            rkReportTmcDao.delete(rkTmcReport)
        }
    }
}
