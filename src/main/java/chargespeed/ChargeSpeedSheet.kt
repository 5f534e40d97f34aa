/*
 * Lets the user pick a minimum charging speed in a bottom sheet. The current charge point filters
 * come from the arguments and are bound into a slider row. On apply, the new speed goes into the
 * activity-scoped MapViewModel with the other flags kept. A speed label then goes to the optional
 * listener and the sheet closes.
 */
package chargespeed

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.events3.ChargePointFilters
import app.events3.Event
import app.events3.EventListener
import app.map.viewmodel.MapViewModel
import app.resources2.FiltersLayoutRes
import binding.ButtonRowBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * BottomSheet implementation for configuring charging speed filters.
 */
class ChargeSpeedSheet : BottomSheetDialogFragment() {

  /**
   * Set only by newInstance and kept in a plain field rather than in the arguments, so it is null
   * on an instance created any other way.
   */
  private var mapListener: EventListener? = null

  /**
   * Read once, on first use; it is null when the bundle or the key is missing.
   */
  private val appliedFilters by lazy {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      arguments?.getParcelable("appliedFilters", ChargePointFilters::class.java)
    } else @Suppress("DEPRECATION") arguments?.getParcelable<ChargePointFilters>("appliedFilters")
  }

  private val viewModel by activityViewModels<MapViewModel> { MapViewModel.factory }

  companion object {
    fun newInstance(appliedFilters: ChargePointFilters, mapListener: EventListener?): ChargeSpeedSheet {
      val sheet = ChargeSpeedSheet()
      sheet.mapListener = mapListener
      val args = Bundle()
      args.putParcelable("appliedFilters", appliedFilters)
      sheet.arguments = args
      return sheet
    }
  }

  override fun getTheme(): Int = FiltersLayoutRes.bottomSheetTheme

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    super.onCreateDialog(savedInstanceState).apply {
      setOnShowListener { applySheetTint(it) }
    }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Without filters there is nothing to bind, so the sheet closes and returns no view.
    if (appliedFilters == null) {
      dismiss()
      return null
    }

    return ButtonRowBinding.inflate(inflater, container, false).apply {
      includedRow.bindFilterSpeed(appliedFilters!!, label)
      iconButton.setOnClickListener(::onCloseClick)
      actionButton.setOnClickListener { onApplyClick(this, it) }
    }.root
  }

  /**
   * Tints the Material sheet container white; it does nothing if the dialog is not a
   * BottomSheetDialog or the container is not found.
   */
  private fun applySheetTint(di: DialogInterface) = (di as? BottomSheetDialog)
    ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
    ?.setBackgroundTintList(
      ColorStateList.valueOf(
        resources.getColor(
          android.R.color.white,
          di.context.theme
        )
      )
    )

  private fun onCloseClick(view: View) = dismiss()

  private fun onApplyClick(binding: ButtonRowBinding, view: View) = appliedFilters?.let { currentFilters ->
    val newSpeed = levelToSpeed(binding.includedRow.slider.value)
    // Only the minimum speed changes; every other flag is copied from the applied filters.
    viewModel.updateFilters(
      realtimeFlag = currentFilters.realtimeFlag,
      mobileFlag = currentFilters.mobileFlag,
      rfidFlag = currentFilters.rfidFlag,
      minimumSpeedCharge = newSpeed,
      favouriteFlag = currentFilters.favouriteFlag
    )
    updateChargeSpeed(newSpeed)
    dismiss()
  }

  private fun updateChargeSpeed(minSpeedCharge: Float) {
    // Branches are tried in order, so 22 matches the first range and gives Semi-fast, 50 gives
    // Fast and 150 falls through to Ultra.
    val textSpeed = when {
      minSpeedCharge == 0f -> "Slow"
      minSpeedCharge in 11.0f..22.0f -> "Semi-fast"
      minSpeedCharge in 22.0f..100.0f -> "Fast"
      else -> "Ultra"
    }
    mapListener?.onEvent(Event.ValueEvent(textSpeed))
  }
}
