/*
 * A TabLayout that acts as a segmented control. When inflated, it reads tab titles and an enabled
 * flag from XML attributes, builds one custom tab view per title and registers itself as its own
 * selection listener. The position of each selection is passed on to segmentedControlListener, and
 * each unselect recomputes which divider decorations show around the selected tab. Callers can
 * also use setupTabs, setIsEnabled and selectTab after construction.
 */
package com.privorio.uikit.atoms.atom_segmented_control

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import com.privorio.uikit.atoms.atom_label.LabelAtom
import databinding.AtomSegmentedControlTabBinding
import app.ui.extensions.getColor as getColorCompat
import extensions.hide
import app.ui.segmented.SegmentedControlModel
import resources.AtomBatteryStyleable
import resources.ColorRes
import resources.DrawableRes
import resources.Id

class SegmentedControlAtom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context,attrs,defStyleAttr), TabLayout.OnTabSelectedListener {

    /**
     * Receives the zero-based position of each newly selected tab; while it is null, selections
     * are not reported to anyone.
     */
    var segmentedControlListener: ((index: Int) -> Unit)? = null

    init {
        setup(attrs)
    }

    /**
     * Reads the styled attributes once and recycles the TypedArray right after applyStyle, so
     * nothing may keep the array for later reads.
     */
    private fun setup(attrs: AttributeSet?) {
        val arr = context.obtainStyledAttributes(attrs, AtomBatteryStyleable.segmentedControl)
        applyStyle(arr)
        arr.recycle()
    }

    /**
     * Background and indicator are set before any tab exists; the tabs are then built and their
     * labels coloured from the enabled flag read from XML.
     */
    private fun applyStyle(style: TypedArray){
        applyBackground()
        applyIndicator()
        val config = readConfig(style)
        setupTabs(config.tabTitles)
        setIsEnabled(config.isEnabled)
    }

    private fun applyBackground() {
        // A null ripple colour removes the touch ripple from the tabs.
        tabRippleColor = null
        background = ResourcesCompat.getDrawable(resources, DrawableRes.segmentedControlBackground, null)
    }

    private fun applyIndicator(){
        setSelectedTabIndicatorColor(Color.TRANSPARENT)
        setSelectedTabIndicatorGravity(INDICATOR_GRAVITY_CENTER)
        setTabIndicatorFullWidth(true)
        setSelectedTabIndicator(ResourcesCompat.getDrawable(resources, DrawableRes.segmentedControlIndicator, context.theme))
    }

    private fun readConfig(style: TypedArray): SegmentedControlModel {
        return SegmentedControlModel(
            readTitles(style),
            readEnabled(style)
        )
    }

    /**
     * A missing titles attribute gives null and so an empty list; any exception is printed and
     * also gives an empty list, which leaves the control without tabs.
     */
    private fun readTitles(style: TypedArray): List<String> {
        return try{
            style.getTextArray(AtomBatteryStyleable.segmentedControlTitles)?.map { str ->
                str.toString()
            } ?: emptyList()
        } catch (exception: Throwable){
            println(exception.message)
            emptyList()
        }
    }

    /**
     * Defaults to enabled both when the attribute is absent and when reading it throws.
     */
    private fun readEnabled(style: TypedArray): Boolean {
        return try {
            style.getBoolean(AtomBatteryStyleable.segmentedControlEnabled, true)
        } catch (exception: Throwable){
            print(exception.message)
            true
        }
    }

    /**
     * Replaces all existing tabs with one tab per title, in list order; an empty list leaves no
     * tabs. Listener registration and the decoration pass run only after every tab is added,
     * because refreshTabs looks at neighbours by position.
     */
    fun setupTabs(titles: List<String>) {
        removeAllTabs()
        titles.forEach { tabTitle ->
            addTab(
                createTab(tabTitle)
            )
        }
        registerListeners()
        refreshTabs()
    }

    /**
     * Turns clickability off or on for every touchable descendant and recolours each tab's label,
     * skipping tabs whose custom view lacks the label id. The view's own enabled state is left as
     * it is.
     */
    fun setIsEnabled(isEnabled: Boolean) {
        touchables.forEach { view ->
            view.isClickable = isEnabled
        }

        (0 until tabCount).forEach { index ->
            getTabAt(index)?.let { tab ->
                tab.customView?.let { view ->
                    view.findViewById<LabelAtom>(Id.labelTitle)?.let { label ->
                        applyLabelColor(label, isEnabled)
                    }
                }
            }
        }
    }

    /**
     * Enabled labels get a state list with default, pressed and disabled colours; disabled labels
     * get the single disabled colour, so they do not change when pressed.
     */
    private fun applyLabelColor(label: LabelAtom, isEnabled: Boolean){
        if(isEnabled){
            setLabelColorStates(
                label,
                label.context.getColor(ColorRes.labelDefault),
                label.context.getColor(ColorRes.labelPressed),
                label.context.getColor(ColorRes.labelDisabled),
            )
        } else label.setTextColor(label.context.getColorCompat(ColorRes.labelDisabled))
    }

