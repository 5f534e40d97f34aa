/*
 * Calls action at each resume. The lateinit action must be set before the first resume.
 */
package com.privorio.common.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class OnResumeObserver : DefaultLifecycleObserver {

    lateinit var action: () -> Unit

    override fun onResume(owner: LifecycleOwner) {
        action()
    }
}
