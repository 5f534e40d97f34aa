/*
 * Display contract that the connectivity flow drives. It renders a ConnectionState, toggles
 * loading, shows titles, descriptions, animations, status or success, and closes. Content arrives
 * as Int identifiers, and descriptionArgs supplies the values for the description.
 */
package com.privorio.components.charger_connection.presentation.connectivity

import app.connection.notice.ConnectionState

interface ConnectivityScreen {
    fun renderState(stateUi: ConnectionState)
    fun close()
    fun showLoading()
    fun hideProgress()
    fun showDescription(
        image: Int,
        title: Int,
        description: Int,
        callToActionText: Int?,
        secondaryBtnText: Int?,
        descriptionArgs: List<Any>,
    )

    fun showTitle(title: Int)
    fun showAnimation(title: Int, description: Int, animation: Int, percentage: Int?)
    fun showSuccess()
    fun showStatus(image: Int, title: Int, description: Int, callToActionText: Int, secondaryBtnText: Int?)
    fun showConnecting()
}
