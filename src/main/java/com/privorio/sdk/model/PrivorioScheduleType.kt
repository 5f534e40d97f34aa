/*
 * Lists the schedule types, each tied to a fixed id from 0 to 2.
 */
package com.privorio.sdk.model

enum class PrivorioScheduleType(val id: Int) {
	REGULAR(0),
	OFF_PEAK(1),
	EOL(2)
}
