/*
 * Shows a bottom sheet where the user picks charge point filters (flag toggles, connector types,
 * location types, private locations and speed) and hands the choices to the activity's shared
 * MapViewModel. Filters come from newInstance when the caller passes them; otherwise onViewCreated
 * collects the view model's saved filters. Either way, bindFilters fills the views and wires the
 * buttons. Connector and location chips push their state to the view model as they are built and
 * on every click, so the apply button only sends the toggles and speed level. It then notifies
 * mapListener and dismisses.
 */
package chargespeed

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.events3.ChargePointFilters
import app.events3.ConnectorType
import app.events3.Event
import app.events3.EventListener
import app.events3.LocationType
import app.map.viewmodel.MapViewModel
import app.resources.ids.ViewIds
import app.resources2.ColorRes
import app.resources2.FiltersLayoutRes
import app.resources2.QuantityStringRes
import app.resources2.StringRes
import binding.SettingsFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.EnumMap
import kotlinx.coroutines.launch
import theme.ThemeAttrs

class FiltersScreenDialog : BottomSheetDialogFragment() {

    private lateinit var binding: SettingsFragmentBinding
    /**
     * Scoped to the host activity, so this sheet works on the same MapViewModel instance as other
     * fragments of that activity.
     */
    private val viewModel: MapViewModel by activityViewModels { MapViewModel.factory }
    private var mapListener: EventListener? = null
    private var initialFilters: ChargePointFilters? = null
    /**
     * Read from the arguments bundle, and false when the bundle or key is absent; it decides
     * whether the favourite toggle is shown and applied.
     */
    private val hasAltevelToken: Boolean by lazy { arguments?.getBoolean("has_altevel_token") ?: false }
    /**
     * Resolved once, on first use: from the theme attribute when the fragment has a context,
     * otherwise from the colour resource.
     */
    private val selectedColor: Int by lazy {
        if (context != null)
            context!!.resolveThemeAttr(ThemeAttrs.selectedColor)
        else
            resources.getColor(
                ColorRes.filterSelected,
                context?.theme
            )
    }

