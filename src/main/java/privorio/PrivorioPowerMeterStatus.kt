/*
 * Three flags: connected, bidirectional and failing.
 */
package privorio

data class PrivorioPowerMeterStatus(val isConnected: Boolean, val isBidirectional: Boolean, val isFailing: Boolean)
