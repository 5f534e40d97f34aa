/*
 * Static wrappers, callable from Java, over ContextCompat.getColor and the view extension
 * functions for visibility and clicks; getColorCompat makes the same call as getColor.
 */
package com.privorio.utils.color

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import extensions.hide
import extensions.onClick
import extensions.setVisible
import extensions.show

object ContextColorUtils {
    @JvmStatic
    fun getColor(context: Context, @ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)

    @JvmStatic
    fun getColorCompat(context: Context, @ColorRes resId: Int): Int = getColor(context, resId)

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun setOnClick(view: View, action: () -> Unit) = view.onClick(action)
}
