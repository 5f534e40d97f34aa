/*
 * Stores at most one pending action notification value per DropdownItem type in a Preferences
 * DataStore named "notification". Add, get and delete each derive the same string key from the
 * type, so they all work on one entry, and adding again overwrites it. Reading takes the first
 * emission of the data flow and returns NotFound when no value is stored.
 */
package app.notification.local

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.notification.entity.ActionNotification
import app.notification.entity.ActionNotificationError
import app.notification.entity.DropdownItem
import app.result.OperationResult
import app.result.toFailure
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class NotifyActionLocalDataSource(context: Context) {

    private val dataStore = context.dataStore

    companion object {
        /**
         * The delegate sits on Context inside the companion, so the store is created once per
         * process for that name; DataStore does not allow two active instances over the same file.
         */
        private val Context.dataStore by preferencesDataStore(name = "notification")
    }

    private fun actionKey(actionType: DropdownItem): Preferences.Key<String> =
        when (actionType) {
            DropdownItem.Notification -> stringPreferencesKey("notificationTypeKey_${actionType.key}")
        }

    suspend fun addActionNotification(actionNotification: ActionNotification) {
        val key = actionKey(actionType = actionNotification.type)
        dataStore.edit { preferences ->
            when (actionNotification.type) {
                DropdownItem.Notification -> preferences[key] = actionNotification.value
            }
        }
    }

    suspend fun deletePendingActionNotificationByType(actionType: DropdownItem) {
        val key = actionKey(actionType = actionType)
        dataStore.edit { preferences ->
            preferences.remove(key = key)
        }
    }

    suspend fun getPendingActionNotificationByType(actionType: DropdownItem): OperationResult<ActionNotificationError, ActionNotification> {
        val key = actionKey(actionType = actionType)
        val value = dataStore.data
            .map { preferences ->
                preferences[key]
            }.first()
        // A missing key gives null, which becomes ActionNotificationError.NotFound wrapped by
        // toFailure.
        return value?.let {
            OperationResult.Success(ActionNotification(value = it, type = actionType))
        } ?: ActionNotificationError.NotFound.toFailure()
    }
}
