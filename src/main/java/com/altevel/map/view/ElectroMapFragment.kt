/*
 * Shows charge points on a Google map as clustered markers and passes user actions to a
 * host-supplied EventListener. The host calls setMapConfig and setAltevelToken, and these may
 * arrive before the map is ready. initView wires the buttons and requests the map, and onMapReady
 * later builds the cluster manager and starts subscribeToMapData. From then on, each camera-idle
 * event sends the visible bounds to the shared MapViewModel, and its points results either become
 * cluster items or are mapped to an outcome for the listener. googleMap, clusterManager and
 * clusterRenderer stay null until onMapReady, so the public camera methods do nothing before then.
 * The top margin and tokens are kept in the saved-state bundle across recreation.
 */
package com.altevel.map.view

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.chargepoint.ChargePointClusterItem
import app.chargepoint.ChargePointClusterRenderer
import app.altevel.EmptyResultException
import app.altevel.Environment
import app.altevel.MissingTokenException
import app.events3.ChargePointFilters
import app.events3.ChargingOutcome
import app.events3.AltevelToken
import app.events3.Event
import app.events3.EventListener
import app.events3.MapConfig
import app.util.setDebounceClickListener
import app.map.viewmodel.MapViewModel
import app.maps.cameraIdleEvents
import binding.MainActivityBinding
import chargespeed.ChargeSpeedLegendDialog
import chargespeed.ChargeSpeedSheet
import chargespeed.FiltersScreenDialog
import chargespeed.resolveThemeAttr
import com.altevel.R
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import kotlinx.coroutines.launch
import kotlin.math.floor

/**
 * Registers itself in onMapReady as the cluster manager's click listener for both whole clusters
 * and single items.
 */
