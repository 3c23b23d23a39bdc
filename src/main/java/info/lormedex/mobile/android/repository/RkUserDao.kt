/*
 * Declares Room queries and writes for RkUser rows; all methods suspend, so callers need a
 * coroutine.
 */
package info.lormedex.mobile.android.repository

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import info.lormedex.mobile.android.model.RkUser

@Dao
interface RkUserDao {
    @Delete
    suspend fun delete(rkUser: RkUser)

    @Query("SELECT * FROM RkUser")
    suspend fun getAll(): List<RkUser>

    /**
     * Matches by exact string equality, so dateOfBirth must be in the same text form as stored.
     */
    @Query("SELECT * FROM RkUser WHERE lastName = :lastName AND dateOfBirth = :dateOfBirth")
    suspend fun getBy2(lastName: String, dateOfBirth: String): List<RkUser>

    @Query("SELECT * FROM RkUser WHERE lastName = :lastName AND dateOfBirth = :dateOfBirth AND firstName = :firstName AND zipCode = :zip")
    suspend fun getBy4(lastName: String, dateOfBirth: String, firstName: String, zip: String): List<RkUser>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM RkUser WHERE id = :userId")
    suspend fun getById(userId: Long): RkUser?

    @Query("SELECT * FROM RkUser WHERE status = :status")
    suspend fun getByStatus(status: RkUser.Status): List<RkUser>

    /**
     * On a key conflict REPLACE drops the existing row and stores this one; the Long returned is
     * the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(rkUser: RkUser): Long

    @Update
    suspend fun update(rkUser: RkUser)
}
