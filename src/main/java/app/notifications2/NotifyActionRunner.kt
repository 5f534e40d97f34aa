/*
 * Resets the charger session source whenever invoked and does nothing else.
 */
package app.notifications2

import app.session2.ChargerSessionSource

class NotifyActionRunner(
   private val notifyActionRepository: ChargerSessionSource
) {
   operator fun invoke() {
       notifyActionRepository.reset()
   }
}
