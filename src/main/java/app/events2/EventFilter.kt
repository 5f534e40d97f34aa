/*
 * Extends Handler with two Event checks, handle and accept, each returning a Boolean.
 */
package app.events2

import core.Handler

interface EventFilter : Handler {
    fun handle(event: Event): Boolean
    fun accept(event: Event): Boolean
}
