/*
 * Defines LiveData reads of stored throwables plus a suspending delete of all.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import entity.ThrowableEntity
import entity.ThrowableTuple

interface ThrowableRepository {

    fun getThrowables(): LiveData<List<ThrowableTuple>>

    fun getThrowable(id: Long): LiveData<ThrowableEntity>

    suspend fun deleteAll()
}