class ElectroMapFragment : Fragment(),
    ClusterManager.OnClusterClickListener<ChargePointClusterItem>,
    ClusterManager.OnClusterItemClickListener<ChargePointClusterItem> {

    companion object {
        private const val KEY_TOP_MARGIN = "topMargin"

        /**
         * Tokens are stored as a two-entry string list in the order accessToken, dataToken, and
         * onCreate reads them back by index in that order.
         */
        private const val KEY_TOKENS = "tokens"
    }

    /**
     * Kept after the first onCreateView so the same view tree is reused; null before that, and
     * every method that touches views checks for it.
     */
    private var binding: MainActivityBinding? = null
    /**
     * Scoped to the activity, so the view model and its tokens, filters and points outlive this
     * fragment instance.
     */
    private val viewModel: MapViewModel by activityViewModels { MapViewModel.factory }
    private var googleMap: GoogleMap? = null

    private var clusterManager: ClusterManager<ChargePointClusterItem>? = null
    private var clusterRenderer: ChargePointClusterRenderer? = null
    /**
     * Can be set before the map exists; onMapReady then applies its environment to the new
     * renderer and moves to its default position.
     */
    private var mapConfig: MapConfig? = null

    private var mapListener: EventListener? = null
    /**
     * Latest value from the view model's saved filters; null until the first emission, so the
     * power button does nothing and the filter dialogs receive null until then.
     */
    private var filters: ChargePointFilters? = null
    /**
     * Zooms toward the tapped cluster by 2 levels at zoom 16 or below and by 1 above it, then
     * floors the result: 15.4 becomes 17.4 and then 17, and 16.5 becomes 17.5 and then 17.
     * Returning true consumes the click, and Loading is sent even when no map exists yet.
     */
    override fun onClusterClick(cluster: Cluster<ChargePointClusterItem>?): Boolean {
        googleMap?.let {
            var zoom = it.cameraPosition.zoom
            zoom += if (zoom > 16) {
                1
            } else {
                2
            }
            val update = CameraUpdateFactory.newLatLngZoom(cluster!!.position, floor(zoom))
            it.animateCamera(update)
            // Runs right after the animation starts, before the camera settles; the camera-idle
            // collector calls it again once the camera stops.
            clusterManager?.onCameraIdle()
        }
        mapListener?.onEvent(Event.Loading)
        return true
    }

    /**
     * Sets the tapped marker's zIndex to 0 when the renderer is a DefaultClusterRenderer, then
     * returns the listener's acceptItem answer, or true when the item or the listener is null.
     */
    override fun onClusterItemClick(item: ChargePointClusterItem?): Boolean {
        val renderer = clusterManager?.renderer as? DefaultClusterRenderer<ChargePointClusterItem>
        item?.let { renderer?.getMarker(it)?.zIndex = 0f }
        return item?.let { mapListener?.acceptItem(it) } ?: true
    }

    /**
     * 0 means unset, so initView falls back to the map_top_margin dimension. onInflate fills it
     * from XML, and a saved-state value read in onCreate overwrites that.
     */
    private var topMargin: Int = 0
    /**
     * Animates to the position and keeps the current zoom when zoomLevel is null. It only ever
     * turns the my-location layer on, never off.
     */
    fun moveCamera(position: LatLng, zoomLevel: Float?, isUserLocation: Boolean) {
        val map = googleMap ?: return
        val currentZoom = map.cameraPosition.zoom
        map.animateCamera(newCameraUpdate(position, zoomLevel ?: currentZoom))
        if (isUserLocation) {
            map.isMyLocationEnabled = true
        }
    }

    fun clearLastBounds() {
        viewModel.clearLastBounds()
    }

    /**
     * Jumps with moveCamera, so there is no animation, unlike moveCamera above, which calls
     * animateCamera.
     */
    fun animateTo(location: LatLng, zoomLevel: Float) {
        googleMap?.moveCamera(newCameraUpdate(location, zoomLevel))
    }

    /**
     * Falls back to Production when the config is null. The renderer only gets the environment
     * here if it already exists; otherwise onMapReady applies it.
     */
    fun setMapConfig(mapConfig: MapConfig?, mapListener: EventListener?) {
        this.mapConfig = mapConfig
        val env = mapConfig?.environment ?: Environment.Production
        viewModel.setEnvironment(env)
        clusterRenderer?.applyEnvironment(env)
        this.mapListener = mapListener
    }

    /**
     * Also refreshes the add-charge-point button, which has no effect while binding is still null,
     * as when onCreate restores tokens.
     */
    fun setAltevelToken(altevelToken: AltevelToken?) {
        viewModel.saveTokens(altevelToken)
        viewModel.clearLastBounds()
        updateAddChargePointFab()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            if (it.containsKey(KEY_TOP_MARGIN)) {
                topMargin = it.getInt(KEY_TOP_MARGIN)
            }
            if (it.containsKey(KEY_TOKENS)) {
                // Expects at least two entries, written by onSaveInstanceState.
                it.getStringArrayList(KEY_TOKENS)?.let { tokens ->
                    this.setAltevelToken(AltevelToken(tokens[0], tokens[1]))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When the binding already exists, the same root is returned and initView does not run
        // again, so click listeners and collectors are not registered twice.
        return binding?.root ?: MainActivityBinding.inflate(inflater, container, false).also {
            binding = it
            initView(it)
        }.root
    }

    /**
     * Runs when the fragment is declared in a layout, before onCreate, so a restored saved-state
     * margin replaces this value.
     */
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        context.obtainStyledAttributes(attrs, R.styleable.MapProperties).let {
            // getDimension returns pixels; a missing attribute gives 0, which initView treats as
            // unset.
            topMargin = it.getDimension(R.styleable.MapProperties_topMargin, 0f).toInt()
            it.recycle()
        }
    }

    /**
     * On every resume after the map is ready, asks for points in the currently visible region
     * after clearing the stored bounds.
     */
    override fun onResume() {
        super.onResume()
        clearLastBounds()
        googleMap?.let { map ->
            val bounds = map.projection.visibleRegion.latLngBounds
            viewModel.updatePointsGivenNewParams(bounds)
        }
    }

    private fun initView(binding: MainActivityBinding) {
        // Apply topMargin to ScrollView
        (binding.scrollView.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.topMargin = if (topMargin == 0) {
                // No margin came from XML or saved state, so the default dimension is used.
                resources.getDimension(R.dimen.map_top_margin).toInt()
            } else {
                topMargin
            }
            binding.scrollView.layoutParams = params
        }

        // Each button ignores repeat taps for 800 ms through the debounce helper.
        binding.fabFourth.setDebounceClickListener(lifecycleScope, 800L) {
            createPopupMenu()?.show()
            mapListener?.onEvent(Event.Error)
        }
        binding.fabFifth.setDebounceClickListener(lifecycleScope, 800L) {
            mapListener?.onEvent(Event.Success)

            // Open Legend
            ChargeSpeedLegendDialog.create().show(childFragmentManager, "legend")
        }
        binding.fabThird.setDebounceClickListener(lifecycleScope, 800L) {
            mapListener?.onEvent(Event.Empty)

            // Open Filters Screen
            val addChargePointAvailable = viewModel.tokens != null
            FiltersScreenDialog.newInstance(
                addChargePointAvailable,
                mapListener,
                filters
            ).show(childFragmentManager, "filters")
        }
        binding.fabSecond.setDebounceClickListener(lifecycleScope, 800L) {
            mapListener?.onEvent(Event.Cancelled)
        }

        binding.fabFirst.setDebounceClickListener(lifecycleScope, 800L) {
            mapListener?.onEvent(Event.Start)
        }

        binding.buttonFour.setDebounceClickListener(lifecycleScope, 800L) {
            // The toggle returns the new state, which is what the event carries.
            val rfidEnabled = viewModel.toggleRfidCompatible()
            mapListener?.onEvent(Event.Enabled(rfidEnabled))
        }

        binding.buttonThree.setDebounceClickListener(lifecycleScope, 800L) {
            val realtimeEnabled = viewModel.toggleRealtimeLocation()
            mapListener?.onEvent(Event.Disabled(realtimeEnabled))
        }

        binding.buttonTwo.setDebounceClickListener(lifecycleScope, 800L) {
            mapListener?.onEvent(Event.Unknown)
            // Does nothing until filters have been emitted at least once.
            filters?.let {
                ChargeSpeedSheet
                    .newInstance(it, mapListener)
                    .show(childFragmentManager, "power_dialog")
            }
        }

        binding.buttonOne.setDebounceClickListener(lifecycleScope, 800L) {
            // Show filters
            val addChargePointAvailable = viewModel.tokens != null
            FiltersScreenDialog
                .newInstance(
                    addChargePointAvailable,
                    mapListener,
                    filters
                )
                .show(childFragmentManager, "filters")

            mapListener?.onEvent(Event.Ready)
        }

        lifecycleScope.launch {
            // flowWithLifecycle collects only while RESUMED, stops below that state and restarts
            // on the next resume; the filters and map collectors below behave the same way.
            viewModel.loading
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect {
                    binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
                }
        }

        lifecycleScope.launch {
            viewModel
                .getSavedFilters()
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect { filtersVal ->
                    filters = filtersVal
                    // The filter button icon shows whether any filter is active, while
                    // updateFilterButtons restyles the three toggle buttons.
                    val id = if (filtersVal.hasActiveFilters()) {
                        R.drawable.ic_filters_active
                    } else {
                        R.drawable.ic_filters
                    }
                    updateFilterButtons(filtersVal)
                    binding.fabThird.setImageResource(id)
                }
        }

        // The map is a child fragment in the layout; if it is missing, onMapReady never runs and
        // the map stays null.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        mapFragment?.getMapAsync { onMapReady(binding, it) }
    }

    private fun onMapReady(binding: MainActivityBinding, gMap: GoogleMap) {
        // From here on, moveCamera, animateTo and onResume act on this map.
        googleMap = gMap

        val mapStyle = MapStyleOptions.loadRawResourceStyle(
            requireContext(),
            R.raw.map_style
        )
        gMap.setMapStyle(mapStyle)
        gMap.uiSettings.isZoomControlsEnabled = false
        gMap.uiSettings.isCompassEnabled = false

        // With a cap of 18, a cluster click at 17.x goes to 18.x and floors to 18.
        gMap.setMaxZoomPreference(18f)
        gMap.setMinZoomPreference(8f)

        val activity = requireActivity()
        // The renderer is built with this manager and installed before the click listeners are
        // registered.
        clusterManager = ClusterManager<ChargePointClusterItem>(activity, gMap).also {
            val renderer = ChargePointClusterRenderer(activity, gMap, it)
            // The config (set before the map is ready) names where the marker images come from.
            mapConfig?.let { config -> renderer.applyEnvironment(config.environment) }
            clusterRenderer = renderer
            it.renderer = renderer
            it.setOnClusterItemClickListener(this)
            it.setOnClusterClickListener(this)
            // Marker taps go to the cluster manager, which calls back into onClusterClick or
            // onClusterItemClick.
            gMap.setOnMarkerClickListener(it)
        }

        mapListener?.onMapChanged(gMap)
        // fabFirst is not shown here; its visibility depends only on tokens through
        // updateAddChargePointFab.
        binding.progressBar.visibility = View.GONE
        binding.fabFourth.visibility = View.VISIBLE
        binding.fabFifth.visibility = View.VISIBLE
        binding.fabSecond.visibility = View.VISIBLE
        // Started only after the cluster manager exists, because both collectors use it.
        subscribeToMapData(gMap)
        // The configured default position opens at zoom 14.
        mapConfig?.defaultPosition?.let {
            animateTo(it, 14f)
        }
    }

    /**
     * Two collectors run side by side: camera-idle events send bounds out to the view model, and
     * points results come back into the clusters. Both pause below RESUMED.
     */
    private fun subscribeToMapData(map: GoogleMap) {
        lifecycleScope.launch {
            map
                .cameraIdleEvents
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect {
                    // The renderer is told the zoom first, then new points are requested, and the
                    // clusters are recomputed for the settled camera.
                    clusterRenderer?.updateZoom()
                    val bounds = map.projection.visibleRegion.latLngBounds
                    viewModel.updatePointsGivenNewParams(bounds)
                    clusterManager?.onCameraIdle()
                }
        }
        lifecycleScope.launch {
            viewModel
                .points
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect { result ->
                    if (result.isSuccess) {
                        updateClusterItems(result.getOrThrow())
                    }
                    result.exceptionOrNull()?.let {
                        // Each failure is mapped to one outcome for the listener. A missing token
                        // gives FailedOutcome and refreshes the add button, an empty result gives
                        // EmptyOutcome, and any other error gives LoadedOutcome; the last two also
                        // clear the markers.
                        val event = when (it) {
                            is MissingTokenException -> {
                                updateAddChargePointFab()
                                ChargingOutcome.FailedOutcome
                            }

                            is EmptyResultException -> {
                                updateClusterItems(emptyList())
                                ChargingOutcome.EmptyOutcome
                            }

                            else -> {
                                updateClusterItems(emptyList())
                                ChargingOutcome.LoadedOutcome
                            }
                        }
                        mapListener?.onError(event)
                    }
                }
        }
    }

    /**
     * An empty list clears all items. A non-empty list is added to the items already held, without
     * clearing them first. Either way the clusters are rebuilt.
     */
    private fun updateClusterItems(cluster: List<ChargePointClusterItem>) {
        val clusterManager = clusterManager ?: return
        if (cluster.isEmpty()) {
            clusterManager.clearItems()
            clusterManager.cluster()
        } else {
            clusterManager.addItems(cluster)
            clusterManager.cluster()
        }
        // Makes the manager re-render for the current camera position.
        clusterManager.onCameraIdle()
    }

    /**
     * Each of the three toggle buttons shows white text on the theme's primary color when its
     * filter is on, and grey text on white when it is off.
     */
    private fun updateFilterButtons(filtersVal: ChargePointFilters) {
        binding?.also { binding ->
            val context = binding.root.context
            val greenColor = context.resolveThemeAttr(androidx.appcompat.R.attr.colorPrimary)
            val whiteColor = resources.getColor(android.R.color.white, this.context?.theme)
            val greyColor = resources.getColor(R.color.grey, this.context?.theme)

            val (textColor, backgroundColor) = if (filtersVal.rfidFlag) {
                Pair(whiteColor, greenColor)
            } else {
                Pair(greyColor, whiteColor)
            }

            binding.buttonFour.backgroundTintList =
                ColorStateList.valueOf(backgroundColor)
            binding.buttonFour.setTextColor(textColor)

            val (realtimeTextColor, realtimeBackgroundColor) = if (filtersVal.realtimeFlag) {
                Pair(whiteColor, greenColor)
            } else {
                Pair(greyColor, whiteColor)
            }

            binding.buttonThree.backgroundTintList =
                ColorStateList.valueOf(realtimeBackgroundColor)
            binding.buttonThree.setTextColor(realtimeTextColor)

            val minSpeedCharge = filtersVal.minimumSpeedCharge

            // The power filter counts as active only above 0, and then its label replaces the
            // generic power text.
            val (speedTextColor, speedBackgroundColor) = if (minSpeedCharge > 0f) {
                Pair(whiteColor, greenColor)
            } else {
                Pair(greyColor, whiteColor)
            }

            binding.buttonTwo.backgroundTintList =
                ColorStateList.valueOf(speedBackgroundColor)
            val text = if (minSpeedCharge > 0f) {
                speedLabel(minSpeedCharge)
            } else {
                getString(R.string.map_filter_power)
            }
            binding.buttonTwo.text = text
            binding.buttonTwo.setTextColor(speedTextColor)
        }
    }

    /**
     * Maps a speed to a label: 0 gives slow, 11 to 22 inclusive gives medium, 50 to 100 inclusive
     * gives fast, and any other value gives ultrafast, for example 22 gives medium, 50 gives fast
     * and 150 gives ultrafast.
     */
    private fun speedLabel(minSpeedCharge: Float): String {
        return if (minSpeedCharge == 0f) {
            getString(R.string.charge_speed_slow)
        } else if (minSpeedCharge in 11f..22f) {
            getString(R.string.charge_speed_medium)
        } else if (minSpeedCharge in 50f..100f) {
            getString(R.string.charge_speed_fast)
        } else {
            getString(R.string.charge_speed_ultrafast)
        }
    }

    private fun updateAddChargePointFab() {
        binding?.also {
            val fab = it.fabFirst
            // Visible only while tokens exist.
            fab.visibility = if (viewModel.tokens == null) View.GONE else View.VISIBLE
        }
    }

    /**
     * Tokens are written only when present, so onCreate's containsKey check skips restoring them
     * otherwise.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TOP_MARGIN, topMargin)
        val tokens = viewModel.tokens
        if (tokens != null) {
            outState.putStringArrayList(
                KEY_TOKENS,
                arrayListOf(tokens.accessToken, tokens.dataToken)
            )
        }
    }

    /**
     * Returns null before the view exists. Otherwise it builds a map-type menu anchored on
     * fabFourth.
     */
    private fun createPopupMenu(): PopupMenu? {
        val binding = binding ?: return null
        val context = binding.root.context
        return PopupMenu(context, binding.fabFourth).also { menu ->
            menu.menu.add(
                0,
                R.id.map_type_default,
                0,
                buildIconLabel(R.drawable.ic_map_type_default, R.string.map_type_default, R.color.grey, context)
            )
            menu.menu.add(
                0,
                R.id.map_type_satellite,
                1,
                buildIconLabel(R.drawable.ic_map_type_satellite, R.string.map_type_satellite, R.color.grey, context)
            )
            menu.setOnMenuItemClickListener {
                // Any item other than the default one selects satellite.
                googleMap?.mapType = if (it.itemId == R.id.map_type_default) {
                    GoogleMap.MAP_TYPE_NORMAL
                } else {
                    GoogleMap.MAP_TYPE_SATELLITE
                }
                true
            }
        }
    }

    /**
     * Builds a menu title with the icon drawn over its first character and the label colored.
     */
    private fun buildIconLabel(
        drawableRes: Int,
        @StringRes titleRes: Int,
        @ColorRes colorRes: Int,
        context: Context
    ): CharSequence {
        val drawable = ContextCompat.getDrawable(context, drawableRes)?.also {
            // ImageSpan needs bounds set to draw; intrinsic size keeps the icon at its natural
            // dimensions.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }

        val imageSpan = drawable?.let { ImageSpan(it, ImageSpan.ALIGN_BOTTOM) }
        val label = context.getString(titleRes)
        // Leading spaces leave room for the icon span
        val text = SpannableString("    $label")
        imageSpan?.let {
            // The icon replaces only the first of the four leading spaces.
            text.setSpan(it, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The label starts at index 4, after the four spaces, and the color span covers exactly
        // its length.
        val start = text.indexOf(label)
        val color = context.getColor(colorRes)
        val span = ForegroundColorSpan(color)
        text.setSpan(span, start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return text
    }

    /**
     * Sets only the target and zoom, so tilt and bearing take the CameraPosition.Builder defaults.
     */
    private fun newCameraUpdate(location: LatLng, zoomLevel: Float): CameraUpdate {
        return CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder()
                .target(location)
                .zoom(zoomLevel)
                .build()
        )
    }
}
