/*
 * Callbacks ContractsPresenter uses on the list screen: setup, list or empty state, connectivity
 * warning and closing.
 */
package com.privorio.user_config.contracts.presentation

import app.base2.BaseView as PrivorioView
import contract.ContractItemUI

interface ContractsView : PrivorioView {
    fun initViews()

    fun showContracts(contractItems: List<ContractItemUI>)

    fun showNoInternetError()

    fun showEmptyState()

    fun close()
}
