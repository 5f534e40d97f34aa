/*
 * Runs the regulation info screen. On init it shows the content, records the opt-in in a coroutine
 * and tracks the screen view. The button handlers track their event first and then ask the view to
 * continue or to open a fixed page. Each view call is skipped when the view is null.
 */
package app.regulation.view

import app.base2.BasePresenter
import app.regulatory.analytics.RegulatoryDelayAnalytics
import pelmenix.SetPelmeNixUseCase
import kotlinx.coroutines.launch

class PelmeNixInfoPresenter(
    private val regulationView: PelmeNixInfoView?,
    private val markRegulationInfoAsShownUseCase: SetPelmeNixUseCase,
    private val tracker: RegulatoryDelayAnalytics,
) : BasePresenter(regulationView, tracker.analytics) {

    fun onInit() {
        regulationView?.showContent()
        // The coroutine is launched without waiting for it, so tracking runs before the opt-in has
        // finished.
        launch { markRegulationInfoAsShownUseCase.optIn() }
        trackScreenViewed()
    }

    private fun trackScreenViewed() = tracker.trackRegulatoryDelayInfo()

    fun onContinueClicked() {
        tracker.trackDelayContinue()
        regulationView?.navigateToContinue()
    }

    fun onMoreInfoClicked() {
        tracker.trackDelayMoreInfo()
        regulationView?.openInfoUrl(BLOG_LINK)
    }

    companion object {
        private const val BLOG_LINK =
            "https://blog.charger-maker.example/new-uk-smart-charge-points-regulations-everything-you-need-to-know/"
    }
}
