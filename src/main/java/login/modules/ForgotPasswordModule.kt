/*
 * Dagger module that casts the Activity to ForgotPasswordActivity and builds a
 * PasswordResetTracker from the injected Analytics.
 */
package login.modules

import android.app.Activity
import app.analytics.Analytics
import app.auth6.PasswordResetTracker
import com.privorio.login.presentation.ForgotPasswordActivity
import dagger.Module
import dagger.Provides

@Module
object ForgotPasswordModule {

    @Provides
    fun provideForgotPasswordActivity(activity: Activity) = activity as ForgotPasswordActivity

    /**
     * Has no scope annotation, so each injection gets a new tracker.
     */
    @Provides
    fun provideForgotPasswordPresenter(analytics: Analytics): PasswordResetTracker {
        return PasswordResetTracker(analytics = analytics)
    }
}
