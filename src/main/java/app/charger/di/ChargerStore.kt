/*
 * Declares a store that keeps a ChargerConnector, and a builder that collects a connector, pin
 * state and cached ChargerEntity before build() creates the store.
 */
package app.charger.di

import app.charger.pin.ChargerPinState
import app.charger2.ChargerConnector
import com.privorio.sdk.internal.cache.data.entity.ChargerEntity

interface ChargerStore {
	fun store(charger: ChargerConnector)

	interface Builder {
		fun withChargerFactory(chargerFactory: ChargerConnector): Builder
		fun withEvnoRel(evnoRel: ChargerPinState): Builder
		fun withEntity(entity: ChargerEntity): Builder
		fun build(): ChargerStore
	}
}
