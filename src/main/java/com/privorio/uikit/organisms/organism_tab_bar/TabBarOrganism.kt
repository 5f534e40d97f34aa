/*
 * Builds a Material TabLayout from a TabBarModel and marks the selected tab by swapping the text
 * appearance of its TextView. selectedIndex remembers which tab currently has the selected style
 * so refreshSelectedTab can restore the old one before styling the new one. setup must be called
 * to create the tabs; the click listener is added only after the initial selection, so that
 * selection does not call onTabClicked.
 */
package com.privorio.uikit.organisms.organism_tab_bar

import uikit.ColorRes
import uikit.DrawableRes
import uikit.LayoutRes
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import ui.binding.TabBarBinding
import ui.tabbar.TabBarModel

class TabBarOrganism @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Position whose text currently carries the selected appearance, not always the TabLayout's
     * own selection.
     */
    private var selectedIndex = 0
    private val binding: TabBarBinding = TabBarBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    val tabLayout
        get() = binding.tabLayout

    private fun refreshSelectedTab() {
        val tabLayout = binding.tabLayout

        setTabSelected(selectedIndex, false)
        // Old tab first, then new, so when both positions are the same it ends up styled as
        // selected.
        setTabSelected(tabLayout.selectedTabPosition, true)
        selectedIndex = tabLayout.selectedTabPosition
    }

    private fun applyModel(model: TabBarModel) {
        // Each setup call appends these tabs to any already present and adds one more listener.
        model.items.forEach { item ->
            addTab(item)
        }
        selectedIndex = model.selectedPosition
        val selected = selectedIndex
        val newTab = binding.tabLayout.getTabAt(selected)

        tabLayout.selectTab(newTab)

        styleTabs()
        setupListener(model.onTabClicked)
        // The text style is reapplied once the tab views have been laid out.
        Handler(Looper.getMainLooper()).postDelayed({
            // Reads selectedIndex when the delay ends, not the value at posting time.
            setTabSelected(selectedIndex, true)
        }, 200)
    }

    fun setup(model: TabBarModel) {
        applyModel(model)
    }

    private fun addTab(title: String) {
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText(title)
        )
    }

    private fun setTabSelected(position: Int, isSelected: Boolean) {
        // The TabLayout's first child holds one view per tab, in tab order, whose TextView
        // children carry the title.
        val tabStrip = binding.tabLayout.getChildAt(0) as ViewGroup
        // A position with no tab view (such as -1 or past the end) gives null, and the call does
        // nothing.
        val tabView = tabStrip.getChildAt(position) as ViewGroup?

        if (tabView != null) {
            for (i in 0 until tabView.childCount) {
                val child = tabView.getChildAt(i)
                if (child is TextView) {
                    if (isSelected) {
                        child.setTextAppearance(LayoutRes.selectedTabText)
                    } else {
                        child.setTextAppearance(LayoutRes.unselectedTabText)
                    }
                }
            }
        }
    }

    private fun styleTabs() {
        binding.tabLayout.run {
            val stateColor = context.getColor(ColorRes.tabAccent)
            // Normal and selected text use the same color, so only the text appearance set by
            // setTabSelected tells the tabs apart.
            setTabTextColors(stateColor, stateColor)
            setSelectedTabIndicatorColor(stateColor)
            setBackgroundResource(DrawableRes.tabBarBackground)
            tabRippleColor =
                ColorStateList.valueOf(context.getColor(ColorRes.tabRipple))
        }
    }

    private fun setupListener(onTabClicked: (Int) -> Unit) {
        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    refreshSelectedTab()
                    // Restyles before calling back, and reports selectedTabPosition instead of
                    // reading the passed tab.
                    onTabClicked(binding.tabLayout.selectedTabPosition)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            }
        )
    }
}
