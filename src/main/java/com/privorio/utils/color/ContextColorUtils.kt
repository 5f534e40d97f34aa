package com.privorio.utils.color

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ContextColorUtils {
    @JvmStatic
    fun getColor(context: Context, @ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)

    @JvmStatic
    fun getColorCompat(context: Context, @ColorRes resId: Int): Int = getColor(context, resId)

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setOnClick(view: View, action: () -> Unit) = view.setOnClickListener { action() }
}
