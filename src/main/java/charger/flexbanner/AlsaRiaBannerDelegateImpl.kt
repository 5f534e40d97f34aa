package charger.flexbanner

import app.alsaria.usecase.ShouldShowAlsaRiaBannerUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The flex programs banner of the charger screen: visible while [ShouldShowAlsaRiaBannerUseCase] says
 * so (hidden until its first answer), and a click opens the flex programs.
 */
class AlsaRiaBannerDelegateImpl(
    private val shouldShowAlsaRiaBanner: ShouldShowAlsaRiaBannerUseCase,
) : AlsaRiaBannerDelegate {

    private val bannerVisible = MutableStateFlow(false)
    private var onNavigateToAlsaRia: () -> Unit = {}

    override fun initAlsaRiaBannerDelegate(scope: CoroutineScope, onNavigateToAlsaRia: () -> Unit) {
        this.onNavigateToAlsaRia = onNavigateToAlsaRia
        scope.launch {
            shouldShowAlsaRiaBanner().collect { bannerVisible.value = it }
        }
    }

    override fun observeBannerVisible(): Flow<Boolean> = bannerVisible

    override fun onBannerClicked() {
        onNavigateToAlsaRia()
    }
}
