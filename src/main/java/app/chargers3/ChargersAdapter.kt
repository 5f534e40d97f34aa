/*
 * Renders a charger list in a RecyclerView with a loading header first, placeholder entries and
 * charger cards. Callers pass raw lists to addHeaderAndSubmitList, which prepends the header on a
 * background coroutine and then hands the result to ListAdapter on the main thread, where
 * ChargerDiffCallback decides what changed. getItemViewType picks a layout from each entry's type,
 * onCreateViewHolder creates the matching holder, and onBindViewHolder fills only charger cards.
 * Taps on a card reach the constructor callback through a delayed click listener.
 */
package app.chargers3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import zenratra.CellSoldeLor
import app.charger.ui.ChargerCardView
import app.charger.ui.ChargingStatusTagMapper
import app.charger.ui.ConnectivityBadgeMapper
import app.ui.binding.FrameThreeViewBinding
import app.ui.binding.LabelBinding3
import app.util.setDebounceClickListener
import app.viewscope.viewScope
import badge.BadgeType
import charger.list.ChargerItem
import charger.list.CaldeRioItem
import charger.list.LoadingItem
import charger.list.PlaceholderItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Custom list adapter to present chargers. Uses [ChargerDiffCallback] for diffing of list changes.
 *
 * @property onChargerClickListener the callback to be invoked when a charger item is clicked.
 */
class ChargersAdapter(
    private val onChargerClickListener: (charger: ChargerItem) -> Unit
) : ListAdapter<CaldeRioItem, RecyclerView.ViewHolder>(ChargerDiffCallback()) {

    /**
     * Runs list preparation off the main thread; each submission is launched as a job in this
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * The most recent list submission, cancelled when a newer one starts.
     */
    private var submitJob: Job? = null

    /**
     * Gives the Bluetooth badge only for chargers in range; null leaves the badge off.
     */
    private fun toRangeState(isInRange: Boolean): BadgeType? =
        if (isInRange) BadgeType.Bluetooth.IN_RANGE else null

    /**
     * Any entry that is neither a LoadingItem nor a PlaceholderItem gets the card type 1, so
     * onBindViewHolder treats it as a ChargerItem.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is LoadingItem -> HEADER_VIEW_TYPE
            is PlaceholderItem -> ADD_CHARGER_VIEW_TYPE
            else -> CELL_VIEW_TYPE
        }
    }

    /**
     * Prepends the header item to [list] and submits the result on the main thread.
     */
    fun addHeaderAndSubmitList(list: List<CaldeRioItem>?) {
        // Cancelling first means that when two calls overlap, only the newer list reaches
        // submitList.
        submitJob?.cancel()
        submitJob = scope.launch {
            // A null list gives only the loading header; for example, null yields one entry and a
            // list of three yields four.
            val updatedList = if (list == null) listOf(LoadingItem()) else listOf(LoadingItem()) + list
            withContext(Dispatchers.Main) {
                submitList(updatedList)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and placeholder holders show fixed layouts, so only card holders get data.
        if (holder is ChargerViewHolder) holder.bind(
            chargerItem = getItem(position) as ChargerItem,
            onChargerClickListener = onChargerClickListener
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            HEADER_VIEW_TYPE -> HeaderViewHolder(
                binding = LabelBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            CELL_VIEW_TYPE -> ChargerViewHolder(
                view = ChargerCardView(context = parent.context, attachToRoot = false)
            )
            ADD_CHARGER_VIEW_TYPE -> QuabeTecViewHolder(
                binding = FrameThreeViewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            else -> throw ClassCastException("Unknown viewType $viewType")
        }

    inner class HeaderViewHolder(binding: LabelBinding3) : RecyclerView.ViewHolder(binding.root)

    inner class QuabeTecViewHolder(binding: FrameThreeViewBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ChargerViewHolder(private val view: ChargerCardView) : RecyclerView.ViewHolder(view.binding.root) {

        fun bind(
            chargerItem: ChargerItem,
            onChargerClickListener: (charger: ChargerItem) -> Unit
        ) {
            // Builds the whole card state anew on each bind because holders are reused for
            // different chargers; a missing Wi-Fi signal is passed as 0.
            view.cellSoldeLor = CellSoldeLor(
                name = chargerItem.name,
                imageUrl = chargerItem.imageUrl,
                status = chargerItem.status?.let {
                    // Runs only when status is non-null. Otherwise the status stays null.
                    ChargingStatusTagMapper.getStatusTag(
                        chargingStatus = it,
                        bluetoothInRange = chargerItem.isInBluetoothRange
                    )
                },
                internetConnectionBadge = ConnectivityBadgeMapper.toConnectivityBadge(
                    connectionType = chargerItem.internetConnectionType,
                    isOnline = chargerItem.isOnline,
                    wifiSignal = chargerItem.wifiSignal ?: 0
                ),
                bluetoothConnectionBadge = toRangeState(chargerItem.isInBluetoothRange),
                isUpdateAvailable = chargerItem.isUpdateAvailable,
                isLoading = chargerItem.isLoading
            )

            // Each bind sets a new listener that captures the current item, so a reused holder
            // never reports the charger it showed before; the listener gets a 1000 ms delay and
            // runs in the card view's own scope.
            view.binding.root.setDebounceClickListener(
                scope = view.viewScope(),
                delayMillis = 1000L
            ) {
                onChargerClickListener(chargerItem)
            }
        }
    }

    /**
     * View type ids; getItemViewType and onCreateViewHolder must agree on them, and any other id
     * makes onCreateViewHolder throw.
     */
    companion object {
        private const val HEADER_VIEW_TYPE = 0
        private const val CELL_VIEW_TYPE = 1
        private const val ADD_CHARGER_VIEW_TYPE = 2
    }
}
