/*
 * Lists the ways a software update can be delivered, including none.
 */
package com.privorio.sdk.model

enum class PrivorioSoftwareUpdateMethod {
	HOTSPOT, REMOTE, NONE
}
