/*
 * A Material AppBarLayout that inflates a layout holding a TopNavigationBarMolecule and passes
 * title text, title visibility, and start and end button modes and click listeners straight
 * through to it. At construction it turns on lift-on-scroll and reads its styled attributes once.
 * The XML values therefore act as initial state that the public setters can later override.
 */
package com.privorio.uikit.organisms.organism_app_bar

import TC.AtomBatteryStyleable
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.appbar.AppBarLayout
import com.privorio.uikit.molecules.molecule_top_navigation_bar.TopNavigationBarMolecule
import ui.binding.AppBarBinding

class AppBarOrganism(
    context: Context,
    attrs: AttributeSet?,
) : AppBarLayout(context, attrs) {

    /**
     * Declared above the init block, so it is already inflated and attached when setup reaches the
     * navigation bar; property initializers run in source order.
     */
    private val binding: AppBarBinding = AppBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setup(attrs)
    }

    fun setTitle(title: String) {
        binding.navigationBar.setTitle(title)
    }

    fun setTitle(@StringRes titleRes: Int) {
        binding.navigationBar.setTitle(context.getString(titleRes))
    }

    fun setTitleVisible(visible: Boolean) {
        binding.navigationBar.setTitleVisible(visible)
    }

    fun setEndButtonClick(listener: View.OnClickListener) {
        binding.navigationBar.setEndButtonClick(listener)
    }

    fun setEndButtonMode(mode: TopNavigationBarMolecule.EndButtonMode) {
        binding.navigationBar.setEndButtonMode(mode)
    }

    fun setStartButtonClick(listener: View.OnClickListener) {
        binding.navigationBar.setStartButtonClick(listener)
    }

    fun setStartButtonMode(mode: TopNavigationBarMolecule.StartButtonMode) {
        binding.navigationBar.setStartButtonMode(mode)
    }

    private fun applyAttributes(typedArray: TypedArray) {
        readStartButton(typedArray)
        readEndButton(typedArray)
        readTitle(typedArray)
    }

    /**
     * A missing startButtonMode attribute falls back to the CLOSE value, so the start button shows
     * CLOSE unless the XML picks another mode.
     */
    private fun readStartButton(typedArray: TypedArray) {
        val closeValue = TopNavigationBarMolecule.StartButtonMode.CLOSE.value
        val value = typedArray.getInt(AtomBatteryStyleable.AppBarOrganism_startButtonMode, closeValue)
        val mode = TopNavigationBarMolecule.StartButtonMode.fromValue(value)
        setStartButtonMode(mode)
    }

    /**
     * Without an endButtonMode attribute the NONE value is used.
     */
    private fun readEndButton(typedArray: TypedArray) {
        val noneValue = TopNavigationBarMolecule.EndButtonMode.NONE.value
        val value = typedArray.getInt(AtomBatteryStyleable.AppBarOrganism_endButtonMode, noneValue)
        val mode = TopNavigationBarMolecule.EndButtonMode.fromValue(value)
        setEndButtonMode(mode)
    }

    /**
     * The title is set only when the attribute is present, while visibility defaults to true. A
     * bar with no title attributes stays visible with whatever text the navigation bar already
     * had.
     */
    private fun readTitle(typedArray: TypedArray) {
        typedArray.getString(AtomBatteryStyleable.AppBarOrganism_title)?.let {
            setTitle(it)
        }
        val isTitleVisible = typedArray.getBoolean(AtomBatteryStyleable.AppBarOrganism_titleVisible, true)
        setTitleVisible(isTitleVisible)
    }

    private fun setup(attrs: AttributeSet?) {
        isLiftOnScroll = true
        val typedArray = context.obtainStyledAttributes(attrs, AtomBatteryStyleable.AppBarOrganism)
        applyAttributes(typedArray)
        // Recycled only after all three readers finish, because a TypedArray must not be read once
        // it is recycled.
        typedArray.recycle()
    }
}
