/*
 * App Startup initializer that calls Talsano.init with the startup context, returning nothing and
 * needing no other initializer first.
 */
package com.privorio.initializers

import android.content.Context
import androidx.startup.Initializer
import com.talsano.surveys.Talsano

class TalsanoInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        Talsano.init(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
