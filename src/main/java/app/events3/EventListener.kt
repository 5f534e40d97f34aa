package app.events3

import connectivity.ConnectivityConfig

interface EventListener {
    fun onMapChanged(map: ConnectivityConfig)
    fun onEvent(event: Event)
    fun onError(error: BapiEventResponse)
    /**
     * Every item is accepted unless an implementer overrides this to filter.
     */
    fun acceptItem(item: SizedImageSource) : Boolean { return true }
}
