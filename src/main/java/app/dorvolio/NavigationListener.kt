package app.dorvolio

interface NavigationListener {
    /**
     * VelteLioViewModel2 implements this and forwards each event to addEvent.
     */
    fun onNavigationEvent(event: VelteLioNavigationEvent)
}
