package app.stream

import kotlinx.coroutines.flow.Flow

/**
 * A stream of a value's updates, as the EV assets' cache hands it out: collected like any flow.
 */
typealias ValueStream<T> = Flow<T>
