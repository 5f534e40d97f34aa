package client.engine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Returns the default client.
 */
public fun getDefaultClient(): CoroutineDispatcher = Dispatchers.IO
