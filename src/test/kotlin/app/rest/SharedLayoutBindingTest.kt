package app.rest

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.ui.binding.CellBinding2
import app.ui.binding.CellListBinding
import app.ui.binding.FormScreenBinding2
import app.ui.binding.FragmentContainerBinding3
import app.ui.binding.FragmentContainerBinding4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Each of these bindings casts its layout's root to its own root type: inflating one must find a layout
// of that type with the views it looks up, not the layout of a binding of another root type.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedLayoutBindingTest {
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.privorio.R.style.AppTheme)
    )
    private val parent = FrameLayout(inflater.context)

    @Test
    fun eachBindingInflatesALayoutOfItsRootType() {
        CellBinding2.inflate(inflater, parent, false).let { assertSame(it.root, it.cell) }
        FragmentContainerBinding3.inflate(inflater, parent, false).let { assertSame(it.root, it.container) }
        FragmentContainerBinding4.inflate(inflater, parent, false).let { assertSame(it.root, it.container) }
        FormScreenBinding2.inflate(inflater).let { assertSame(it.root, it.firstButton.parent) }
        // The grid-code features screen shows its cell and its list under its bar, none of the account tab's views
        // (cell_list.xml) that share its root type.
        CellListBinding.inflate(inflater, parent, false).let {
            assertEquals(listOf(it.appBarView, it.cellView, it.recyclerView), (0 until it.root.childCount).map(it.root::getChildAt))
        }
    }
}
