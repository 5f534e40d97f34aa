package com.privorio.utils.color

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ContextColorUtils {
    fun getColor(context: Context, @ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)
}
