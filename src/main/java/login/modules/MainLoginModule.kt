/*
 * Dagger module that casts the Activity to MainLoginActivity and builds a SocialLoginTracker from
 * Analytics and SignInAnalytics.
 */
package login.modules

import android.app.Activity
import app.analytics.Analytics
import app.auth6.SocialLoginTracker
import com.privorio.login.presentation.MainLoginActivity
import dagger.Module
import dagger.Provides
import signin.analytics.SignInAnalytics

@Module
object MainLoginModule {

    /**
     * The as cast throws ClassCastException when a different Activity is bound.
     */
    @Provides
    fun provideMainLoginActivity(activity: Activity) = activity as MainLoginActivity

    @Provides
    fun provideMainLoginPresenter(analytics: Analytics, signInTracker: SignInAnalytics): SocialLoginTracker {
        return SocialLoginTracker(signInTracker = signInTracker, analytics = analytics)
    }
}
