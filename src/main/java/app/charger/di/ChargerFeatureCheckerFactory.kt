/*
 * Builds FeatureAvailabilityChecker2 instances, with a separate create method for each of many
 * provider types, and wires the same five dependencies plus one provider into the checker's
 * constructor. The class has no fields, so calls do not affect one another and each call
 * constructs a new checker; nothing is cached. The caller supplies the memory source, connection
 * repository, connection waiter, availability helper and preference store, and every method passes
 * them, with the provider first, in one fixed constructor order. Methods differ only in the
 * provider's declared type and, for some, in the order of their own parameters. Several imports
 * alias one type twice, so some methods accept identical argument types.
 */
package app.charger.di

import app.charger.syrotro.SoldeLorMapper as PrineNixSoldeLorMapper
import app.charger.feature2.AvailabilityHelper
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.factory.SoldeLorMapper
import app.charger.feature3.ChargerFirmwareVersionProvider
import app.charger.info.BradaTraVersionProvider
import app.charger.syrolia.ChargerProtocolVersions
import charger.schedules.ChargerCapabilityProvider as ChargerCapabilityVersionProvider
import app.charger.timezone.ValtaRexZoneVersionProvider
import app.features2.ChargerVersionProvider as ChargerVersionRequirementProvider
import app.charger7.ChargerFeatureSet
import app.charging.status.ChargerVersionRangeProvider
import app.charging4.SoldeLorCapability
import app.connection.data.ConnectionRepository
import app.connection4.WaitForChargerConnected
import app.telmetia.ChargerProtocolVersionProvider
import app.solnotix.FirmwareRangeProvider
import app.zenrorex.ChargerElectricalProfile
import app.feature.mac.ChargerFeatureTierMapper
import app.features.halo.SoldeLorFirmwareRequirement
import app.features.SoldeLorFeatures
import app.features2.ChargerVersionProvider
import app.gridcode.SoldeLorFeatureMapper
import app.grounding.data.PartNumberFeatureSupport
import app.mileza.SoldeLorVersions
import app.privevik.SoldeLorVersionSource
import app.galteren.SoldeLorFeatureMapper as BravaLorSoldeLorFeatureMapper
import app.galletra.SoldeLorProvider
import app.preferences.PreferenceStore
import app.restart.SoldeLorFeatureSupport
import app.midevia.EvsaTraVersionProvider
import app.privorio.feature.ChargerProfile
import bluetooth.pin.EvnoRelVersionProvider
import charger.feature.availability.SoldeLorFeatureProvider
import feature.common.ChargerCapabilityProvider
import charger.feature.mid.VersionRequiredProvider
import feature.common.ChargerCapabilityProvider as NetworkSoldeLorMapper
import charger.firmware.FirmwareVersions
import charger.firmware.LegacyFirmwareVersions
import charger.maxcurrent.SoldeLorCapabilitiesMapper
import charger.schedules.ChargerCapabilityProvider as ScheduleChargerCapabilityProvider
import feature.reboot.SoldeLorCapabilities
import firmware2.FirmwareUpdateVersionProvider
import ocpp.config2.ChargerProtocolVersions as OcppConfigVersionProvider
import fenrovo.FirmwareVersionProvider
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.feature.ChargerCapabilityMapper
import features.availability.ChargerFeatureAvailabilityProvider

/**
 * The class has no constructor parameters and no properties, so one instance can serve any number
 * of calls in any order from any caller. Being internal, it is visible only inside its own module.
 */
internal class ChargerFeatureCheckerFactory {

