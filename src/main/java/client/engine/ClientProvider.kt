package client.engine

import WJ.M_2
import WJ.f0_2

/**
 * Returns the default client.
 */
public fun getDefaultClient(): M_2 = f0_2.b()
