/*
 * Tracks data synchronisation with a charger as three states, each compared by value on its
 * channel and, for NotSynced, also on its error.
 */
package com.privorio.sdk.model

import app.error.ApiError
import privorio.ConnectionChannel

/**
 * Same shape as PrivorioConnectionState. Syncing and Synced always carry a channel, while NotSynced
 * may carry neither a channel nor an error.
 */
sealed class PrivorioSyncState {
    /**
     * Syncing and Synced hold the same kind of channel but are distinct classes, so Syncing(c)
     * never equals Synced(c).
     */
    class Syncing(val connectionType: ConnectionChannel) : PrivorioSyncState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Syncing) return false

            if (connectionType != other.connectionType) return false

            return true
        }

        override fun hashCode() = connectionType.hashCode()

        override fun toString() = "Syncing(connectionType=$connectionType)"
    }

    class Synced(val connectionType: ConnectionChannel) : PrivorioSyncState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Synced) return false

            if (connectionType != other.connectionType) return false

            return true
        }

        override fun hashCode() = connectionType.hashCode()

        override fun toString() = "Synced(connectionType=$connectionType)"
    }

    /**
     * Both fields are private, so code outside this class can see them only through toString.
     */
    class NotSynced(private val connectionType: ConnectionChannel? = null, private val error: ApiError? = null) : PrivorioSyncState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NotSynced) return false

            if (connectionType != other.connectionType) return false
            if (error != other.error) return false

            return true
        }

        /**
         * Each null part counts as 0: NotSynced() hashes to 0, and one holding only an error whose
         * hash is e hashes to e, since the channel term is 0 times 31.
         */
        override fun hashCode() = (connectionType?.hashCode() ?: 0) * 31 + (error?.hashCode() ?: 0)

        override fun toString() = "NotSynced(connectionType=$connectionType, error=$error)"
    }
}
