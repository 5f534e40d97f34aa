/*
 * Lists the energy categories by which sessions can be filtered.
 */
package com.privorio.sdk.model

enum class PrivorioSessionFilter {
	GRID_ENERGY, GREEN_ENERGY, DISCHARGE_ENERGY, ALL_CHARGE_ENERGY
}
