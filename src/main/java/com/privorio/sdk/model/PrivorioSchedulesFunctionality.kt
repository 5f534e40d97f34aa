/*
 * Lists the schedule functionalities, each tied to a fixed id from 0 to 3.
 */
package com.privorio.sdk.model

enum class PrivorioSchedulesFunctionality(val id: Int) {
	CORE(0),
	PRESET(1),
	MAX_CURRENT(2),
	ALL_DAY(3)
}
