/*
 * Shows one contract's details and lets the user sign it, acting as the passive view for
 * ContractDetailsPresenter. The contract id arrives in the launching Intent, and onViewReady
 * passes it to the presenter. The presenter then calls back into initViews, the show methods and
 * finishWithResult. Button and toolbar clicks are only forwarded to the presenter, never handled
 * here.
 */
package com.privorio.user_config.contracts.presentation

import app.contracts.ui.ContractDetailAdapter as ContractDetailListAdapter
import android.content.Context
import android.content.Intent
import android.view.View
import contractdetail.ContractDetailItem
import databinding.ContractDetailsBinding
import app.util5.currentLocale
import app.di5.ResourceIds
import extensions.hide

class ContractDetailsActivity : BaseContractDetailsActivity<ContractDetailsBinding>(),
    ContractDetailsView {

    override lateinit var presenter: ContractDetailsPresenter
    override fun inflateBinding() = ContractDetailsBinding.inflate(layoutInflater)

    /**
     * Read on first use, by onViewReady or finishWithResult. It is -1 when the launching Intent
     * has no contractId extra, as with an Intent not built by newIntent.
     */
    private val contractId: Long by lazy { readContractIdFromIntent() }

    /**
     * Called by the presenter from loadContract rather than by the activity itself, so the click
     * listeners exist before the details load.
     */
    override fun initViews() {
        setupToolbar()
        binding.btnAccept.setOnClickListener { onAcceptClicked() }
    }

    private fun setupToolbar() {
        binding.toolbar.setStartButtonClick { onBackClicked() }
    }

    override fun onViewReady() {
        presenter.loadContract(contractId)
    }

    override fun showUserMail(userMail: String) {
        binding.commonName.setTitle(
            String.format(
                currentLocale(),
                getString(ResourceIds.contractUserMailFormat),
                userMail
            )
        )
    }

    override fun showGroupOwner(groupOwner: String) {
        binding.groupOwner.setDescription(groupOwner)
    }

    override fun showSpace(space: String) {
        binding.space.setDescription(space)
    }

    /**
     * The presenter passes true only when the loaded contract is not yet signed.
     */
    override fun setAcceptButtonVisible(showButton: Boolean) {
        if (showButton) {
            binding.btnAccept.visibility = View.VISIBLE
        } else {
            binding.btnAccept.hide()
        }
    }

    /**
     * A fresh adapter is set on every call, so rates from an earlier load are replaced rather than
     * merged.
     */
    override fun showRates(rates: List<ContractDetailItem>) {
        binding.rates.adapter = ContractDetailListAdapter()
        val adapter = binding.rates.adapter as ContractDetailListAdapter
        adapter.submitList(rates)
    }

    override fun close() {
        finish()
    }

    override fun finishWithResult() {
        val data = Intent().apply {
            putExtra("contractId", contractId)
        }
        // ContractsActivity treats result code 200 as a signed contract and reads the id from the
        // contractId extra. close() then finishes this screen.
        setResult(200, data)
        close()
    }


    private fun onAcceptClicked() {
        presenter.signContract()
    }

    private fun onBackClicked() {
        presenter.close()
    }

    private fun readContractIdFromIntent() = intent.getLongExtra("contractId", -1L)

    companion object {
        // Launch the screen through this method so the id is stored under the same contractId key
        // that readContractIdFromIntent reads.
        fun newIntent(context: Context, contractId: Long): Intent {
            return Intent(context, ContractDetailsActivity::class.java).apply {
                putExtra("contractId", contractId)
            }
        }
    }
}
