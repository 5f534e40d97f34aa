// Stand-in for AndroidViewBinding of androidx.compose.ui:ui-viewbinding, which no registry serves
// here: inflates the binding once inside an AndroidView and runs update on it. Inside a fragment it inflates with the
// fragment's inflater, so the fragments of the layout's FragmentContainerViews go to that fragment's child fragments.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {},
) {
    val holder = remember { arrayOfNulls<ViewBinding>(1) }
    val view = LocalView.current
    val parentFragment = remember(view) { runCatching { FragmentManager.findFragment<Fragment>(view) }.getOrNull() }
    AndroidView(
        factory = { context ->
            factory(parentFragment?.layoutInflater ?: LayoutInflater.from(context), FrameLayout(context), false).also { holder[0] = it }.root
        },
        modifier = modifier,
        update = {
            @Suppress("UNCHECKED_CAST")
            (holder[0] as T).update()
        },
    )
}
