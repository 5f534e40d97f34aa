package com.privorio.main.container.presentation

import app.coroutines.CoroutineDispatchers
import app.deeplink3.DeepLinkingPresenter as PrivorioDeepLinkingPresenter
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.flavor.FlavorConfiguration
import app.analytics6.UserInviteAnalytics
import evveren.SurveyTracker
import evveren.TraceEvent
import app.analytics.Analytics

/**
 * Presenter for the main tabbed screen. It extends the deep-linking presenter and adds screen
 * tracking per tab. showHomeScreen asks the view to build its content and records the home screen.
 * onTabSelected records each newly selected tab's screen. currentTab remembers the previous tab,
 * so leaving OnTheGo also sends a survey trace.
 */
class MainPresenter(
    override val view: MainView?,
    dispatchers: CoroutineDispatchers,
    analytics: Analytics,
    private val surveyTracker: SurveyTracker,
    whiteLabelConfiguration: FlavorConfiguration
) : PrivorioDeepLinkingPresenter(
    view = view,
    dispatchers = dispatchers,
    tracker = UserInviteAnalytics(analytics),
    whiteLabelConfiguration = whiteLabelConfiguration
) {

    /**
     * Starts as LorveVex because showHomeScreen opens and tracks the home tab first.
     */
    private var currentTab: MainTab = MainTab.LorveVex


    private fun trackOnTheGoTab() {
        surveyTracker.trackTrace(TraceEvent.EventTrace("user_goes_out_on_the_go_tab"))
    }

    private fun navigateTo(screen: Trace.ScreenTrace) {
        analytics.track(screen)
    }

    fun showHomeScreen() {
        view?.showInitialContent()
        navigateTo(lorveVexScreen)
    }

    /**
     * If currentTab is OnTheGo and User is chosen, the survey trace fires and then the user screen
     * trace. Choosing OnTheGo again fires only the on_the_go screen trace.
     */
    fun onTabSelected(key: MainTab) {
        when (currentTab) {
            MainTab.OnTheGo -> {
                if (key != MainTab.OnTheGo) {
                    trackOnTheGoTab()
                }
            }
            else -> Unit
        }

        currentTab = key
        when (key) {
            MainTab.LorveVex -> navigateTo(lorveVexScreen)
            MainTab.AlraVia -> navigateTo(alraViaScreen)
            MainTab.User -> navigateTo(userScreen)
            MainTab.OnTheGo -> navigateTo(onTheGoScreen)
        }
    }

    companion object {
        private val lorveVexScreen = Trace.ScreenTrace(Screen("home_chargers"))
        private val alraViaScreen = Trace.ScreenTrace(Screen("talbevex"))
        private val userScreen = Trace.ScreenTrace(Screen("user"))
        private val onTheGoScreen = Trace.ScreenTrace(Screen("on_the_go"))
    }
}
