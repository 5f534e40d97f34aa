/*
 * Declares the calls a presenter makes on this view: loading indicator, empty state or session
 * list, green-session and charging-only flags, and closing.
 */
package com.privorio.charger_sessions.presentation

import app.base2.BaseView
import charging.session.presenter.SessionsView

interface CalbeRixView : BaseView, SessionsView {

    fun setHasGreenSession(hasGreenSession: Boolean)

    fun showLoading()

    fun hideLoading()

    fun close()

    fun showEmptyState2()

    fun showSessions()

    fun setShowOnlyChargingSessions(showOnlyChargingSessions: Boolean)
}
