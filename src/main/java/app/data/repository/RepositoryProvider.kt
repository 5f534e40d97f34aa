/*
 * Holds one throwable repository and one transaction repository built over a single database. init
 * must run before either getter, or the getter throws IllegalStateException.
 */
package app.data.repository

import android.content.Context
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase

/**
 * A singleton class to keep track of the implementation of [TransactionRepository].
 */
internal object RepositoryProvider {

    private var transactionRepository: TransactionRepository? = null
    private var throwableRepository: ThrowableRepository? = null

    fun init(applicationContext: Context) {
        // Both are rebuilt when either is null, so repeated init calls after a success do nothing,
        // and the pair always comes from one shared database instance.
        if (transactionRepository == null || throwableRepository == null) {
            val database = ChuckerDatabase.create(applicationContext)
            transactionRepository = RoomTransactionRepository(database)
            throwableRepository = RoomThrowableRepository(database)
        }
    }

    fun getThrowableRepository(): ThrowableRepository {
        return throwableRepository ?: error("You can't access the throwable repository if you don't initialize it!")
    }

    fun getTransactionRepository(): TransactionRepository {
        return transactionRepository ?: error("You can't access the transaction repository if you don't initialize it!")
    }
}
