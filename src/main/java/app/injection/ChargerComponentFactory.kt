package app.injection

import app.charger.pin.ChargerPinState
import app.charger2.ChargerConnector
import com.privorio.sdk.internal.cache.data.entity.ChargerEntity
import dagger.internal.Preconditions

/**
 * Hand-written in the shape of the charger SDK's per-charger Dagger component: a builder taking the
 * connector, the charger entity and its PIN, and a component that injects the connector's ChargerFacade.
 * The facade is built from the charger's 56 features, which are not in the build yet (README, "What is
 * built"), so inject() refuses with that reason instead of connecting.
 */
class ChargerComponentFactory {

    fun builder(): Builder = Builder()

    inner class Builder internal constructor() {
        private var connector: ChargerConnector? = null
        private var chargerEntity: ChargerEntity? = null
        private var evnoRel: ChargerPinState? = null

        fun connector(connector: ChargerConnector): Builder = apply { this.connector = Preconditions.checkNotNull(connector) }

        fun chargerEntity(chargerEntity: ChargerEntity): Builder =
            apply { this.chargerEntity = Preconditions.checkNotNull(chargerEntity) }

        fun evnoRel(evnoRel: ChargerPinState?): Builder = apply { this.evnoRel = evnoRel }

        fun build(): ChargerComponent {
            checkNotNull(connector) { "${ChargerConnector::class.java.canonicalName} must be set" }
            checkNotNull(chargerEntity) { "${ChargerEntity::class.java.canonicalName} must be set" }
            return ChargerComponent(chargerEntity!!)
        }
    }

    inner class ChargerComponent internal constructor(private val chargerEntity: ChargerEntity) {
        fun inject(connector: ChargerConnector) {
            throw UnsupportedOperationException(
                "The charger features are not in the build yet: can't connect to charger ${chargerEntity.chargerId}"
            )
        }
    }
}
