/*
 * Fragment for the grid screen. It inflates a PlainViewBinding and holds a presenter that must be
 * assigned before it is read, because reading a lateinit property first throws. showGridCode
 * receives the grid code and leaves the view unchanged.
 */
package app.grid

import android.view.ViewGroup
import app.base2.BaseViewBindingFragment
import app.ui.binding.PlainViewBinding
import privorio.GridCode

class GridFragment : BaseViewBindingFragment<PlainViewBinding>(), GridView {
    override lateinit var presenter: GridPresenter

    override fun createBinding(container: ViewGroup?) = PlainViewBinding.inflate(layoutInflater, container, false)

    override fun showGridCode(gridCode: GridCode) {
    }

    companion object {
        fun create(): GridFragment {
            return GridFragment()
        }
    }
}
