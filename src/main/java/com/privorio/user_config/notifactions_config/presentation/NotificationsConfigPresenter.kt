/*
 * Drives the notification settings screen: it tracks the screen, has the view bind its controls
 * and show progress, loads the list of disabled notification types and shows it as a
 * NotificationConfig. On save it turns the config back into a disabled list, stores it, tracks the
 * change and closes the view; load and save errors both go to handleError. The view may be null,
 * so every call on it is guarded, and when it is null onViewStarted loads nothing.
 */
package com.privorio.user_config.notifactions_config.presentation

import analytics2.NotificationsChanged
import analytics2.UserNotifications
import analyticsevents.scheduleMetrics
import app.base2.BasePresenter
import app.ralrofen.RalroFen
import app.analytics.events2.Trace
import logging.LogHelper
import privorio.model.ChargeNotificationType
import notifications.NotificationConfig
import notifications.NotificationConfigMapper
import app.analytics.Analytics
import usecases.FetchConfigUseCase
import usecases.SaveConfigUseCase
import javax.inject.Inject

class NotificationsConfigPresenter @Inject constructor(
    private val view: NotificationsConfigView?,
    private val getDisabledNotificationsUseCase: FetchConfigUseCase,
    private val saveDisabledNotificationsUseCase: SaveConfigUseCase,
    analytics: Analytics,
) : BasePresenter(view, analytics) {

    fun onViewStarted() {
        analytics.track(Trace.ScreenTrace(UserNotifications))
        if (view != null) {
            view.initViews()
            view.showProgress()
            loadDisabledNotifications()
        }
    }

    fun refreshMasterSwitch() = view?.updateMasterSwitch()

    /**
     * Progress is hidden again only by onSaveSuccess or handleError, so a failed save keeps the
     * screen open with a message shown.
     */
    fun onSaveClicked(notificationConfig: NotificationConfig) {
        view?.showProgress()
        saveNotificationConfig(notificationConfig)
    }

    private fun onSaveSuccess(notificationConfig: NotificationConfig) {
        analytics.track(Trace.EventTrace(NotificationsChanged, notificationConfig.scheduleMetrics()))
        if (view != null) {
            view.hideProgress()
            view.close()
        }
    }

    private fun onSaveFailure(error: Exception) {
        handleError(error)
    }

    private fun loadDisabledNotifications() {
        getDisabledNotificationsUseCase.execute(
            onSuccess = ::onLoadSuccess,
            onError = ::onLoadFailure
        )
    }

    private fun onLoadSuccess(notifications: List<ChargeNotificationType>) {
        showDisabledNotifications(notifications)
    }

    private fun onLoadFailure(error: Exception) {
        handleError(error)
    }

    private fun showDisabledNotifications(
        disabledNotifications: List<ChargeNotificationType>
    ) {
        if (view != null) {
            view.hideProgress()
            // Storage holds disabled types; fromDisabled turns that list into the three on/off
            // fields, and toDisabled in saveNotificationConfig does the reverse.
            val notificationConfig = NotificationConfigMapper.fromDisabled(disabledNotifications)
            view.showNotificationConfig(notificationConfig)
        }
    }

    private fun handleError(error: Exception) {
        LogHelper.warning(error.toString())
        if (view != null) {
            view.hideProgress()
            // The error is compared with the single shared instance; any other exception gets the
            // generic error message.
            if (error == RalroFen.NetworkUnavailableError.instance) view.showInfoMessage()
            else view.showErrorMessage()
        }
    }

    private fun saveNotificationConfig(notificationConfig: NotificationConfig) {
        saveDisabledNotificationsUseCase.execute(
            disabledNotifications = NotificationConfigMapper.toDisabled(notificationConfig),
            onSuccess = { onSaveSuccess(notificationConfig) },
            onError = ::onSaveFailure
        )
    }
}
