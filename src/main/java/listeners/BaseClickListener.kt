package listeners

import android.view.View

/**
 * Passes each click of the view on to handleClick.
 */
abstract class BaseClickListener : View.OnClickListener {

    override fun onClick(v: View?) = handleClick(v)

    abstract fun handleClick(v: View?)
}
