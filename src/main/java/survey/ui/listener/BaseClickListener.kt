package survey.ui.listener

import android.view.View

/**
 * A click listener for the survey views; subclasses handle the click in onClick.
 */
abstract class BaseClickListener : View.OnClickListener
