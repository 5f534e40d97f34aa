package talsano.view

import android.view.View

/**
 * Passes each click of the view on to onClicked.
 */
abstract class BaseClickListener : View.OnClickListener {

    override fun onClick(v: View) = onClicked(v)

    abstract fun onClicked(v: View)
}
