package app.http.observer

import app.logging.mdc.a_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Never null: falls back to EmptyCoroutineContext when no element is present.
 */
suspend fun findCoroutineTag(): CoroutineContext =
    coroutineContext[a_2.c] ?: EmptyCoroutineContext
