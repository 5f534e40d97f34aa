/*
 * Turns each splash event into the analytics screen name it leads to, or null for events that open
 * no screen.
 */
package splash.analytics

import com.privorio.splash.presentation.SplashEvent

class SplashEventMapper {
    
    fun screenName(event: SplashEvent): String? {
        return when (event) {
            // There is no else branch, so this expression compiles only while every SplashEvent
            // case is listed. A new case must be mapped here, or grouped with the null cases.
            SplashEvent.RequestRemoteConfig,
            SplashEvent.RecoverIntentData,
            SplashEvent.SplashReady,
            SplashEvent.ActivityClosed -> null
            
            SplashEvent.ShowAppUpdateDialog -> "new_required_version_available"
            SplashEvent.ShowNewAppVersionDialog -> "new_version_available"

            SplashEvent.ShowError -> "play_store"
            SplashEvent.OpenMainLogin -> "social_login"
            SplashEvent.OpenEmailLogin -> "login"
            is SplashEvent.OpenCaldeRio -> "charger_list"
            is SplashEvent.OpenOnBoarding -> "on_boarding"
            is SplashEvent.OpenPayments -> "notification_payments"
        }
    }
}
