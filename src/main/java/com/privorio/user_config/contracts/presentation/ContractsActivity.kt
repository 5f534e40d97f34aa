/*
 * Lists the user's contracts and opens a contract's details screen when one is tapped.
 * ContractsPresenter drives it: onViewReady triggers setup, and each onStart asks the presenter to
 * check connectivity and reload. This means the list refreshes after returning from details. When
 * the details screen reports a signed contract, its id is kept in signedContractId and reapplied
 * to every later list, so the signed mark survives reloads.
 */
package com.privorio.user_config.contracts.presentation

import app.contracts.ui.ContractListAdapter
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import contract.ContractItemUI
import databinding.ContractsBinding
import app.di5.ResourceIds
import app.extensions.showWarningToast

class ContractsActivity : BaseContractsActivity<ContractsBinding>(), ContractsView {
    override lateinit var presenter: ContractsPresenter
    override fun inflateBinding() = ContractsBinding.inflate(layoutInflater)
    /**
     * Id from the last signing result. It is null until one arrives and -1 if the result carried
     * no id.
     */
    private var signedContractId: Long? = null

    /**
     * Registered while the activity is constructed, because the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    private val contractDetailsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onContractDetailsResult(result) }

    override fun initViews() {
        setupToolbar()
    }

    private fun setupToolbar() {
        binding.toolbar.setStartButtonClick { onBackClicked() }
    }

    override fun onViewReady() {
        presenter.onCreate()
    }

    /**
     * Runs on every return to the foreground, including coming back from the details screen.
     */
    override fun onStart() {
        super.onStart()
        presenter.checkInternetAndLoad()
    }

    /**
     * An existing adapter is reused, and the signed contract stays highlighted across reloads.
     */
    override fun showContracts(contractItems: List<ContractItemUI>) {
        binding.noContractsImage.isVisible = false
        binding.noContractsLabel.isVisible = false
        binding.contractList.apply {
            isVisible = true
            // The click lambda is fixed when the adapter is first created, so later calls keep
            // that same handler.
            adapter = (adapter as? ContractListAdapter) ?: ContractListAdapter { onContractClicked(it) }
            (adapter as ContractListAdapter).submitList(contractItems.map { if (it.id == signedContractId) it.copy(signed = true) else it })
        }
    }

    override fun showNoInternetError() {
        showWarningToast(getString(ResourceIds.noInternetConnection), Toast.LENGTH_LONG)
    }

    /**
     * Only shows the empty-state views. showContracts hides them again once contracts arrive.
     */
    override fun showEmptyState() {
        binding.noContractsImage.isVisible = true
        binding.noContractsLabel.isVisible = true
    }

    override fun close() {
        finish()
    }

    private fun onBackClicked() {
        presenter.close()
    }

    private fun onContractClicked(contract: ContractItemUI) {
        openContractDetails(contract)
    }

    /**
     * The id is stored first so the next reload, which rebuilds items in showContracts, marks it
     * signed too. highlightContract updates the list that is already shown.
     */
    private fun selectContract(contractId: Long) {
        signedContractId = contractId
        (binding.contractList.adapter as ContractListAdapter).highlightContract(contractId)
    }

    private fun openContractDetails(contractItem: ContractItemUI) {
        val intent = ContractDetailsActivity.newIntent(this, contractItem.id)
        contractDetailsLauncher.launch(intent)
    }

    private fun onContractDetailsResult(result: ActivityResult) {
        // Result code 200 is returned by the details screen once the contract has been signed
        if (result.resultCode == 200) {
            val data = result.data
            // Falls back to -1 when the result has no data Intent or no contractId extra.
            val selectedContractId = data?.getLongExtra("contractId", -1L) ?: -1L
            selectContract(selectedContractId)
        }
    }

    companion object
}
