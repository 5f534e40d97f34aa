package app.onboarding3

import android.app.Activity
import com.privorio.onboarding.presentation.OnboardingActivity

/**
 * Converte um `Activity` no [OnboardingActivity] específico, desde que o Activity atual
 * seja de fato uma instância de [OnboardingActivity].
 *
 * @throws ClassCastException se a Activity não for uma instância de [OnboardingActivity].
 */
internal object OnboardingActivityCaster {

    fun toOnboardingActivity(activity: Activity): OnboardingActivity {
        // There is no safe cast here, so callers must only pass an Activity that really is an
        // OnboardingActivity.
        return activity as OnboardingActivity
    }
}
