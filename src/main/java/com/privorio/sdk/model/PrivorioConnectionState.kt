/*
 * Closed set of four connection states, each compared by value through hand-written equals,
 * hashCode and toString. Connected always holds a channel; the others hold a nullable one, and
 * NotConnected may also carry an error.
 */
package com.privorio.sdk.model

import app.error.ApiError
import privorio.ConnectionChannel

sealed class PrivorioConnectionState {
    /**
     * The channel here is non-null and public, which lets isBluetoothConnected and
     * isCloudConnected read it after a smart cast.
     */
    class Connected(val connectionType: ConnectionChannel) : PrivorioConnectionState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Connected) return false

            if (connectionType != other.connectionType) return false

            return true
        }

        override fun hashCode() = connectionType.hashCode()

        override fun toString() = "Connected(connectionType=$connectionType)"
    }

    class NotConnected(private val connectionType: ConnectionChannel? = null, private val error: ApiError? = null) : PrivorioConnectionState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NotConnected) return false

            if (connectionType != other.connectionType) return false
            if (error != other.error) return false

            return true
        }

        /**
         * Each null part counts as 0, so NotConnected() hashes to 0 and equals any other
         * NotConnected with no channel and no error; with only a channel whose hash is h, the
         * result is 31 times h.
         */
        override fun hashCode() = (connectionType?.hashCode() ?: 0) * 31 + (error?.hashCode() ?: 0)

        override fun toString() = "NotConnected(connectionType=$connectionType, error=$error)"
    }

    /**
     * Built with no arguments; connectionType is private and starts as null, so two instances
     * created this way compare equal.
     */
    class Connecting protected constructor() : PrivorioConnectionState() {
        private var connectionType: ConnectionChannel? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Connecting) return false

            if (connectionType != other.connectionType) return false

            return true
        }

        /**
         * Kotlin's hashCode on a nullable receiver returns 0 for null, so this does not throw
         * while the channel is unset.
         */
        override fun hashCode() = connectionType.hashCode()

        override fun toString() = "Connecting(connectionType=$connectionType)"
    }

    class Disconnecting protected constructor() : PrivorioConnectionState() {
        private var connectionType: ConnectionChannel? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Disconnecting) return false

            if (connectionType != other.connectionType) return false

            return true
        }

        override fun hashCode() = connectionType.hashCode()

        override fun toString() = "Disconnecting(connectionType=$connectionType)"
    }

    /**
     * A NotConnected carrying BLUETOOTH still yields false, because only the Connected branch is
     * checked.
     */
    fun isBluetoothConnected(): Boolean {
        return this is Connected && this.connectionType == ConnectionChannel.BLUETOOTH
    }

    fun isCloudConnected(): Boolean {
        return this is Connected && this.connectionType == ConnectionChannel.CLOUD
    }
}
