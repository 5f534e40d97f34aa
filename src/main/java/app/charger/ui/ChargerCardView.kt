/*
 * Shows one charger as a card: name, image, status tag, two connectivity badges, an update badge
 * and a secondary label, all driven by assigning a CellSoldeLor model. The model setter pushes
 * each field into the bound views through small helpers, each of which makes its view visible or
 * gone. The call order matters because the loading helper hides views that earlier helpers may
 * have shown.
 */
package app.charger.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import zenratra.CellSoldeLor as ChargerCardComponentModel
import app.extensions.loadImage
import app.ui.binding.BadgeStatusBinding
import extensions.setVisible as setVisibleOrGone
import app.ui.tag.VelteLio
import badge.BadgeType

class ChargerCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    attachToRoot: Boolean = true,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated into this view at construction, so the binding exists before any
     * model is assigned.
     */
    val binding = BadgeStatusBinding.inflate(LayoutInflater.from(context), this, attachToRoot)

    var cellSoldeLor: ChargerCardComponentModel? = null
        set(value) {
            // A null model leaves every view as it was and only clears the stored field.
            value?.let {
                binding.primaryLabel.text = it.name
                binding.iconView.loadImage(it.imageUrl)
                setupVelteLioTag(it.status)
                setupBluetoothConnectionBadge(it.bluetoothConnectionBadge)
                setupInternetConnectionBadge(it.internetConnectionBadge)
                // Runs after the tag and badge setup, so while loading, showPlaceholders hides
                // what they just showed. The update badge and secondary label are set after this
                // and are not hidden by it.
                setupLoadingState(it.isLoading)
                setupUpdateAvailableBadge(it.isUpdateAvailable)
                updateConnectionViaLabel(it.bluetoothConnectionBadge, it.internetConnectionBadge)
            }

            field = value
        }

    /**
     * The secondary label shows when at least one connection badge exists. For example, a
     * Bluetooth badge with a null internet badge still shows it.
     */
    private fun updateConnectionViaLabel(bluetoothBadge: BadgeType?, internetBadge: BadgeType?) {
        binding.secondaryLabel.visibility = when {
            bluetoothBadge != null || internetBadge != null -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun setupLoadingState(isLoading: Boolean) {
        if (isLoading) showPlaceholders() else hideLoading()
    }

    private fun hideLoading() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Hiding the tag, badges and label leaves only the name, image and progress bar visible while
     * loading.
     */
    private fun showPlaceholders() {
        binding.apply {
            progressBar.visibility = View.VISIBLE
            tagStatus.visibility = View.GONE
            connectivityBadge.visibility = View.GONE
            secondConnectivityBadge.visibility = View.GONE
            secondaryLabel.visibility = View.GONE
            downloadBadge.visibility = View.GONE
        }
    }

    private fun setupVelteLioTag(status: VelteLio?) = binding.tagStatus.run {
        if (status != null) {
            setup(status)
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    /**
     * The internet badge goes into connectivityBadge, while the Bluetooth badge below uses
     * secondConnectivityBadge.
     */
    private fun setupInternetConnectionBadge(connectivityBadge: BadgeType?) =
        binding.connectivityBadge.run {
            if (connectivityBadge != null) {
                setup(connectivityBadge)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

    private fun setupBluetoothConnectionBadge(connectivityBadge: BadgeType?) =
        binding.secondConnectivityBadge.run {
            if (connectivityBadge != null) {
                setup(connectivityBadge)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

    private fun setupUpdateAvailableBadge(isUpdateAvailable: Boolean) =
        binding.downloadBadge.setVisibleOrGone(isUpdateAvailable)
}