    private fun setLabelColorStates(label: LabelAtom, defaultColor: Int, pressedColor: Int, disabledColor: Int) {
        // ColorStateList uses the first spec that matches, so pressed is listed first to win over
        // the plain enabled entry; a pressed, enabled label therefore shows pressedColor.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled),
        )

        val colors = intArrayOf(
            pressedColor,
            disabledColor,
            defaultColor
        )

        label.setTextColor(ColorStateList(states, colors))
    }

    // Removes first so that repeated setupTabs calls do not register this listener twice
    private fun registerListeners(){
        removeOnTabSelectedListener(this)
        addOnTabSelectedListener(this)
    }

    private fun createTab(title: String): Tab {
        // Inflated without attaching, so the root can be handed to the tab as its custom view.
        val tabView = AtomSegmentedControlTabBinding.inflate(LayoutInflater.from(context), this@SegmentedControlAtom, false)
        tabView.atmLabelTitle.setText(title)
        // Colours the label from this view's current enabled state, not from the value read from
        // XML.
        applyLabelColor(tabView.atmLabelTitle, isEnabled)
        val tab = newTab()
        tab.setCustomView(tabView.root)
        (tabView.root.parent as? ViewGroup)?.setPadding(0,0,0,0)
        return tab
    }

    // Hides the decorations of the selected tab, of the outer tabs and the ones facing the selected tab
    private fun refreshTabs() {
        (0 until tabCount).forEach { index ->
            getTabAt(index)?.let { tab ->
                when {
                    tab.isSelected -> hideTabDecorations(tab)
                    // Edge tabs always have their decorations hidden. With four tabs and index 1
                    // selected: tab 0 is an edge and tab 1 is selected, so both are hidden; tab 2
                    // follows the selected tab, so only its second decoration shows; tab 3 is last
                    // and hidden.
                    index <= 0 || index >= tabCount - 1 -> hideTabDecorations(tab)
                    // By this branch the tab is neither selected nor at an edge, so the neighbours
                    // at position - 1 and + 1 both exist.
                    isPreviousSelected(tab) -> {
                        hideFirstDecoration(tab)
                        showSecondDecoration(tab)
                    }
                    isNextSelected(tab) -> {
                        hideSecondDecoration(tab)
                        showFirstDecoration(tab)
                    }
                    else -> showTabDecorations(tab)
                }
            }
        }
    }

    /**
     * getTabAt returns null for an out-of-range position, so the null check also covers position -
     * 1 on the first tab.
     */
    private fun isPreviousSelected(tab: Tab):Boolean{
        val previousTab = getTabAt(tab.position - 1)
        return previousTab != null && previousTab.isSelected
    }

    private fun isNextSelected(tab: Tab):Boolean{
        val nextTab = getTabAt(tab.position + 1)
        return nextTab != null && nextTab.isSelected
    }

    private fun hideTabDecorations(tab: Tab){
        hideFirstDecoration(tab)
        hideSecondDecoration(tab)
    }

    private fun showTabDecorations(tab: Tab){
        showFirstDecoration(tab)
        showSecondDecoration(tab)
    }

    private fun showFirstDecoration(tab: Tab){
        tab.customView?.let { views ->
            views.findViewById<View>(Id.firstDecoration)?.let { decoration ->
                decoration.visibility = View.VISIBLE
            }
        }
    }

    private fun showSecondDecoration(tab: Tab){
        tab.customView?.let { views ->
            views.findViewById<View>(Id.secondDecoration)?.let { decoration ->
                decoration.visibility = View.VISIBLE
            }
        }
    }

    private fun hideFirstDecoration(tab: Tab){
        tab.customView?.let { views ->
            views.findViewById<View>(Id.firstDecoration)?.let { decoration ->
                decoration.hide()
            }
        }
    }

    private fun hideSecondDecoration(tab: Tab){
        tab.customView?.let { views ->
            views.findViewById<View>(Id.secondDecoration)?.let { decoration ->
                decoration.hide()
            }
        }
    }

    /**
     * Only reports the position; the decorations are updated in onTabUnselected.
     */
    override fun onTabSelected(tab: Tab?) {
        tab?.let {
            segmentedControlListener?.invoke(tab.position)
        }
    }

    override fun onTabUnselected(tab: Tab?) {
        refreshTabs()
    }

    /**
     * Tapping the tab that is already selected triggers neither the listener nor a refresh.
     */
    override fun onTabReselected(tab: Tab?) { }

    /**
     * An out-of-range index is ignored; a valid one is selected through TabLayout and so reaches
     * the listener methods above.
     */
    fun selectTab(index: Int){
        getTabAt(index)?.select()
    }
}
