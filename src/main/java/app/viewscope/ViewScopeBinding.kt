/*
 * Ties a view's scope to two events: detaching cancels only the scope's children, so the scope
 * stays usable after reattaching, while the lifecycle owner's destroy cancels the scope itself and
 * removes the detach listener.
 */
package app.viewscope

import android.view.View
import android.view.View.OnAttachStateChangeListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import java.lang.ref.WeakReference
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren

/**
 * Cancels the view's scope when the view is detached or its lifecycle owner is destroyed.
 */
internal class ViewScopeBinding(view: View) {
    /**
     * Held weakly, so the observer does not keep the view alive; once it is collected, onDestroy
     * does nothing.
     */
    val viewRef = WeakReference(view)
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            val boundView = viewRef.get()
            if (boundView != null) {
                boundView.viewScope().cancel()
                boundView.removeOnAttachStateChangeListener(attachListener)
            }
        }
    }
    val attachListener: OnAttachStateChangeListener = ViewAttachListener()

    init {
        // Without a lifecycle owner in the view tree, only the detach listener is installed.
        view.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
        view.addOnAttachStateChangeListener(attachListener)
    }

    private class ViewAttachListener : OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
            v.viewScope().coroutineContext.cancelChildren()
        }
    }
}
