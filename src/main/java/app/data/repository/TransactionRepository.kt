package app.data.repository

import androidx.lifecycle.LiveData
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import entity.TransactionTuple

/**
 * Interface for accessing and manipulating http transaction data.
 */
interface TransactionRepository {
    /**
     * Returns a LiveData List with every http transaction found in the database.
     */
    fun getTransactions(): LiveData<List<TransactionTuple>>

    /**
     * Returns a LiveData List with http transactions found in the database according to the
     * search criteria.
     */
    fun searchTransactions(code: String, path: String): LiveData<List<TransactionTuple>>

    /**
     * Deletes every http transaction present in the database.
     */
    suspend fun deleteAll()

    /**
     * Returns a LiveData with a transaction with the given id.
     */
    fun getTransaction(transactionId: Long): LiveData<HttpTransaction>

    /**
     * Returns all stored transaction in datebase without LiveData mechanism
     */
    suspend fun getTransactionList(): List<HttpTransaction>
}
