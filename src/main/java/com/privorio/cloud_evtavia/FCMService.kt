/*
 * Turns incoming push messages into app notifications and keeps the device's push token current in
 * the cloud. When a message has a notification payload, onMessageReceived builds a
 * PrivorioNotification from its localization keys, data fields and channel, and passes it to the
 * injected CloudNotifier. If parsing fails, the error is logged and reported to the tracker, and
 * nothing is shown. On a token refresh, a coroutine on the injected scope checks the login state
 * and, for a logged-in user, replaces the stored token.
 */
package com.privorio.cloud_evtavia

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.LogHelper
import messaging.BaseMessagingService
import cloud.evtavia.CloudNotifier
import cloud.evtavia.NotificationPerformanceTracker
import notification.PrivorioNotification
import app.di5.ResourceIds
import app.login.usecase.IsUserLoggedUseCase

class FCMService : BaseMessagingService() {

    @Inject
    lateinit var scope: CoroutineScope

    @Inject
    lateinit var isUserLoggedUseCase: IsUserLoggedUseCase

    @Inject
    lateinit var notificationManager: CloudNotifier

    @Inject
    lateinit var tracker: NotificationPerformanceTracker

    /**
     * Data-only messages have no notification payload and are dropped here, and a null result from
     * buildNotification means parsing failed, so nothing is shown.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Handles only notification messages
        if (hasNotificationPayload(remoteMessage)) {
            val privorioNotification = buildNotification(remoteMessage)
            privorioNotification?.let { notificationManager.showNotification(privorioNotification) }
        }
    }

    /**
     * Builds a notification from the message's notification payload and data.
     * Returns null if the message can't be parsed.
     */
    private fun buildNotification(remoteMessage: RemoteMessage): PrivorioNotification? {
        val notification = remoteMessage.notification
        // getIdentifier returns 0 when no string resource matches the key, and the takeIf checks
        // below treat 0 as missing.
        val titleKeyId = notification?.titleLocalizationKey?.let { key ->
            resources.getIdentifier(key, "string", packageName)
        }
        val titleArgs = notification?.titleLocalizationArgs

        val bodyKeyId = notification?.bodyLocalizationKey?.let { key ->
            resources.getIdentifier(key, "string", packageName)
        }
        // Body args default to an empty array so the spread below always has an array, while title
        // args stay nullable and are branched on instead.
        val bodyArgs = notification?.bodyLocalizationArgs ?: emptyArray()

        return try {
            // If the key matches no string resource, the id is 0 and the let is skipped, so the
            // raw key text becomes the title; with no key at all, the title is empty.
            val title = titleKeyId?.takeIf { it != 0 }?.let { id ->
                if (titleArgs.isNullOrEmpty()) getString(id, titleArgs) else getString(id, *titleArgs)
            } ?: notification?.titleLocalizationKey.orEmpty()

            val body = bodyKeyId?.takeIf { it != 0 }?.let { id -> getString(id, *bodyArgs) }
                ?: notification?.bodyLocalizationKey.orEmpty()

            // Read id from data, default 1001
            val id = remoteMessage.data["id"]?.toIntOrNull()

            val chargerId = remoteMessage.data["chargerId"]
            val orderId = remoteMessage.data["orderId"]

            val clickAction = notification?.clickAction

            val extras = Bundle().apply {
                // Missing data entries are stored as empty strings, so the opened activity always
                // finds both keys.
                putString("chargerId", chargerId.orEmpty())
                putString("orderId", orderId.orEmpty())
            }

            // Uses the app's default channel when the payload names none.
            val channelId = notification?.channelId ?: getString(ResourceIds.default_notification_channel_id)
            // autoDismiss is true only when a payload exists and its sticky flag is false.
            val isSticky = notification != null && !notification.sticky
            val eventTime = notification?.eventTime ?: System.currentTimeMillis()

            return PrivorioNotification(
                id = id ?: 1001,
                title = title,
                body = body,
                channelId = channelId,
                autoDismiss = isSticky,
                eventTimeInMillis = eventTime,
                openActivity = clickAction,
                openActivityArgs = extras
            )
        } catch (e: Exception) {
            // Errors from getString land here, such as a format string that needs more args than
            // were sent, and null tells the caller to show nothing.
            LogHelper.errorWithCause(
                t = e,
                text = "Error while parsing notification"
            )
            tracker.logNotificationError("Error parsing notification key:$titleKeyId bodyKey:$bodyKeyId args:$titleArgs ")
            null
        }
    }

    private fun hasNotificationPayload(remoteMessage: RemoteMessage): Boolean =
        remoteMessage.notification != null

    override fun onNewToken(token: String) {
        LogHelper.debug("onNewToken")
        // The callback returns before the token is synced, and the token of a logged-out user is
        // never sent.
        scope.launch {
            val isUserLogged = isUserLoggedUseCase.invoke()
            if (isUserLogged) {
                updateTokenInCloud(newToken = token)
            }
        }
    }

    private suspend fun updateTokenInCloud(newToken: String) {
        // The calls run in order: the stored token is deleted before the new one is registered,
        // and an exception from the delete skips the update.
        notificationManager.deleteCurrentDeviceTokenFromCloud()
        notificationManager.updateDeviceToken(newToken = newToken)
    }

}
