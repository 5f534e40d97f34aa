package survey.base

import android.view.View

/**
 * Passes each click of the view on to onViewClicked.
 */
abstract class BaseClickListener : View.OnClickListener {

    override fun onClick(view: View) = onViewClicked(view)

    abstract fun onViewClicked(view: View)
}