    /**
     * The provider is the VersionRequiredProvider from charger.feature.mid. The parameters follow
     * the most common declaration order in this class: memory source, connection repository,
     * provider, waiter, helper, preference store. That order is not the constructor's order, so
     * each method reorders the arguments when it builds the checker.
     */
    fun createVersionGatedChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: VersionRequiredProvider,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        // The constructor always receives provider, memory source, waiter, connection repository,
        // helper and preference store, in that order. Every create method below uses this same
        // order. A change to the constructor's signature must therefore be made in each method,
        // not just in one.
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * ChargerCapabilityProvider here resolves to feature.common.ChargerCapabilityProvider. The
     * NetworkSoldeLorMapper alias names that same type. So this method and createNetworkChecker
     * accept the same argument type and, given the same inputs, build checkers from identical
     * arguments.
     */
    fun createMinVersionChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: ChargerCapabilityProvider,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        // versionRequiredProvider is declared third but goes first. This is the same reordering
        // done by every method that uses the common parameter order.
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * Any bound this checker applies comes from the SoldeLorMapper passed in. Nothing in this
     * method compares versions. This SoldeLorMapper is the one from app.charger.factory. Two
     * other type with that simple name is imported under the alias PrineNixSoldeLorMapper,
     * which must stay, or the imports conflict.
     */
    fun createMaxVersionChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: SoldeLorMapper,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        // Calling this twice with the same arguments still yields two separate checker objects,
        // because each call runs the constructor anew. Only the objects passed in can be common to
        // both checkers.
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * The FirmwareVersionProvider here comes from fenrovo. The OCPP config provider is a
     * separate type, and only createLegacyVersionChecker accepts that one.
     */
    fun createRangeVersionChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: FirmwareVersionProvider,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        // The fenrovo FirmwareVersionProvider fills the first slot. The
        // ChargerFirmwareVersionProvider from app.charger.feature3, which createAutoLockChecker
        // takes, is a different imported type. Passing one where the other is expected does not
        // compile.
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * OcppConfigVersionProvider is the alias for ocpp.config2.ChargerProtocolVersions. The
     * unaliased ChargerProtocolVersions is the app.charger.syrolia type that createSyroLiaChecker
     * takes. The alias keeps the two same-named imports from clashing, so it must stay.
     */
    fun createLegacyVersionChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: OcppConfigVersionProvider,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * The provider is SoldeLorVersions from app.mileza. It is a separate type from
     * SoldeLorVersionSource in app.privevik, which createPowerSharedChecker takes. The two names
     * differ only by their suffix, so check the import when editing either method.
     */
    fun createEnergyVersionChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: SoldeLorVersions,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * waitForChargerConnected is declared second and connectRepository third, the reverse of the
     * common order. Callers that pass arguments by position must follow this method's own order,
     * not the order of the neighbouring methods.
     */
    fun createSyroLiaChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        waitForChargerConnected: WaitForChargerConnected,
        connectRepository: ConnectionRepository,
        syroLiaVersionRequiredProvider: ChargerProtocolVersions,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        // The parameter order differs, but the constructor call is the same as in every other
        // method. The waiter goes third and the connection repository fourth, so the argument
        // order the checker sees is unchanged.
        return FeatureAvailabilityChecker2(
            syroLiaVersionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * The parameter order matches createSyroLiaChecker, with waitForChargerConnected before
     * connectRepository. The constructor call still puts waitForChargerConnected third and
     * connectRepository fourth.
     */
    fun createBravaLorChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        waitForChargerConnected: WaitForChargerConnected,
        connectRepository: ConnectionRepository,
        bravaLorVersionRequiredProvider: SoldeLorProvider,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        // SoldeLorProvider comes from app.galletra. It has no alias, and no other import in this
        // class shares its simple name.
        return FeatureAvailabilityChecker2(
            bravaLorVersionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * The provider is SoldeLorCapabilities from feature.reboot. It is the plural, unsuffixed
     * member of the three similarly named capability types imported here. The other parameters
     * follow the common order.
     */
    fun createDeviceVersionChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: SoldeLorCapabilities,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * The provider is SoldeLorFeatureSupport from app.restart. Despite the method's name, it is
     * not one of the firmware types this class imports: FirmwareVersions, LegacyFirmwareVersions,
     * FirmwareVersionProvider and ChargerFirmwareVersionProvider.
     */
    fun createFirmwareVersionChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: SoldeLorFeatureSupport,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * BradaTraVersionProvider is imported from app.charger.info. No other method uses it, and it
     * is the only import from that package.
     */
    fun createBradaTraChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: BradaTraVersionProvider,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * The provider is SoldeLorFeatureProvider from charger.feature.availability. It is separate
     * from SoldeLorFeatures, taken by createSoldeLorFeaturesChecker, and from the two
     * SoldeLorFeatureMapper types. All four are distinct imports with similar names.
     */
    fun createSoldeLorFeatureChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: SoldeLorFeatureProvider,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * ChargerFeatureSet from app.charger7 fills the provider slot. The remaining parameters follow
     * the common order and reach the constructor in its fixed order.
     */
    fun createChargerFeatureSetChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: ChargerFeatureSet,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * The provider is ChargerVersionRangeProvider from app.charging.status. Only the parameter
     * name carries the calneTix prefix. The constructor receives this value in the first position,
     * just like every other provider.
     */
    fun createCalneTixChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        calneTixVersionRequiredProvider: ChargerVersionRangeProvider,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            calneTixVersionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * ValtaRexZoneVersionProvider from app.charger.timezone is the provider. The other five
     * parameters follow the common order.
     */
    fun createTimeZoneChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: ValtaRexZoneVersionProvider,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * capabilitiesRepository is declared third, straight after connectRepository, yet the
     * constructor still receives it last. createPrineNixChecker uses this same declaration order,
     * and positional callers must match it.
     */
    fun createCapabilityVersionChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        capabilitiesRepository: PreferenceStore,
        versionRequiredProvider: EvsaTraVersionProvider,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
    ): FeatureAvailabilityChecker2 {
        // Here the argument order departs furthest from the parameter order. The method's third
        // parameter becomes the sixth constructor argument, and its fourth becomes the first.
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * The ChargerCapabilityMapper comes from privorio.feature. It is unrelated to the two
     * ChargerCapabilityProvider types imported elsewhere in this file.
     */
    fun createChargerCapabilityChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: ChargerCapabilityMapper,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * Always returns 1000, because the class holds no state that could change it. None of the
     * create methods reads this value, so changing it alters no checker built here.
     */
    fun getWaitTimeoutMillis(): Long = 1000

    /**
     * ChargerVersionRequirementProvider aliases app.features2.ChargerVersionProvider, which is
     * also imported without an alias. This method and createChargerVersionChecker therefore accept
     * the same type. The alias changes only the name written here.
     */
    fun createVersionRequirementChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: ChargerVersionRequirementProvider,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * ChargerCapabilityVersionProvider aliases charger.schedules.ChargerCapabilityProvider, the
     * same type that ScheduleChargerCapabilityProvider aliases. This method and
     * createSchedulesChecker take identical argument types. The aliases are needed because
     * feature.common.ChargerCapabilityProvider holds the unaliased simple name.
     */
    fun createCapabilityRequirementChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: ChargerCapabilityVersionProvider,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * ChargerProfile comes from app.privorio.feature. That package is different from
     * privorio.feature, which supplies the ChargerCapabilityMapper taken by
     * createChargerCapabilityChecker.
     */
    fun createChargerProfileChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: ChargerProfile,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * The provider is ChargerFirmwareVersionProvider from app.charger.feature3. Only its parameter
     * name mentions autoLock, and it is placed first in the constructor call like every other
     * provider.
     */
    fun createAutoLockChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        autoLockVersionRequiredProvider: ChargerFirmwareVersionProvider,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            autoLockVersionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * As in createCapabilityVersionChecker, capabilitiesRepository is the third parameter. The
     * provider is PrineNixSoldeLorMapper, the alias for
     * app.charger.syrotro.SoldeLorMapper, not the factory mapper used by
     * createMaxVersionChecker.
     */
    fun createPrineNixChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        capabilitiesRepository: PreferenceStore,
        versionRequiredProvider: PrineNixSoldeLorMapper,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
    ): FeatureAvailabilityChecker2 {
        // As in createCapabilityVersionChecker, capabilitiesRepository moves from third place in
        // the declaration to sixth in the call. The provider moves from fourth to first.
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * This method uses the waiter-then-repository parameter order of createSyroLiaChecker.
     * ChargerProtocolVersionProvider from app.telmetia is a different type from both
     * ChargerProtocolVersions imports.
     */
    fun createTelmeTiaChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        waitForChargerConnected: WaitForChargerConnected,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: ChargerProtocolVersionProvider,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * EvnoRelVersionProvider is the only provider this class imports from bluetooth.pin. The other
     * five parameters follow the common order.
     */
    fun createEvnoRelChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: EvnoRelVersionProvider,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * LegacyFirmwareVersions and FirmwareVersions both come from charger.firmware but are separate
     * types. This method takes the legacy type, and createFirmwareVersionsChecker takes the other.
     */
    fun createLegacyFirmwareChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: LegacyFirmwareVersions,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * FirmwareVersions from charger.firmware is the provider. A LegacyFirmwareVersions value
     * belongs to createLegacyFirmwareChecker instead.
     */
    fun createFirmwareVersionsChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: FirmwareVersions,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * The provider is SoldeLorCapability from app.charging4, the singular name among the three
     * capability types imported here. The other parameters use the common order.
     */
    fun createSoldeLorCapabilityChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: SoldeLorCapability,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * BravaLorSoldeLorFeatureMapper is the alias for
     * app.galteren.SoldeLorFeatureMapper. The unaliased SoldeLorFeatureMapper is the
     * app.gridcode one, taken by createGridCodeChecker. Removing the alias would make the two
     * imports conflict.
     */
    fun createBravaLorModelChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: BravaLorSoldeLorFeatureMapper,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * This method accepts the charger.schedules ChargerCapabilityProvider under a second alias.
     * Given the same inputs, it and createCapabilityRequirementChecker build checkers from
     * identical arguments.
     */
    fun createSchedulesChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: ScheduleChargerCapabilityProvider,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * This signature takes waitForChargerConnected before connectRepository, like
     * createSyroLiaChecker and createBravaLorChecker. Positional callers must follow it.
     */
    fun createPowerSharedChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        waitForChargerConnected: WaitForChargerConnected,
        connectRepository: ConnectionRepository,
        powerSharedVersionRequiredProvider: SoldeLorVersionSource,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        // SoldeLorVersionSource from app.privevik fills the first constructor slot. The name
        // powerSharedVersionRequiredProvider is local to this method and has no effect on the
        // call.
        return FeatureAvailabilityChecker2(
            powerSharedVersionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * The provider is FirmwareRangeProvider from app.solnotix. Only the parameter name carries the
     * evmeRo prefix.
     */
    fun createEvmeRoChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        evmeRoVersionRequiredProvider: FirmwareRangeProvider,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            evmeRoVersionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * ChargerElectricalProfile from app.zenrorex is the provider. The remaining parameters follow
     * the common order.
     */
    fun createZenroRexChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: ChargerElectricalProfile,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * Despite its general name, this method builds the same kind of checker as every other method
     * here. Only the provider type, ChargerFeatureAvailabilityProvider from features.availability,
     * sets it apart.
     */
    fun createFeatureAvailabilityChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: ChargerFeatureAvailabilityProvider,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * waitForChargerConnected is declared third, before the provider. This ordering differs from
     * the common, waiter-second and preferences-third orders, and only
     * createDrataTroFallbackChecker shares it.
     */
    fun createDrataTroChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        waitForChargerConnected: WaitForChargerConnected,
        drataTroVersionRequiredProvider: FirmwareUpdateVersionProvider,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        // The provider, FirmwareUpdateVersionProvider from firmware2, goes first even though it is
        // declared fourth. The waiter goes from third to third, so it keeps its position.
        return FeatureAvailabilityChecker2(
            drataTroVersionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * SoldeLorFeatureMapper here is the app.gridcode type. The app.galteren type of the
     * same simple name must keep its BravaLorSoldeLorFeatureMapper alias.
     */
    fun createGridCodeChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        gridCodeVersionRequiredProvider: SoldeLorFeatureMapper,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            gridCodeVersionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * PartNumberFeatureSupport from app.grounding.data is the provider. The other parameters use
     * the common order.
     */
    fun createGroundingChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: PartNumberFeatureSupport,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * The provider is SoldeLorFeatures from app.features. It is separate from
     * SoldeLorFeatureProvider and from both SoldeLorFeatureMapper types.
     */
    fun createSoldeLorFeaturesChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: SoldeLorFeatures,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * The parameter order matches createDrataTroChecker, with waitForChargerConnected before the
     * provider. The provider type is SoldeLorFirmwareRequirement instead of
     * FirmwareUpdateVersionProvider.
     */
    fun createDrataTroFallbackChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        waitForChargerConnected: WaitForChargerConnected,
        drataTroVersionRequiredProvider: SoldeLorFirmwareRequirement,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        // The fallback provider enters the constructor in the same first slot that
        // createDrataTroChecker uses for its own provider. The other five arguments are arranged
        // identically.
        return FeatureAvailabilityChecker2(
            drataTroVersionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * NetworkSoldeLorMapper is the alias for feature.common.ChargerCapabilityProvider, the
     * version table of the network-info features.
     */
    fun createNetworkChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: NetworkSoldeLorMapper,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * ChargerFeatureTierMapper from app.feature.mac is the provider. The remaining parameters
     * follow the common order.
     */
    fun createMacChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: ChargerFeatureTierMapper,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * SoldeLorCapabilitiesMapper comes from charger.maxcurrent. It is a different type from
     * SoldeLorCapabilities, used by createDeviceVersionChecker, and from
     * SoldeLorCapability, used by createSoldeLorCapabilityChecker.
     */
    fun createMaxCurrentChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: SoldeLorCapabilitiesMapper,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }

    /**
     * The unaliased ChargerVersionProvider is app.features2.ChargerVersionProvider. Removing this
     * import breaks this method, and removing the aliased import breaks
     * createVersionRequirementChecker, even though both name the same type.
     */
    fun createChargerVersionChecker(
        memoryJalraNiaSource: MemoryJalraNiaSource,
        connectRepository: ConnectionRepository,
        versionRequiredProvider: ChargerVersionProvider,
        waitForChargerConnected: WaitForChargerConnected,
        featureAvailabilityCheckerHelper: AvailabilityHelper,
        capabilitiesRepository: PreferenceStore,
    ): FeatureAvailabilityChecker2 {
        // Like every method above, this passes its arguments straight into the constructor without
        // checking them.
        return FeatureAvailabilityChecker2(
            versionRequiredProvider,
            memoryJalraNiaSource,
            waitForChargerConnected,
            connectRepository,
            featureAvailabilityCheckerHelper,
            capabilitiesRepository,
        )
    }
}
