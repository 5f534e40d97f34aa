/*
 * Extends the Material bottom navigation view with two read-only accessors: the currently selected
 * menu item id, and the ids of the item views. The item ids are read in on-screen order from the
 * view's first child, which the code casts to the menu view.
 */
package com.privorio.uikit.atoms.atom_bottom_nav

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavAtom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomNavigationView(context, attrs, defStyleAttr) {

    val currentTabMenuId: Int
        get() = selectedItemId

    val tabIds: List<Int>
        get() {
            val list = mutableListOf<Int>()
            // Child 0 is taken to be the menu view; if another child sits first, the cast throws
            // ClassCastException.
            val bottomNavigationMenuView = getChildAt(0) as BottomNavigationMenuView
            for (itemIndex in 0.until(bottomNavigationMenuView.childCount)) {
                val navigationBarItemView = bottomNavigationMenuView.getChildAt(itemIndex) as BottomNavigationItemView
                list.add(navigationBarItemView.id)
            }
            return list
        }
}
