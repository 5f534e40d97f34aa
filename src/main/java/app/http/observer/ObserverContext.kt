/*
 * Returns the caller's MdcContextElement as a context, or EmptyCoroutineContext when it is absent,
 * ready to combine with plus.
 */
package app.http.observer

import app.logging.mdc.MdcContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

suspend fun findCoroutineTag(): CoroutineContext =
    coroutineContext[MdcContextElement.Key] ?: EmptyCoroutineContext
