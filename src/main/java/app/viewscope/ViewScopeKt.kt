package app.viewscope

import android.os.Looper
import android.view.View
import android.view.View.OnAttachStateChangeListener

private fun createViewScope(view: View): ViewCoroutineScope {
    val viewScope = ViewCoroutineScope()
    // A detached view gets its binding only when first attached, so the lifecycle owner lookup
    // runs with the view in a window.
    if (view.isAttachedToWindow) {
        ViewScopeBinding(view)
    } else {
        view.addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removed at once so only one binding is made.
                view.removeOnAttachStateChangeListener(this)
                ViewScopeBinding(view)
            }
            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
    view.setTag(R.id.viewScopeKey, viewScope)
    return viewScope
}

/**
 * Returns the [ViewCoroutineScope] bound to the receiver view, creating it on first access.
 * Must be called from the main thread.
 * @see [ViewCoroutineScope]
 */
fun View.viewScope(): ViewCoroutineScope {
    // Throws IllegalArgumentException off the main thread, since the tag read and create are not
    // synchronized.
    require(Looper.getMainLooper() == Looper.myLooper())
    return getTag(R.id.viewScopeKey) as? ViewCoroutineScope ?: createViewScope(this)
}
