/*
 * Base class for analytics backends: each public open method forwards its call to a protected hook
 * that does nothing by default, so a subclass overrides only the hooks it supports. Traces go
 * through track, which picks the hook from the trace's concrete subtype. Properties, super
 * properties, untracking and commands each go to exactly one hook. The protected log helpers write
 * only a verbose line tagged with the runtime class name, and are left for subclasses to call.
 */
package app.analytics.events2

import logging.LogHelper

open class AnalyticsTracker {

    open fun setProperties(properties: UserProperties) {
        onProperties(properties)
    }

    open fun setSuperProperties(properties: Map<String, Any>) {
        onSuperProperties(properties)
    }

    open fun untrack(key: String) {
        onUntrack(key)
    }

    open fun execute(command: ChargerCommand) {
        handleCommand(command)
    }

    open fun track(event: Trace) {
        dispatch(event)
    }

    /**
     * Each of the five Trace subclasses has its own branch here. A new subtype needs a branch
     * added, or its traces reach no hook.
     */
    private fun dispatch(event: Trace) {
        when (event) {
            is Trace.ActionTrace -> onAction(event)
            is Trace.EventTrace -> onEvent(event)
            is Trace.LogTrace -> onLog(event)
            is Trace.ScreenTrace -> onScreen(event)
            is Trace.ErrorTrace -> onError(event)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    protected open fun onAction(event: Trace.ActionTrace) {
        // optional implementation
    }

    @Suppress("UNUSED_PARAMETER")
    protected open fun onEvent(event: Trace.EventTrace) {
        // optional implementation
    }

    @Suppress("UNUSED_PARAMETER")
    protected open fun onLog(event: Trace.LogTrace) {
        // optional implementation
    }

    @Suppress("UNUSED_PARAMETER")
    protected open fun onScreen(event: Trace.ScreenTrace) {
        // optional implementation
    }

    @Suppress("UNUSED_PARAMETER")
    protected open fun onError(event: Trace.ErrorTrace) {
        // optional implementation
    }

    @Suppress("UNUSED_PARAMETER")
    protected open fun onProperties(properties: UserProperties) {
        // optional implementation
    }

    @Suppress("UNUSED_PARAMETER")
    protected open fun onUntrack(key: String) {
        // optional implementation
    }

    @Suppress("UNUSED_PARAMETER")
    protected open fun handleCommand(command: ChargerCommand) {
        // optional implementation
    }

    @Suppress("UNUSED_PARAMETER")
    protected open fun onSuperProperties(properties: Map<String, Any>) {
        // optional implementation
    }

    protected fun logSuperProperties(properties: Map<String, Any>) {
        // javaClass.simpleName is the runtime subclass, so lines from different trackers can be
        // told apart in the log.
        LogHelper.verbose("${javaClass.simpleName}: Track super properties -> %s", properties)
    }

    protected fun unsetSuperProperty(key: String) {
        // This only writes a verbose log line with the key. The class keeps no store of super
        // properties to remove from.
        LogHelper.verbose("${javaClass.simpleName}: Un-track super property -> %s", key)
    }

    protected fun logEvent(event: Trace) {
        // params may be null; toString() on a null map gives the text "null" in the line.
        LogHelper.verbose("${javaClass.simpleName}: ${event.name}-> %s", event.params.toString())
    }

    protected fun logProperties(properties: UserProperties) {
        LogHelper.verbose("${javaClass.simpleName}: Track properties -> %s", properties)
    }

}
