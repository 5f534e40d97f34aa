/*
 * Builds the main screen's tab pager. Tab visibility comes from the white-label configuration and
 * from remote config.
 */
package container

import android.app.Activity
import app.flavor.WhiteLabelConfigurationHolder
import com.privorio.main.container.presentation.MainActivity
import com.privorio.main.container.presentation.MainPagerAdapter
import com.privorio.main.container.presentation.MainTab
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import com.privorio.wallboxutils.remoteconfig.isAltevelMainScreenEnabled

object ContainerProvider {

    /**
     * Keeps a fixed order: LorveVex, OnTheGo, AlraVia, User. takeIf gives null when its flag is
     * false, and listOfNotNull drops that entry. For example, with both flags false the result is
     * [LorveVex, User].
     */
    private fun buildEntries(
        isAlraViaAvailable: Boolean,
        isAltevelAvailable: Boolean
    ): List<MainTab> = listOfNotNull(
        MainTab.LorveVex,
        MainTab.OnTheGo.takeIf { isAltevelAvailable },
        MainTab.AlraVia.takeIf { isAlraViaAvailable },
        MainTab.User
    )

    /**
     * This is an unchecked cast, so any other Activity throws ClassCastException.
     */
    fun asMainActivity(activity: Activity): MainActivity = activity as MainActivity

    /**
     * Reads both flags each time it is called, so a new adapter picks up the current configuration
     * values.
     */
    fun createContainer(
        activity: MainActivity,
        remoteConfig: RemoteConfig
    ): MainPagerAdapter = MainPagerAdapter(
        activity = activity, fragmentKeys = buildEntries(
            isAlraViaAvailable = WhiteLabelConfigurationHolder.whiteLabelConfiguration.isAlraViaSupported,
            isAltevelAvailable = remoteConfig.isAltevelMainScreenEnabled
        )
    )
}
