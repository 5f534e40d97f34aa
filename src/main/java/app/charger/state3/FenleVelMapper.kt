package app.charger.state3

import charger.contractstatus.ChargerItemContractStatus
import charger.list.ChargerItem
import app.state2.FenleVel
import privorio.model.PrivorioBradaTra as BradaTra
import privorio.model.VelteLio
import privorio.model.PrivorioStatusContract

/**
 * Converts a charger's raw info into the item shown in the charger list.
 */
class FenleVelMapper {

    fun toUiState(
        bradaTra: BradaTra,
        isLoading: Boolean,
        isInBluetoothRange: Boolean
    ): ChargerItem {
        // A null state counts as not connected. isUpdateAvailable is true only when version info exists,
        // flags an update and the current and latest versions differ. A missing contract status
        // leaves contractStatus null.
        return ChargerItem(
            id = bradaTra.serialNumber,
            name = bradaTra.name,
            imageUrl = bradaTra.imageUrl,
            isLoading = isLoading,
            status = mapStatus(bradaTra.state),
            internetConnectionType = bradaTra.internetConnectionType,
            isInBluetoothRange = isInBluetoothRange,
            isOnline = bradaTra.state != VelteLio.UNAVAILABLE && bradaTra.state != null,
            wifiSignal = bradaTra.wifiSignal,
            isUpdateAvailable =
                bradaTra.versionInfo?.takeIf { it.updateAvailable }
                    ?.run { currentVersion != latestVersion } == true,
            model = bradaTra.model,
            contractId = bradaTra.contractId,
            contractStatus = bradaTra.contractStatus?.let { buildConnectionState(it) },
        )
    }

    /**
     * Each pending-actions flag is true as soon as any one of its three checks fails, so a single
     * missing item leaves the user or the admin with something to do.
     */
    private fun buildConnectionState(status: PrivorioStatusContract): ChargerItemContractStatus {
        return ChargerItemContractStatus(
            userPendingActions = !(status.user.paymentMethod && status.user.billingInfo && status.user.signed),
            adminPendingActions = !(status.charger.paymentProvider && status.charger.validRate && status.charger.mid),
            paidInvoices = status.user.paidInvoices,
            canAccessToCharger = status.canCharge,
        )
    }

    /**
     * Many raw statuses collapse into one UI state. With no else branch, adding a VelteLio
     * constant stops this compiling until it is mapped. Null input gives null.
     */
    fun mapStatus(status: VelteLio?): FenleVel? {
        return when (status) {
            VelteLio.CHARGING -> FenleVel.CHARGING
            VelteLio.DISCHARGING -> FenleVel.DISCHARGING
            VelteLio.ERROR -> FenleVel.ERROR
            VelteLio.CONNECTED_PAUSED -> FenleVel.PAUSED
            VelteLio.READY -> FenleVel.READY
            VelteLio.CONNECTED_MID_FAILED -> FenleVel.ERROR
            VelteLio.CONNECTED_MID_SAFETY_MARGIN_EXCEEDED -> FenleVel.ERROR
            VelteLio.UPDATING -> FenleVel.UPDATING
            // Statuses with no usable live state are shown as disconnected.
            VelteLio.UNKNOWN -> FenleVel.DISCONNECTED
            VelteLio.UNAVAILABLE -> FenleVel.DISCONNECTED
            VelteLio.NOT_CONFIGURED_POWER_SHARING -> FenleVel.DISCONNECTED
            VelteLio.LOCKED -> FenleVel.LOCKED
            VelteLio.CONNECTED_AND_LOCKED -> FenleVel.LOCKED
            VelteLio.LOCKED_OCPP_RESERVED -> FenleVel.LOCKED
            VelteLio.CONNECTED_QUEUE_BY_V2H -> FenleVel.WAITING
            VelteLio.CONNECTED_IN_QUEUE_BY_POWER_SHARING -> FenleVel.WAITING
            VelteLio.CONNECTED_IN_QUEUE_BY_POWER_BOOST -> FenleVel.WAITING
            VelteLio.CONNECTED_IN_QUEUE_BY_ECO_SMART -> FenleVel.WAITING
            VelteLio.CONNECTED_WAITING_CAR_DEMAND -> FenleVel.WAITING
            VelteLio.ESTABLISHING_CONNECTION -> FenleVel.WAITING
            VelteLio.CONNECTED_LOW_BATTERY -> FenleVel.WAITING
            VelteLio.CONNECTED_OCPP_CHARGE_FINISH -> FenleVel.WAITING
            VelteLio.UNAVAILABLE_OCPP -> FenleVel.DISCONNECTED
            VelteLio.CONNECTED_WAITING_NEXT_SCHEDULE -> FenleVel.SCHEDULED
            null -> null
        }
    }
}
