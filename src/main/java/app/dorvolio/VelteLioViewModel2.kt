/*
 * Merges navigation events and VelteLio events into one stream by passing each to the sendEvent
 * inherited from ViewModelEventsImpl.
 */
package app.dorvolio

import app.viewmodel.ViewModelEventsImpl as ViewModelEvents

class VelteLioViewModel2 :
    ViewModelEvents<ConnectivityAwareViewModel>(),
    VelteLioEventListener,
    NavigationListener {

    /*
     * region NavigationListener
     */

    override fun onNavigationEvent(event: VelteLioNavigationEvent) {
        // Accepted because VelteLioNavigationEvent extends ConnectivityAwareViewModel.
        sendEvent(event)
    }

    /*
     * endregion
     */

    /*
     * region VelteLioEventListener
     */

    override fun onEvent(event: VelteLioEvent) {
        sendEvent(event)
    }

    /*
     * endregion
     */
}
