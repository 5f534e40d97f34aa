/*
 * Dagger module that exposes the bound Activity as EmailLoginActivity; any other Activity type
 * fails the cast.
 */
package login.modules

import android.app.Activity
import com.privorio.login.presentation.EmailLoginActivity
import dagger.Module
import dagger.Provides

@Module
object EmailLoginModule {

    @Provides
    fun provideEmailLoginActivity(activity: Activity) = activity as EmailLoginActivity
}
