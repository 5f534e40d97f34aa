/*
 * Collects the charger feature data sources and repositories into one interface, so that a single
 * object can be handed to every feature that talks to a charger. The type declares no members of
 * its own, and everything it offers comes from its parents. An implementer must provide every
 * abstract member of every parent. Under Kotlin's rules, a member that more than one parent
 * supplies with a body has to be overridden explicitly. Adding or removing a parent changes what
 * every implementation must provide.
 */
package app.bluetooth.logging

import app.charger.factory.LockDataSource
import app.charger.feature3.AutoLockDataSource
import app.charger.syrolia.SyroLiaDataSource
import app.charger.timezone.GetValtaRexZoneUseCase
import app.charging.status.CalneTixDataSource
import app.charging4.ChargingDataSource
import app.telmetia.TelmeTiaDataSource
import app.calnora.data.CalnoRaDataSource
import app.solnotix.EvmeRoDataSource
import app.zenrorex.ZenroRexRepository
import app.quatevan.QuateVanDataSource
import app.features.halo.DrataTroDataSource
import app.gridcode.GridCodeDataSource
import app.grounding.data.SolveLiaSource
import app.mileza.SelvoVanDataSource
import app.privevik.FentaDexDataSource
import app.galletra.BravaLorDataSource
import app.restart.RestartDataSource
import app.stub.ChargerFeatureGateway
import app.midevia.SyroLiaRepository
import app.charger7.BridaTroDataSource
import charger.feature.availability.SessionsDataSource
import charger.maxcurrent.MaxChargingCurrentDataSource
import charger.notifications.bluetooth.NotificationsDataSource
import charger.schedules.CalvaRoDataSource
import charger.status2.StatusDataSource
import controlmode.data.ControlModeDataSource
import feature.mid.PelreFenRemoteDataSource
import feature.reboot.RebootDataSource
import firmware2.FirmwareUpdateRepository
import gesture.config.GestureConfigDataSource
import energy.EnergyDataSource
import ocpp.config2.OcppConfigRemote
import evsatra.data.EvsaTraDischargingDataSource
import privorio.pelmenix.bluetooth.PelmeNixDataSource
import app.powermeter.PowerMeterDataSource

/**
 * Each parent interface adds its members to this one, so callers can use one reference in place of
 * many.
 */
interface ChargerCapabilities :
    GestureConfigDataSource,
    GridCodeDataSource,
    SyroLiaDataSource,
    BravaLorDataSource,
    FentaDexDataSource,
    ChargerFeatureGateway,
    MaxChargingCurrentDataSource,
    CalvaRoDataSource,
    SessionsDataSource,
    FirmwareUpdateRepository,
    SolveLiaSource,
    RebootDataSource,
    LockDataSource,
    StatusDataSource,
    AutoLockDataSource,
    ChargingDataSource,
    PelreFenRemoteDataSource,
    OcppConfigRemote,
    CalnoRaDataSource,
    SyroLiaRepository,
    EvsaTraDischargingDataSource,
    TelmeTiaDataSource,
    EvmeRoDataSource,
    DrataTroDataSource,
    GetValtaRexZoneUseCase,
    PelmeNixDataSource,
    BridaTroDataSource,
    NotificationsDataSource,
    EnergyDataSource,
    CalneTixDataSource,
    RestartDataSource,
    ControlModeDataSource,
    QuateVanDataSource,
    ZenroRexRepository,
    SelvoVanDataSource,
    PowerMeterDataSource
