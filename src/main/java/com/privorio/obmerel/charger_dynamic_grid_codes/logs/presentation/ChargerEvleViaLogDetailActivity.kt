/*
 * Screen that shows one grid-code log entry: a cell with the user and date, followed by one row
 * per changed parameter. It hands lifecycle and click events to the presenter and only renders
 * what the presenter pushes back through the view interface. The log id travels in the launching
 * intent and is given to the presenter once the view is ready, and each onStart asks the presenter
 * to reload the entry.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.logs.presentation

import android.content.Context
import android.content.Intent
import app.ui.binding.CellDetailBinding
import app.datetime.DateUtils
import privorio.CalnoRaLogParam

class ChargerEvleViaLogDetailActivity :
    EvleViaLogDetailBaseActivity<CellDetailBinding>(),
    ChargerEvleViaLogDetailView {

    override lateinit var presenter: ChargerEvleViaLogDetailPresenter

    override fun inflateBinding(): CellDetailBinding = CellDetailBinding.inflate(layoutInflater)

    override fun onViewReady() {
        // A missing extra yields null, which the presenter handles by fetching nothing.
        presenter.open(intent.extras?.getString(LOG_ID, null))
    }

    override fun initScreen() {
        setupStartButton()
    }

    override fun onStart() {
        super.onStart()
        presenter.resume()
    }

    private fun setupStartButton() {
        binding.appBar.setStartButtonClick {
            presenter.onCloseClick()
        }
    }

    override fun close() {
        finish()
    }

    override fun showUser(userName: String, userEmail: String, dateInMilliSeconds: Long) {
        binding.cellView.apply {
            setTitle(userName)
            showDescription()
            setDescription(userEmail)
            setLabel(DateUtils.formatDateShort(dateInMilliSeconds))
        }
    }

    override fun showLogParams(featureId: String, logParams: List<CalnoRaLogParam>) {
        // Clearing first stops rows from piling up, because a successful reload on each onStart
        // calls this again.
        if (binding.linearLayout.childCount > 0) {
            binding.linearLayout.removeAllViews()
        }
        logParams.forEach {
            binding.linearLayout.addView(GridCodeLogView(this).apply { bind(featureId, it) })
        }
    }

    companion object {
        private const val LOG_ID = "LOG_ID"

        fun createIntent(context: Context, logId: String) =
            Intent(context, ChargerEvleViaLogDetailActivity::class.java)
                .apply {
                    putExtra(LOG_ID, logId)
                }
    }

}
