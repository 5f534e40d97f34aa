/*
 * Contract for persisting one SessionUploadEntity through a suspending call.
 */
package app.cache2

import com.privorio.sdk.internal.cache.data.entity.SessionUploadEntity

interface SessionUploadDataSource {
    suspend fun saveSession(session: SessionUploadEntity)
}
