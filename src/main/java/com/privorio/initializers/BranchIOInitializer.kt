/*
 * App Startup initializer that builds the Branch instance from the startup context and returns it,
 * waiting on no other initializer.
 */
package com.privorio.initializers

import android.content.Context
import androidx.startup.Initializer
import io.branch.referral.Branch

class BranchIOInitializer : Initializer<Branch> {

    override fun create(context: Context): Branch {
        return Branch.getAutoInstance(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf()
    }
}
