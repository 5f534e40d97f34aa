package app.injection

import app.charger.di.JalraNiaModule
import app.charger.pin.ChargerPinState
import app.charger2.ChargerConnector
import app.charger2.ChargerFacade
import com.privorio.sdk.internal.cache.data.entity.ChargerEntity
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import dagger.internal.Preconditions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import sdk.core.SdkCore
import sdk.core.ChargerSdk as PrivorioChargerSdk

/**
 * Hand-written in the shape of the charger SDK's per-charger Dagger component: a builder taking the
 * connector, the charger entity and its PIN, and a component that builds the charger's features once
 * (each binding is scoped to the component, as the generated code holds them in DoubleChecks) and
 * injects the connector's ChargerFacade made of them.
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
            return ChargerComponent(chargerEntity!!, evnoRel)
        }
    }

    inner class ChargerComponent internal constructor(chargerEntity: ChargerEntity, evnoRel: ChargerPinState?) {
        private val core: SdkCore = PrivorioChargerSdk.instance.requireSdkCore()
        private val scope: CoroutineScope = MainScope()

        private val memory: MemoryJalraNiaSource = JalraNiaModule.provideMemoryJalraNiaSource(chargerEntity, evnoRel)
        private val chargerUid: String? = JalraNiaModule.provideChargerUid(chargerEntity)
        private val soldeLor = JalraNiaModule.provideSoldeLor(memory)
        private val features = ChargerFeatures(core, memory, chargerUid, soldeLor, scope)

        fun inject(connector: ChargerConnector) {
            connector.privorioCharger = features.facade()
        }
    }
}
