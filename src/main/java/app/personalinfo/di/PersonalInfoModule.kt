/*
 * Supplies personal-info dependencies as plain factory functions: an activity cast, a new
 * PersonalInfoServiceImpl on each call, and a loader built around the repository.
 */
package app.personalinfo.di

import android.app.Activity
import app.personalinfo.PersonalInfoLoader
import app.personalinfo.data.PersonalInfoRepository
import app.personalinfo.service.PersonalInfoService
import app.personalinfo.service.PersonalInfoServiceImpl
import com.privorio.user_config.personal_info.presentation.PersonalInfoActivity

object PersonalInfoModule {

    /**
     * The cast throws ClassCastException when the activity is not a PersonalInfoActivity.
     */
    fun providePersonalInfoActivity(activity: Activity): PersonalInfoActivity =
        (activity as PersonalInfoActivity)

    fun providePersonalInfoService(): PersonalInfoService = PersonalInfoServiceImpl()

    /**
     * Returns a PersonalInfoLoader wrapping the repository, not the repository itself.
     */
    fun providePersonalInfoRepository(
        repository: PersonalInfoRepository
    ): PersonalInfoLoader = PersonalInfoLoader(
        repository
    )

}
