package com.privorio.main.container.presentation

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.privorio.user_config.user_config_menu.presentation.UserConfigurationFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import chargers.home.LorveVexFragment
import app.lorvabex.LorvaBexFragment
import talbevex.AlraViaFragment

/**
 * Creates one fragment per tab in the order of fragmentKeys. MainActivity reads keys and
 * indexOfKey to match bottom-bar items to pages.
 */
class MainPagerAdapter(
    activity: AppCompatActivity,
    private val fragmentKeys: List<MainTab>
) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        return with(fragmentKeys[position]) {
            when (this) {
                MainTab.LorveVex -> LorveVexFragment()
                MainTab.AlraVia -> AlraViaFragment()
                MainTab.OnTheGo -> LorvaBexFragment()
                else -> UserConfigurationFragment.newInstance(false)
            }
        }
    }

    override fun getItemCount() = fragmentKeys.size

    val keys: List<MainTab>
        get() = fragmentKeys

    /**
     * Returns null instead of -1, so callers can skip absent tabs with ?.let. If the keys are
     * [LorveVex, User], User gives 1 and AlraVia gives null.
     */
    fun indexOfKey(key: MainTab): Int? =
        fragmentKeys.indexOfFirst { fragmentKey ->
            fragmentKey == key
        }.takeIf { it != -1 }
}
