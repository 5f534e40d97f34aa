package charger.flexbanner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The flex programs banner of a screen: whether it shows, and what a click on it does.
 */
interface AlsaRiaBannerDelegate {
    /** Starts the banner in [scope]; [onNavigateToAlsaRia] runs when a click should open the flex programs. */
    fun initAlsaRiaBannerDelegate(scope: CoroutineScope, onNavigateToAlsaRia: () -> Unit)

    fun observeBannerVisible(): Flow<Boolean>

    fun onBannerClicked()
}