    companion object {
        /**
         * A null filtersApplied leaves initialFilters null, which makes onViewCreated load the
         * saved filters. mapListener and initialFilters are plain fields, and only the token flag
         * goes into the arguments bundle.
         */
        fun newInstance(hasAltevelToken: Boolean, mapListener: EventListener?, filtersApplied: ChargePointFilters?): FiltersScreenDialog {
            val dialog = FiltersScreenDialog()
            if (filtersApplied != null)
                dialog.initialFilters = filtersApplied
            dialog.mapListener = mapListener
            val args = Bundle()
            args.putBoolean("has_altevel_token", hasAltevelToken)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sheet setup waits until the dialog is shown, and the sheet view is looked up from the
        // shown dialog.
        dialog.setOnShowListener {
            setupBottomSheet(it)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsFragmentBinding.inflate(inflater, container, false)
        // Binds at once only for filters passed to newInstance; the other case is bound in
        // onViewCreated.
        initialFilters?.let {
            bindFilters(it)
        }
        return binding.root
    }

    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        // If the dialog is not a BottomSheetDialog or has no sheet view, the sheet keeps its
        // default behaviour.
        val bottomSheetDialog = dialogInterface as? BottomSheetDialog
        val bottomSheet = bottomSheetDialog?.findViewById<View>(ViewIds.bottomSheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED  // Open at full height
            behavior.skipCollapsed = true                        // Prevent collapsing
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection runs while the lifecycle is at least CREATED. Each emission replaces
        // initialFilters and rebinds every view, so bindFilters may run several times.
        if (initialFilters == null) {
            lifecycleScope.launch {
                viewModel.getSavedFilters().flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
                    initialFilters = it
                    bindFilters(it)
                }
            }
        }
    }

    /**
     * Safe to call repeatedly: the connector grid is cleared and rebuilt, click listeners are
     * replaced, and the view model's connector and location state is set again from these filters.
     */
    private fun bindFilters(initialFilters: ChargePointFilters) {
        binding.toggleFourth.isChecked = initialFilters.realtimeFlag
        binding.toggleSecond.isChecked = initialFilters.mobileFlag
        binding.toggleFifth.isChecked = initialFilters.rfidFlag

        // Show only if a token is set
        binding.toggleFirst.visibility = if (hasAltevelToken) View.VISIBLE else View.GONE
        binding.toggleFirst.isChecked = initialFilters.favouriteFlag

        populateConnectorFilters(
            initialFilters.connectorTypes,
            binding.gridTop,
            binding.valueText,
            binding.titleText
        )

        populateLocationFilters(
            initialFilters.locationTypes,
            binding.gridBottom,
            selectedColor
        )

        // getValue throws if privateType has no PRIVATE_OWNER entry, so that key must be present.
        val privateLocationEnabled = initialFilters.privateType.getValue(LocationType.PRIVATE_OWNER)
        binding.toggleThird.isChecked = privateLocationEnabled

        binding.includedRow.bindFilterSpeed(
            initialFilters,
            binding.labelText
        )

        binding.button.setOnClickListener {
            // Connector, location and private-location choices already reached the view model
            // through chip and toggle listeners. Here only the toggles and the slider level,
            // converted by levelToSpeed, are sent. Favourite is forced to false without a token,
            // whatever the hidden toggle holds.
            viewModel.updateFilters(
                binding.toggleFourth.isChecked,
                binding.toggleSecond.isChecked,
                binding.toggleFifth.isChecked,
                levelToSpeed(binding.includedRow.slider.value),
                if (hasAltevelToken) binding.toggleFirst.isChecked else false)

            // The private toggle goes to the listener as an event, separately from updateFilters.
            mapListener?.onEvent(Event.FilterState(binding.toggleThird.isChecked))
            dismiss()
        }

        binding.footerButton.setOnClickListener {
            // The listener gets Event.None before the view model resets its filters.
            mapListener?.onEvent(Event.None)
            viewModel.resetFilters()
            dismiss()
        }

        binding.iconButton.setOnClickListener {
            dismiss()
        }

        binding.actionButton.setOnClickListener {
            // Any exception, such as no app handling ACTION_VIEW, is only printed and the sheet
            // stays open; the listener has already received Event.Close by then.
            try {
                mapListener?.onEvent(Event.Close)
                // Open the link in a browser
                val helpUrl = getString(StringRes.helpUrl)
                val uri = Uri.parse(helpUrl)
                val intent = Intent().apply {
                    action = android.content.Intent.ACTION_VIEW
                    data = uri
                }
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getTheme(): Int {
        return FiltersLayoutRes.dialogTheme
    }

    private fun populateConnectorFilters(
        source: EnumMap<ConnectorType, Boolean>,
        grid: GridLayout,
        actionTv: TextView,
        titleTextView: TextView
    ) {
        grid.removeAllViews()
        // Running count of selected connectors. For example, 3 true values out of 7 gives "3" in
        // the title, and each chip click moves it up or down by one.
        var selectedCount = java.util.Collections.frequency(
            source.values,
            true
        )
        titleTextView.text = resources.getQuantityString(
            QuantityStringRes.selectedConnectors,
            selectedCount,
            selectedCount
        )

        val context = requireContext()
        // Captures selectedCount, so every click updates the same counter that the title was built
        // from.
        val itemClick: (ConnectorType, Boolean) -> Unit = { type, checked ->
            selectedCount = if (checked) selectedCount + 1 else selectedCount - 1
            // Update the title when clicked item will be selected or deselected
            titleTextView.text = resources.getQuantityString(QuantityStringRes.selectedConnectors, selectedCount, selectedCount)
            viewModel.setConnectorActivated(type, checked)
        }
        var itemCount = 0
        val listOfHiddenViews = mutableListOf<FilterChipView<ConnectorType>>()
        // Used only for its side effects. Entries come in enum declaration order (EnumMap), each
        // is pushed to the view model, the first four go into the grid, and the rest wait in
        // listOfHiddenViews. For example, 7 types gives 4 shown and 3 hidden.
        source.entries.map { (id, selected) ->
            viewModel.setConnectorActivated(id, selected)
            val item = FilterChipView(
                context = context,
                icon = id.imgRes,
                text = context.getString(id.textRes),
                filter = id,
                checked = selected,
                selectedColor = selectedColor,
                clickListener = itemClick
            )
            applyGridLayoutParams(item)

            if (itemCount < 4) {
                grid.addView(item, itemCount)
                itemCount++
            } else {
                listOfHiddenViews.add(item)
            }
        }
        // The listener captures this call's hidden list, so a rebind replaces it with the new
        // chips.
        actionTv.setOnClickListener {
            toggleConnectorsVisibility(grid, listOfHiddenViews, this, actionTv)
        }
    }

    private fun toggleConnectorsVisibility(
        grid: GridLayout,
        listOfHiddenItems: List<FilterChipView<ConnectorType>>,
        fragment: FiltersScreenDialog,
        labelTextView: TextView
    ) {
        // Exactly four children means collapsed. With 3 hidden chips, expanding adds them at
        // indexes 4 to 6; collapsing removes the same number starting at index 4.
        val itemsInGrid = grid.childCount
        if (itemsInGrid == 4) {
            // Show full list
            listOfHiddenItems.forEachIndexed { nextItem, hiddenView ->
                grid.addView(hiddenView, 4 + nextItem)
            }
            labelTextView.setText(StringRes.showLess)
        } else {
            // collapse list to 4 items
            grid.removeViews(4, listOfHiddenItems.size)
            labelTextView.setText(StringRes.showMore)
            fragment.binding.apply {
                // Scrolls back to the subtitle so the shortened list is not left above the visible
                // area.
                scrollView.scrollTo(0, subtitleText.top)
            }
        }
    }

    private fun populateLocationFilters(
        source: EnumMap<LocationType, Boolean>,
        grid: GridLayout,
        selectedItemColor: Int
    ) {

        val context = requireContext()
        val itemClick: (LocationType, Boolean) -> Unit = { type, checked ->
            viewModel.setLocationActivated(type, checked)
        }

        // True when every entry is selected (also for an empty map). Then all chips start
        // deselected and the view model is told false for each location.
        val shouldSelectedAll = java.util.Collections.frequency(
            source.values, true) == source.size
        // Chips are created only on the first bind. Later binds reset the view model's location
        // state but leave the existing chips' checked state as it is.
        val shouldAddChips = grid.childCount == 0
        // Chips are only added when the grid is still empty
        source.forEach { (id, selected) ->
            // When every location is selected, all start deselected
            val selectedValue = if (shouldSelectedAll) false else selected
            viewModel.setLocationActivated(id, selectedValue)

            if (shouldAddChips) {
                val filterChip = FilterChipView(
                    context = context,
                    icon = id.imgRes,
                    text = context.getString(id.textRes),
                    filter = id,
                    checked = selectedValue,
                    selectedColor = selectedItemColor,
                    clickListener = itemClick
                )
                applyGridLayoutParams(filterChip)
                grid.addView(filterChip)
            }
        }
        // Attached here, before bindFilters sets toggleThird.isChecked, so that later assignment
        // also reaches the view model whenever it changes the toggle.
        binding.toggleThird.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setPrivateLocationsEnabled(isChecked)
        }
    }

    /**
     * Zero width with FILL and weight 1 makes the chips share each row's width equally. Rows are
     * left UNDEFINED so the grid places chips in order; the 12 margins are in pixels.
     */
    private fun applyGridLayoutParams(filterView: View) {
        val layoutParams = GridLayout.LayoutParams(
            GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f),
            GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f)
        ).apply {
            columnSpec =
                GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f)
            width = 0
            topMargin = 12
            bottomMargin = 12
        }
        filterView.layoutParams = layoutParams
    }
}
