package app.base2

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * The progress dialog BaseViewImpl and BaseFragment show while work runs; the user can't cancel it.
 */
class ConnectivityAwareViewState(context: Context) : Dialog(context) {

    init {
        setCancelable(false)
        setContentView(ProgressBar(context))
    }
}
