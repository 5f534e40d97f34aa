/*
 * Binds a view's coroutineScope to both its window attachment and its view-tree lifecycle owner.
 * When the view detaches from the window, the scope's context is cancelled. When the owner is
 * destroyed, the scope is cancelled and the attach listener is removed. The view is held weakly,
 * so destroy does nothing once the view has been collected.
 */
package com.privorio.common.coroutines

import android.view.View
import android.view.View.OnAttachStateChangeListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import java.lang.ref.WeakReference
import kotlinx.coroutines.cancel

internal class AttachableView(view: View) {
    private val viewRef = WeakReference(view)

    /**
     * attachListener is declared below, but it is only read when onDestroy runs, which happens
     * after construction has finished.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            viewRef.get()?.let { view ->
                view.coroutineScope.cancel()
                view.removeOnAttachStateChangeListener(attachListener)
            }
        }
    }

    private val attachListener: OnAttachStateChangeListener = AttachStateListener()

    /**
     * Runs after both listeners are initialized, because initializers run in declaration order. If
     * the view has no tree lifecycle owner yet, only detaching can cancel the scope.
     */
    init {
        view.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
        view.addOnAttachStateChangeListener(attachListener)
    }

    fun getAttachListener(): OnAttachStateChangeListener {
        return attachListener
    }

    fun getViewRef(): WeakReference<View> {
        return viewRef
    }

    class AttachStateListener : OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        // Cancels the coroutines bound to the view once it leaves the window.
        override fun onViewDetachedFromWindow(v: View) {
            v.coroutineScope.coroutineContext.cancel()
        }
    }
}
