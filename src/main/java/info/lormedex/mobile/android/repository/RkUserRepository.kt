/*
 * Exposes the user DAO from StableDatabase to non-coroutine callers by running each DAO call
 * inside runBlocking and returning its result.
 */
package info.lormedex.mobile.android.repository

import android.content.Context
import info.lormedex.mobile.android.model.RkUser
import info.lormedex.mobile.android.util.StableDatabase
import kotlinx.coroutines.runBlocking

/** Synchronous access to [RkUserDao]; every call blocks the calling thread until the query completes. */
class RkUserRepository(context: Context) {

    /**
     * The DAO is looked up once, when the repository is constructed, and every method uses that
     * same instance.
     */
    private val rkUserDao: RkUserDao = StableDatabase.getDatabase(context).userDao()

    fun getByStatus(status: RkUser.Status) = runBlocking {
        rkUserDao.getByStatus(status)
    }

    fun getAll() = runBlocking {
        rkUserDao.getAll()
    }

    fun getBy2(lastName: String, dateOfBirth: String) = runBlocking {
        rkUserDao.getBy2(lastName, dateOfBirth)
    }

    fun getBy4(lastName: String, dateOfBirth: String, firstName: String, zip: String) =
        runBlocking {
            rkUserDao.getBy4(lastName, dateOfBirth, firstName, zip)
        }

    fun getById(id: Long) = runBlocking {
        rkUserDao.getById(id)
    }

    fun insert(rkUser: RkUser) = runBlocking {
        rkUserDao.insert(rkUser)
    }

    /**
     * The declared Unit type drops whatever the DAO call returns, whereas insert passes the DAO's
     * result through to the caller.
     */
    fun update(rkUser: RkUser): Unit = runBlocking {
        rkUserDao.update(rkUser)
    }

    fun delete(rkUser: RkUser): Unit = runBlocking {
        rkUserDao.delete(rkUser)
    }
}
