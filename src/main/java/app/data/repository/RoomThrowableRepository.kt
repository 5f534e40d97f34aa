/*
 * Serves throwable records from the database's throwable DAO as LiveData, and clears them with a
 * suspending delete.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase
import entity.ThrowableEntity
import entity.ThrowableTuple
import livedata.distinct

/**
 * Every call goes through database.throwableDao() on the shared database.
 */
internal class RoomThrowableRepository(private val database: ChuckerDatabase) : ThrowableRepository {

    override fun getThrowables(): LiveData<List<ThrowableTuple>> {
        return database.throwableDao().getAllThrowables()
    }

    override fun getThrowable(id: Long): LiveData<ThrowableEntity> {
        // Unlike getThrowables, the single-entity result is passed through distinct() before it is
        // returned.
        return database.throwableDao().getThrowable(id).distinct()
    }

    override suspend fun deleteAll() {
        database.throwableDao().deleteAll()
    }
}
