/*
 * Callbacks the details screen implements for ContractDetailsPresenter: setters for the loaded
 * fields, accept-button visibility, and two exits, a plain close or finishing with the signed
 * result.
 */
package com.privorio.user_config.contracts.presentation

import app.base2.BaseView as PrivorioView
import contractdetail.ContractDetailItem

interface ContractDetailsView : PrivorioView {
    fun initViews()

    fun showUserMail(userMail: String)

    fun showGroupOwner(groupOwner: String)

    fun showSpace(space: String)

    fun setAcceptButtonVisible(showButton: Boolean)

    fun showRates(rates: List<ContractDetailItem>)

    fun close()

    fun finishWithResult()
}
