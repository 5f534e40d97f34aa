package com.privorio.initializers

import android.content.Context
import androidx.startup.Initializer
import com.privorio.PrivorioInfo
import logging.LogState

class LogInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // Logging state is read once at startup; later changes in PrivorioInfo aren't reapplied
        // here.
        val enable = isLoggingEnabled()
        LogState.enable(enable)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    private fun isLoggingEnabled(): Boolean {
        return PrivorioInfo.isLogEnabled()
    }
}
