/*
 * Supplies Hilt bindings scoped to an activity: the current activity cast to SignUpActivity, and a
 * RegistrationAnalytics built from the injected sign-in tracker and analytics.
 */
package signup.di

import android.app.Activity
import app.analytics.Analytics
import app.registration.analytics.RegistrationAnalytics
import com.privorio.signup.presentation.SignUpActivity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import signin.analytics.SignInAnalytics

@Module
@InstallIn(ActivityComponent::class)
object SignUpModule {

    @Provides
    fun provideAuthViewModel(activity: Activity): SignUpActivity {
        // The cast throws ClassCastException if this component belongs to any other activity.
        return activity as SignUpActivity
    }

    @Provides
    fun createPresenter(analytics: Analytics, signInTracker: SignInAnalytics): RegistrationAnalytics {
        return RegistrationAnalytics(signInTracker, analytics = analytics)
    }
}
