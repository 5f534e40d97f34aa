/*
 * Shows a bottom sheet that explains the charge-speed power ranges. onCreateDialog registers a
 * show listener that opens the sheet fully expanded. onCreateView inflates the binding, and
 * onViewCreated then fills it: it adds an info icon to the subtitle, writes four range labels
 * through one format string, and wires the close button to dismiss(). Because binding is lateinit,
 * it must only be read once onCreateView has run.
 */
package chargespeed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resources.ids.ViewIds
import app.resources2.FiltersLayoutRes
import app.resources2.SpeedResources
import app.resources2.StringRes
import binding.DetailRowsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ChargeSpeedLegendDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DetailRowsBinding

    companion object {
        fun create(): ChargeSpeedLegendDialog {
            return ChargeSpeedLegendDialog()
        }
    }

    override fun getTheme(): Int {
        return FiltersLayoutRes.bottomSheetTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion waits for the show event so that expandBottomSheet looks up the sheet view
        // inside a dialog that is already displayed.
        dialog.setOnShowListener { di ->
            expandBottomSheet(di)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DetailRowsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appendInfoIcon(binding.subtitleText)
        setSpeedRanges(binding)

        binding.closeButton.setOnClickListener {
            onCloseClicked(it)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun appendInfoIcon(labelTv: TextView) {
        val drawable = ContextCompat.getDrawable(labelTv.context, SpeedResources.infoIcon)
        // If the icon resource cannot be loaded, the subtitle keeps its plain text.
        if (drawable != null) {
            val text = labelTv.text
            // For a 4-character subtitle such as "Info", this builds "(Info  )", where index 6
            // (text.length + 2) is the second space and index 7 is the bracket.
            val textWithInfoIcon = SpannableString("($text  )")

            // ImageSpan draws with the drawable's bounds, and a drawable's bounds start out empty,
            // so without this call the icon would take no space.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

            val imageSpan = ImageSpan(drawable)

            // The icon replaces the second space before the closing bracket
            textWithInfoIcon.setSpan(
                imageSpan,
                text.length + 2,
                text.length + 3,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            labelTv.text = textWithInfoIcon
        }
    }

    private fun setSpeedRanges(binding: DetailRowsBinding) {
        // All four bands share the same power format resource: below 11, 11 to 50, 50 to 150 and
        // above 150.
        binding.infoOne.text = getString(StringRes.powerValueFormat, "< 11")
        binding.detailValue.text = getString(StringRes.powerValueFormat, "11 - 50")
        binding.detailLabel.text = getString(StringRes.powerValueFormat, "50 - 150")
        binding.infoTwo.text = getString(StringRes.powerValueFormat, "> 150")
    }

    // Opens the sheet fully expanded once the dialog is shown
    private fun expandBottomSheet(di: DialogInterface) {
        // A safe cast, so any other dialog type yields a null view and the sheet is left as it is.
        val dialog = di as? BottomSheetDialog

        val view = dialog?.findViewById<View>(ViewIds.bottomSheet)

        if (view != null) {
            BottomSheetBehavior.from(view).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed set, dismissing from the expanded state goes straight to
                // hidden without stopping at the collapsed height.
                skipCollapsed = true
            }
        }
    }
}
