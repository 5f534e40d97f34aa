/*
 * Lists the features of one regulation and opens the configuration screen for the one tapped.
 * onViewReady passes the intent extras to presenter.init, and the presenter later calls
 * setScreenTitle to wire the app bar and the list. onStart asks the presenter to load again on
 * every start, so the list refreshes when the user comes back from configuration.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation

import app.sollevan.adapter.FeatureListAdapter
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.CellListBinding
import app.feature.params.FeatureUiModel

class ChargerCalnoRaFeaturesActivity : CalnoRaFeaturesBaseActivity<CellListBinding>(), ChargerCalnoRaFeaturesView {

    override lateinit var presenter: ChargerCalnoRaFeaturesPresenter

    /**
     * Each tapped row goes to presenter.onFeatureClicked, which navigates with the stored
     * regulation id and edit mode.
     */
    private val adapter: FeatureListAdapter by lazy {
        FeatureListAdapter(emptyList()) {
            presenter.onFeatureClicked(it)
        }
    }

    override fun inflateBinding() = CellListBinding.inflate(layoutInflater)

    override fun navigateToConfiguration(regulationId: Int, featureUIModel: FeatureUiModel, editMode: Boolean) {
        startActivity(ChargerCalnoRaFeatureConfigurationActivity.newIntent(this, regulationId, featureUIModel, editMode))
    }

    override fun close() = finish()

    override fun onViewReady() {
        // Bundle getters return 0 and false for a missing key, so -1 and false apply only when
        // there are no extras at all.
        val regulationId = intent.extras?.getInt("regulation_id") ?: -1
        val editMode = intent.extras?.getBoolean("edit_mode") ?: false
        presenter.init(regulationId, editMode)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun setScreenTitle(serialNumber: String) {
        setupStartButton()
        binding.cellView.setTitle(serialNumber)
        setupRecyclerView()
    }

    private fun setupStartButton() = binding.appBarView.setStartButtonClick {
        presenter.onCloseClicked()
    }

    private fun setupRecyclerView() = binding.run {
        recyclerView.layoutManager = LinearLayoutManager(this@ChargerCalnoRaFeaturesActivity)
        recyclerView.adapter = adapter
    }

    override fun showFeatures(features: List<FeatureUiModel>) = adapter.setFeatures(features)

    companion object {

        // These keys must match the ones read in onViewReady.
        fun newIntent(context: Context, regulationId: Int, editMode: Boolean): Intent = Intent(context, ChargerCalnoRaFeaturesActivity::class.java).apply {
            putExtra("regulation_id", regulationId)
            putExtra("edit_mode", editMode)
        }
    }
}
