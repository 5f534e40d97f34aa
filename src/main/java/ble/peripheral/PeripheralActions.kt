/*
 * Keeps one shared instance of each Bluetooth peripheral action (connect, base, set mode, bond and
 * command write) in a singleton. initialize builds all five plus an AnalyticsTracker logger, and
 * clear sets the five actions back to null but leaves the logger. Each getter returns the stored
 * action. When the action is null and a logger exists, the getter also tracks a message naming the
 * missing action. So a call after clear yields null plus a tracked message, while a call before
 * any initialize yields null silently.
 */
package ble.peripheral

import ams.WriteCommandPeripheralActionImpl
import app.analytics.Analytics
import app.analytics.events.AnalyticsTracker
import app.ble.gatt.GattCommandSender
import app.ble.peripheral.BasePeripheralAction
import app.ble.peripheral.PeripheralAction
import app.bluetooth.command.NinaWriteCommand
import app.peripheral.ConnectPeripheralAction
import app.peripheral.ConnectPeripheralActionImpl
import ble.write.WriteCommandBgx
import privorio.bluetooth.BleConstants
import privorio.bluetooth.setmode.SetModePeripheralAction
import privorio.bluetooth.setmode.SetModePeripheralActionImpl
import bonding.BondPeripheralAction
import bonding.BondPeripheralActionImpl
import com.privorio.wallboxutils.remoteconfig.RemoteConfig

object PeripheralActions {
    /**
     * Internal setters let other code in this module assign an action directly, without going
     * through initialize.
     */
    internal var connectPeripheralAction: ConnectPeripheralAction? = null
    internal var writePeripheralAction: GattCommandSender? = null
    internal var basePeripheralAction: PeripheralAction? = null
    internal var setModePeripheralAction: SetModePeripheralAction? = null
    internal var bondPeripheralAction: BondPeripheralAction? = null

    /**
     * Only initialize assigns this, and clear does not reset it, so the getters can still report
     * misses after clear.
     */
    private var logger: AnalyticsTracker? = null

    fun clear() {
        connectPeripheralAction = null
        writePeripheralAction = null
        basePeripheralAction = null
        setModePeripheralAction = null
        bondPeripheralAction = null
    }

    /**
     * Callers must handle a null result; the getter only tracks the miss and never throws.
     */
    fun getBasePeripheralAction(): PeripheralAction? {
        var basePeripheralAction = this.basePeripheralAction
        if (basePeripheralAction == null) {
            logger?.track("PeripheralActions basePeripheralAction null")
            basePeripheralAction = null
        }
        return basePeripheralAction
    }

    fun getBondPeripheralAction(): BondPeripheralAction? {
        var bondPeripheralAction = this.bondPeripheralAction
        if (bondPeripheralAction == null) {
            logger?.track("PeripheralActions bondPeripheralAction null")
            bondPeripheralAction = null
        }
        return bondPeripheralAction
    }

    fun getConnectPeripheralAction(): ConnectPeripheralAction? {
        var connectPeripheralAction = this.connectPeripheralAction
        if (connectPeripheralAction == null) {
            logger?.track("PeripheralActions connectPeripheralAction null")
            connectPeripheralAction = null
        }
        return connectPeripheralAction
    }

    fun getSetModePeripheralAction(): SetModePeripheralAction? {
        var setModePeripheralAction = this.setModePeripheralAction
        if (setModePeripheralAction == null) {
            logger?.track("PeripheralActions setModePeripheralAction null")
            setModePeripheralAction = null
        }
        return setModePeripheralAction
    }

    fun getWritePeripheralAction(): GattCommandSender? {
        var writePeripheralAction = this.writePeripheralAction
        if (writePeripheralAction == null) {
            logger?.track("PeripheralActions writePeripheralAction null")
            writePeripheralAction = null
        }
        return writePeripheralAction
    }

    /**
     * Every call replaces all five actions and the logger with new instances, so objects fetched
     * from an earlier call are no longer what the getters return.
     */
    fun initialize(
        bluetoothService: BleConstants,
        analytics: Analytics?,
        remoteConfig: RemoteConfig
    ) {
        connectPeripheralAction = ConnectPeripheralActionImpl()
        basePeripheralAction = BasePeripheralAction(analytics)
        setModePeripheralAction = SetModePeripheralActionImpl(remoteConfig)
        bondPeripheralAction = BondPeripheralActionImpl(analytics, remoteConfig)
        // The write implementation chosen below receives this same tracker instance, and the
        // getters also use it.
        val analyticsTracker = AnalyticsTracker(analytics)
        logger = analyticsTracker
        // The write action depends on the BLE module of the charger
        writePeripheralAction = when (bluetoothService) {
            BleConstants.ZentriBleService -> WriteCommandPeripheralActionImpl(analyticsTracker)
            BleConstants.BgExpressBleService -> WriteCommandBgx(analyticsTracker)
            BleConstants.UbloxExpressBleService -> NinaWriteCommand(analyticsTracker)
        }
    }
}
