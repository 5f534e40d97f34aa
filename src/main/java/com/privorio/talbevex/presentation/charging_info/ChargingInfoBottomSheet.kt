/*
 * Shows a bottom sheet whose only content is a payment method picker, placed in the sheet's
 * container as a child fragment once the view exists. newInstance stores the current method and
 * Google Pay availability in the arguments bundle. The sheet reads them back lazily on first use
 * and passes them to the picker. The selection callback must be set through
 * setOnPaymentMethodSelected before the view is created, because the picker copies the callback at
 * that point.
 */
package com.privorio.talbevex.presentation.charging_info

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privorio.user_config.payment_methods.presentation.talrira.PaymentMethodPickerFragment
import databinding.FragmentContainerBinding
import app.payment3.PaymentMethod2 as PaymentMethod

class ChargingInfoBottomSheet : BottomSheetDialogFragment() {

    /**
     * Does nothing until a caller sets it; the picker gets whatever value this holds when
     * showPaymentMethodPicker runs, so a later assignment does not reach a picker already shown.
     */
    private var onPaymentMethodSelected : (PaymentMethod) -> Unit = { /* Do nothing */  }
    private val googlePayAvailable : Boolean by lazy { readGooglePayAvailable() }
    private val selectedPaymentMethod : PaymentMethod? by lazy { readSelectedPaymentMethod() }
    private lateinit var binding : FragmentContainerBinding

    fun setOnPaymentMethodSelected(onPaymentMethodSelected: (PaymentMethod) -> Unit) {
        this.onPaymentMethodSelected = onPaymentMethodSelected
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContainerBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showPaymentMethodPicker()
    }


    private fun showPaymentMethodPicker() {
        // Both lazy properties are first read here, so their bundle lookups happen only when the
        // picker is built.
        val fragment = PaymentMethodPickerFragment.newInstance(true, selectedPaymentMethod, googlePayAvailable).apply {
            onPaymentMethodTypeSelected = onPaymentMethodSelected
        }
        childFragmentManager.beginTransaction()
            .replace(binding.container.id, fragment)
            .commit()
    }

    /**
     * A missing bundle or a missing key both give false.
     */
    private fun readGooglePayAvailable() = arguments?.getBoolean(GOOGLE_PAY_AVAILABLE, false) ?: false

    private fun readSelectedPaymentMethod(): PaymentMethod? {
        val arguments = arguments ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(CURRENT_PAYMENT_METHOD_SELECTED, PaymentMethod::class.java)
        } else {
            // Before API 33 the untyped read is cast, so a stored value of another type gives null
            // rather than throwing.
            arguments.getParcelable<Parcelable>(CURRENT_PAYMENT_METHOD_SELECTED) as? PaymentMethod
        }
    }

    companion object {
        fun newInstance(currentPaymentMethodSelected: PaymentMethod?, isGooglePayAvailable: Boolean): ChargingInfoBottomSheet {
            val fragment = ChargingInfoBottomSheet()
            val arguments = Bundle().apply {
                putBoolean(GOOGLE_PAY_AVAILABLE, isGooglePayAvailable)
                putParcelable(CURRENT_PAYMENT_METHOD_SELECTED, currentPaymentMethodSelected)
            }
            fragment.arguments = arguments
            return fragment
        }
        private const val GOOGLE_PAY_AVAILABLE = "google_pay_available"
        private const val CURRENT_PAYMENT_METHOD_SELECTED = "current_payment_method_selected"
    }
}
