package app.util

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Runs [action] once and ignores further clicks until [delayMillis] have passed.
fun View.setDebounceClickListener(scope: CoroutineScope, delayMillis: Long, action: () -> Unit) {
  var job: Job? = null

  setOnClickListener {
    if (job != null) {
      return@setOnClickListener
    }

    job =
        scope.launch {
          action()
          delay(delayMillis)
          // job stays set through action and the delay, so clearing it here is what reopens the
          // listener.
          job = null
        }
  }
}
