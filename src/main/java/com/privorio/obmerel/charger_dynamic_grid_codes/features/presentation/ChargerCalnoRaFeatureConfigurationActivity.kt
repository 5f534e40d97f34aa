/*
 * Shows one grid-code feature's parameters in an editable list, as the view side of
 * FeatureConfigurationPresenter. onViewReady unpacks the extras written by newIntent and passes
 * them to presenter.loadFeature. After that, the presenter drives the screen through the view
 * callbacks. Parameter edits, the save button, the app bar start button and dialog choices are all
 * forwarded back to the presenter.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation

import app.sollevan.adapter.FeatureParamsAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.NestedRecyclerBinding
import app.dialog5.MessageDialog
import dynamicgrid.presentation.FeatureConfigurationPresenter
import dynamicgrid.presentation.FeatureConfigurationView
import app.extensions.getStringByName
import app.extensions.showToast
import app.feature.params.FeatureUiModel
import app.feature.params.hasChanged
import app.di5.ResourceIds

class ChargerCalnoRaFeatureConfigurationActivity : CalnoRaFeatureConfigurationBaseActivity<NestedRecyclerBinding>(), FeatureConfigurationView {

    override fun inflateBinding() = NestedRecyclerBinding.inflate(layoutInflater)

    override lateinit var presenter: FeatureConfigurationPresenter

    /**
     * Starts empty with edit mode off; each row edit goes to presenter.setParamValue with that
     * param's id.
     */
    private val adapter: FeatureParamsAdapter by lazy {
        FeatureParamsAdapter(emptyList(), false, { id, value ->
            presenter.setParamValue(id, value)
        })
    }

    override fun showFeatureForEditing(feature: FeatureUiModel, editMode: Boolean) {
        adapter.updateParams(feature.params, editMode)
    }

    override fun showFeatureDetails(feature: FeatureUiModel, editMode: Boolean) {
        // In edit mode the save button stays disabled until hasChanged reports a change, so an
        // untouched feature can't be saved; outside edit mode the button is removed from the
        // layout.
        if (editMode) {
            binding.button.visibility = View.VISIBLE
            binding.button.isEnabled = feature.hasChanged()
        } else {
            binding.button.visibility = View.GONE
        }
    }

    private fun setupRecyclerView() = binding.run {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }

    /**
     * Confirm saves through the presenter, and cancel calls presenter.dismiss.
     */
    override fun enableSave() = MessageDialog(this).run {
        setMessage(getString(ResourceIds.saveChangesMessage))
        setTitle(getString(ResourceIds.saveChangesTitle))
        setConfirmText(getString(ResourceIds.save))
        setConfirmListener { presenter.save() }
        setCancelText(getString(ResourceIds.cancel))
        setCancelListener { presenter.dismiss() }
        show()
    }

    override fun close() = finish()

    override fun showSaved() = showToast(getString(ResourceIds.changesSaved))

    override fun onViewReady() {
        // API 33 and up uses the typed getParcelableExtra; older versions cast the untyped result,
        // which gives null for a wrong type instead of throwing.
        val featureUIModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("feature_item", FeatureUiModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("feature_item") as? FeatureUiModel
        }
        // Bundle getters return false and 0 for a missing key, so the false and -1 fallbacks apply
        // only when the intent has no extras at all.
        val editMode = intent.extras?.getBoolean("edit_mode") ?: false
        val regulationID = intent.extras?.getInt("regulation_id") ?: -1
        // Without a feature nothing is loaded and the screen stays empty.
        if (featureUIModel != null) {
            presenter.loadFeature(regulationID, featureUIModel, editMode)
        }
    }

    override fun showChargerFeature(serialNumber: String, featureName: String) {
        setupAppBar(featureName)
        binding.cell.setTitle(serialNumber)
        setupRecyclerView()
        setupSaveButton()
    }

    private fun setupSaveButton() {
        binding.button.setOnClickListener {
            presenter.save()
        }
    }

    private fun setupAppBar(featureName: String) = binding.run {
        appBar.setStartButtonClick { presenter.confirm() }
        val title = getStringByName(featureName)
        appBar.setTitle(title.orEmpty())
    }

    override fun showInvalidParams(invalidParams: List<String>) {
        // Bullets are the header, then the display names of the invalid keys, and keys with no
        // matching string are dropped; for example, keys a and b where only a resolves give two
        // bullets, the header and a's text.
        var title = listOf(getString(ResourceIds.invalidParamsHeader) + "\n")
        val translatedKeys = invalidParams.mapNotNull {
            getStringByName(it)
        }
        title = title + translatedKeys
        MessageDialog(this).run {
            setMessage(getString(ResourceIds.invalidParamsMessage))
            setBullets(title)
            setConfirmText(getString(ResourceIds.ok))
            // Only closes the dialog; the presenter is not told.
            setConfirmListener {
                dismiss()
            }
            show()
        }
    }

    companion object {

        /**
         * These extra keys must match the ones read in onViewReady.
         */
        fun newIntent(context: Context, regulationId: Int, featureUIModel: FeatureUiModel, editMode: Boolean) = Intent(context, ChargerCalnoRaFeatureConfigurationActivity::class.java).apply {
            putExtra("regulation_id", regulationId)
            putExtra("feature_item", featureUIModel)
            putExtra("edit_mode", editMode)
        }
    }
}
