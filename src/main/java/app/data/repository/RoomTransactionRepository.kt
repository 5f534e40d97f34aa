/*
 * Answers transaction queries from the database's transaction DAO, turning search input into
 * %-wildcard patterns and giving single-transaction LiveData a content comparison.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase
import entity.TransactionTuple
import livedata.distinct

/**
 * A repository implementation that retrieves the transaction data from a Room database.
 */
internal class RoomTransactionRepository(private val database: ChuckerDatabase) : TransactionRepository {

    /**
     * A custom getter, so database.transactionDao() is called on every access rather than stored once.
     */
    private val dao get() = database.transactionDao()

    override fun getTransactions(): LiveData<List<TransactionTuple>> {
        return dao.getAllTransactions()
    }

    override fun searchTransactions(code: String, path: String): LiveData<List<TransactionTuple>> {
        // Code becomes a prefix pattern and path a substring pattern, and an empty path becomes a
        // lone %. For example, code "2" with path "api" gives "2%" and "%api%".
        return dao.searchTransactions("$code%", "${if (path.isNotEmpty()) "%$path%" else "%"}")
    }

    override suspend fun deleteAll() {
        dao.deleteAll()
    }

    override fun getTransaction(transactionId: Long): LiveData<HttpTransaction> {
        // The predicate returns true when old is null or has the same content as new, and false
        // only when a non-null old differs.
        return dao.getTransaction(transactionId).distinct(
            areItemsTheSame = { old: HttpTransaction?, new: HttpTransaction? ->
                !(old != null && !old.hasTheSameContent(new))
            },
        )
    }

    override suspend fun getTransactionList(): List<HttpTransaction> {
        return dao.getTransactionList()
    }
}
