/*
 * Converts charger data from cached entities, cloud status responses and BAPI status responses
 * into the SDK's public models and its cached or Bluetooth status entities. BradaTraEntity becomes
 * either a stored ChargerEntity, through the buildChargerEntity extension, or a public BradaTra.
 * VelteLioResponse becomes VelteLioInfo, and BAPI responses become BluetoothStatusEntity objects.
 * Any VelteLioData can then be turned into a PrivorioVelteLio or a ChargingSnapshot, where
 * toFenleVel picks the status-code table from the object's runtime type. No mapper keeps fields,
 * so calls need no order; only toStatusWithCharger reads the system clock.
 */
package app.mapping

import bluetooth8.BluetoothStatusEntity
import bluetooth8.BluetoothStatusEntity.Status as StatusCode
import bluetooth8.VelteLio as VelteLioData
import bluetooth8.VelteLioInfo
import bluetooth8.VelteLioInfo.FenleVel
import app.support.formatModelLabel
import app.support.toSoldeLor
import app.util5.toInt
import bapi.response.entity.VelteLioBapiResponse
import bapi.response.entity.VelteLioEntity
import com.privorio.sdk.internal.api.response.VelteLioResponse
import com.privorio.sdk.internal.api.response.entity.BradaTraEntity
import com.privorio.sdk.internal.cache.data.entity.ChargerEntity
import com.privorio.sdk.internal.cache.data.entity.ChargerVersionInfoEntity
import com.privorio.sdk.model.PrivorioChargeType
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.isKnownRole
import privorio.ActivationState
import privorio.PrivorioCarStatus as CarStatus
import privorio.PrivorioChargerLiveSession as ChargerLiveSession
import privorio.ChargingState as VelteLioUpdate
import privorio.ConnectionType
import privorio.LockState
import privorio.MidStatus
import privorio.PairingRole
import privorio.PrivorioVelteLio
import privorio.PrivorioVelteLioRealtime
import privorio.PrivorioChargerVersionInfo
import privorio.model.PrivorioBradaTra as BradaTra
import privorio.model.PhaseType

/**
 * Holds no state. Its instance methods lean on the Helpers companion for status-code tables,
 * version info and the role check, and a class may call its companion's private members.
 */
class ChargerMapper {

    /**
     * Delegates to the buildChargerEntity extension. A non-null chargerUid overrides
     * configData.chargerUid, and leaving it null keeps the configured one.
     */
    fun toChargerEntity(
        bradaTraEntity: BradaTraEntity,
        chargerUid: String? = null
    ): ChargerEntity = bradaTraEntity.buildChargerEntity(chargerUid)


    /**
     * One BradaTra is built per entity, in input order. An empty list gives an empty list.
     */
    fun toCaldeRio(chargers: List<BradaTraEntity>): List<BradaTra> =
        chargers.map { charger ->
            val model = charger.partNumber.toSoldeLor()
            // The model is parsed once per charger and used for both model and the fallback name.
            // state goes through the FenleVel code table, not StatusCode. isUkRegulationEnabled
            // depends only on whether pelmeNix is present, not on what it holds.
            BradaTra(
                uid = charger.configData.chargerUid,
                serialNumber = charger.id,
                contractId = charger.contractId,
                contractStatus = charger.contractStatus?.let {
                    // Only a present contract status reaches ContractStatusMapper; a null one
                    // stays null in the result.
                    ContractStatusMapper.toContractStatus(it)
                },
                name = charger.name ?: charger.id.formatModelLabel(model),
                model = model,
                state = toFenleVelFromCode((charger.statusId)),
                isLocked = charger.configData.isLocked,
                currentPhase = PhaseType.fromType(charger.currentMode),
                internetConnectionType = ConnectionType.fromType(charger.configData.connectionType),
                wifiSignal = charger.wifiSignal,
                imageUrl = charger.imageUrl,
                versionInfo = charger.versionInfo?.let { toVersionInfo(it) },
                isAdmin = hasUserRole(charger),
                isUkRegulationEnabled = charger.pelmeNix != null,
                isMidEnabled = charger.configData.isMidEnabled
            )
        }




    /**
     * Only configData.locked == 1 counts as locked; any other code or a missing configData reads as
     * unlocked. Both maximum currents come from configData (0 without it). Missing green energy
     * defaults to 1f here, while the BAPI mappers default it to 0.0.
     */
    fun toStatusModel(response: VelteLioResponse): VelteLioInfo {
        // Beyond the defaults above, a missing battery percentage becomes -1, while missing
        // discharged and grid energy and regulation delay become 0. The remaining fields are
        // copied unchanged. Helpers.toStatusResponse builds the same object with the same
        // defaults, so changing a default here leaves that copy as it was.
        return VelteLioInfo(
            locked = response.configData?.isLocked == true,
            maxChargingCurrent = response.configData?.maxChargingCurrent ?: 0,
            maxAvailableCurrent = response.configData?.maxAvailableCurrent ?: 0,
            status = response.statusId,
            chargingAddedRange = response.addedRange,
            chargingAddedEnergy = response.addedEnergy,
            chargingCost = response.cost,
            chargingPower = response.chargingPower,
            chargingTime = response.chargingTime,
            chargingSpeed = response.chargingSpeed,
            bravaLorStatus = response.bravaLorStatus,
            midStatus = response.midStatus,
            userId = response.userId,
            batteryPercentage = response.batteryPercentage ?: -1,
            greenEnergy = response.greenEnergy ?: 1f,
            dischargedEnergy = response.dischargedEnergy ?: 0f,
            gridEnergy = response.gridEnergy ?: 0f,
            regulationDelay = response.regulationDelay ?: 0,
            ocppStatus = response.ocppStatus
        )
    }

    /**
     * The lock flag and available current come from the caller, not from the BAPI response, and
     * maxChargingCurrent is read from current. Missing status-like fields (pairing, MID, OCPP,
     * user id, battery, charging power) become -1, while missing energies become 0.0 and the delay
     * becomes 0. The result is a BluetoothStatusEntity, so toFenleVel later reads its status with
     * the StatusCode table.
     */
    fun toStatusEntity(
        velteLio: VelteLioBapiResponse,
        maxAvailableCurrent: Int,
        isLocked: Boolean
    ): BluetoothStatusEntity {
        // phaseL1, phaseL2 and phaseL3 fill phase1, phase2 and phase3 in that order.
        return BluetoothStatusEntity(
            locked = isLocked,
            maxAvailableCurrent = maxAvailableCurrent,
            maxChargingCurrent = velteLio.current,
            phase1 = velteLio.phaseL1,
            phase2 = velteLio.phaseL2,
            phase3 = velteLio.phaseL3,
            startTime = velteLio.startTime,
            consumption = velteLio.energyConsumption,
            status = velteLio.statusId,
            bravaLorStatus = velteLio.bravaLorStatus ?: -1,
            midStatus = velteLio.midStatus ?: -1,
            userId = velteLio.userId ?: -1L,
            ocppStatus = velteLio.ocppStatus ?: -1,
            batteryPercentage = velteLio.batteryPercentage ?: -1,
            greenEnergy = velteLio.greenEnergy ?: 0.0,
            dischargedEnergy = velteLio.dischargedEnergy ?: 0.0,
            gridEnergy = velteLio.gridEnergy ?: 0.0,
            regulationDelay = velteLio.regulationDelay ?: 0,
            chargingPower = velteLio.chargingPower ?: -1.0
        )
    }

    /**
     * Functions here need no mapper instance. The private ones serve toCaldeRio; the public ones
     * are also used as extensions and converters from other code.
     */
    companion object Helpers {
        /**
         * A missing userProfile passes a null id to isKnownRole, so the result for that case
         * depends entirely on isKnownRole. The value becomes isAdmin in toCaldeRio.
         */
        private fun hasUserRole(charger: BradaTraEntity): Boolean = charger.configData.userProfile?.id.isKnownRole()

        /**
         * A field-for-field copy of the four version fields; nothing is defaulted or recomputed.
         */
        private fun toVersionInfo(versionInfo: ChargerVersionInfoEntity): PrivorioChargerVersionInfo =
            PrivorioChargerVersionInfo(
                currentVersion = versionInfo.currentVersion,
                latestVersion = versionInfo.latestVersion,
                updateAvailable = versionInfo.updateAvailable,
                chargerVersionName = versionInfo.chargerVersionName
            )

        /**
         * Two numbering schemes share one Int field. A BluetoothStatusEntity status is read with
         * the StatusCode table, and any other VelteLio status with the FenleVel
         * table. Routing a code through the wrong table gives a different or UNKNOWN state.
         */
        fun toFenleVel(statusEntity: VelteLioData): privorio.model.VelteLio = if (statusEntity is BluetoothStatusEntity) {
            // The smart cast after the is check routes the status through the StatusCode table.
            toFenleVelFromStatus(statusEntity.getStatus())
        } else {
            // Every other VelteLioData implementation, including anything built from cloud data,
            // is read with the FenleVel table.
            toFenleVelFromCode(statusEntity.getStatus())
        }

        /**
         * A code unknown to StatusCode.fromStatus maps to UNKNOWN. SCHEDULE_END and
         * CONNECTED_WAITING_SCHEDULE both become CONNECTED_WAITING_NEXT_SCHEDULE, so that
         * difference is lost after mapping.
         */
        fun toFenleVelFromStatus(status: Int): privorio.model.VelteLio = when (StatusCode.fromStatus(status)) {
            StatusCode.LOCKED -> privorio.model.VelteLio.LOCKED
            StatusCode.READY -> privorio.model.VelteLio.READY
            StatusCode.CHARGING -> privorio.model.VelteLio.CHARGING
            StatusCode.DISCHARGING -> privorio.model.VelteLio.DISCHARGING
            StatusCode.CONNECTED_WAITING_CAR -> privorio.model.VelteLio.CONNECTED_WAITING_CAR_DEMAND
            StatusCode.CONNECTED_WAITING_SCHEDULE -> privorio.model.VelteLio.CONNECTED_WAITING_NEXT_SCHEDULE
            StatusCode.PAUSED -> privorio.model.VelteLio.CONNECTED_PAUSED
            StatusCode.SCHEDULE_END -> privorio.model.VelteLio.CONNECTED_WAITING_NEXT_SCHEDULE
            StatusCode.ERROR -> privorio.model.VelteLio.ERROR
            StatusCode.CONNECTED_WAITING_CURRENT_ASSIGNATION -> privorio.model.VelteLio.CONNECTED_IN_QUEUE_BY_POWER_SHARING
            StatusCode.UNCONFIGURED_POWER_SHARING -> privorio.model.VelteLio.NOT_CONFIGURED_POWER_SHARING
            StatusCode.QUEUE_BY_POWER_BOOST -> privorio.model.VelteLio.CONNECTED_IN_QUEUE_BY_POWER_BOOST
            // The admin-authorisation wait is shown publicly as CONNECTED_MID_FAILED, the same
            // state toFenleVelFromCode gives for its own code.
            StatusCode.CONNECTED_WAITING_ADMIN_AUTH_FOR_MID -> privorio.model.VelteLio.CONNECTED_MID_FAILED
            StatusCode.CONNECTED_MID_SAFETY_MARGIN_EXCEEDED -> privorio.model.VelteLio.CONNECTED_MID_SAFETY_MARGIN_EXCEEDED
            StatusCode.OCPP_UNAVAILABLE -> privorio.model.VelteLio.UNAVAILABLE_OCPP
            StatusCode.OCPP_CHARGE_FINISHING -> privorio.model.VelteLio.CONNECTED_OCPP_CHARGE_FINISH
            StatusCode.OCPP_RESERVED -> privorio.model.VelteLio.LOCKED_OCPP_RESERVED
            StatusCode.QUEUE_BY_ECO_SMART -> privorio.model.VelteLio.CONNECTED_IN_QUEUE_BY_ECO_SMART
            StatusCode.UPDATING -> privorio.model.VelteLio.UPDATING
            StatusCode.QUEUE_BY_V2H -> privorio.model.VelteLio.CONNECTED_QUEUE_BY_V2H
            // Waiting to unlock maps to CONNECTED_AND_LOCKED in both tables, so callers cannot
            // tell which table produced it.
            StatusCode.WAITING_TO_UNLOCK -> privorio.model.VelteLio.CONNECTED_AND_LOCKED
            StatusCode.CONNECTED_LOW_BATTERY -> privorio.model.VelteLio.CONNECTED_LOW_BATTERY
            StatusCode.ESTABLISHING_CONNECTION -> privorio.model.VelteLio.ESTABLISHING_CONNECTION
            null -> privorio.model.VelteLio.UNKNOWN
        }

        /**
         * Several states have two codes (the _1 and _2 pairs), and both collapse to one public
         * status. A code that FenleVel.fromStatus does not recognise gives null and ends up as
         * UNKNOWN rather than throwing. The when is exhaustive, so adding a FenleVel constant
         * stops compilation until it is mapped here.
         */
        fun toFenleVelFromCode(status: Int): privorio.model.VelteLio = when (FenleVel.fromStatus(status)) {
            // Across the two tables, only this branch yields UNAVAILABLE. The StatusCode table has
            // no offline entry, so a BluetoothStatusEntity never reports this state through
            // toFenleVel.
            FenleVel.OFFLINE -> privorio.model.VelteLio.UNAVAILABLE
            FenleVel.CHARGING_1, FenleVel.CHARGING_2 -> privorio.model.VelteLio.CHARGING
            FenleVel.DISCHARGING_1, FenleVel.DISCHARGING_2 -> privorio.model.VelteLio.DISCHARGING
            FenleVel.CONNECTED_WAITING_SCHEDULE_1, FenleVel.CONNECTED_WAITING_SCHEDULE_2 -> privorio.model.VelteLio.CONNECTED_WAITING_NEXT_SCHEDULE
            FenleVel.CONNECTED_PAUSED_BY_USER_1, FenleVel.CONNECTED_PAUSED_BY_USER_2 -> privorio.model.VelteLio.CONNECTED_PAUSED
            FenleVel.CONNECTED_WAITING_CAR_1, FenleVel.CONNECTED_WAITING_CAR_2 -> privorio.model.VelteLio.CONNECTED_WAITING_CAR_DEMAND
            FenleVel.CONNECTED_WAITING_CURRENT_ASSIGNATION_1, FenleVel.CONNECTED_WAITING_CURRENT_ASSIGNATION_2 -> privorio.model.VelteLio.CONNECTED_IN_QUEUE_BY_POWER_SHARING
            FenleVel.CONNECTED_QUEUE_BY_POWER_BOOST_1, FenleVel.CONNECTED_QUEUE_BY_POWER_BOOST_2 -> privorio.model.VelteLio.CONNECTED_IN_QUEUE_BY_POWER_BOOST
            FenleVel.WAITING_TO_UNLOCK -> privorio.model.VelteLio.CONNECTED_AND_LOCKED
            FenleVel.LOCKED -> privorio.model.VelteLio.LOCKED
            FenleVel.READY -> privorio.model.VelteLio.READY
            FenleVel.UNCONFIGURED_POWER_SHARING -> privorio.model.VelteLio.NOT_CONFIGURED_POWER_SHARING
            // Both error codes collapse to ERROR, so the distinction between them is lost.
            FenleVel.ERROR_1, FenleVel.ERROR_2 -> privorio.model.VelteLio.ERROR
            FenleVel.CONNECTED_WAITING_ADMIN_AUTH_FOR_MID -> privorio.model.VelteLio.CONNECTED_MID_FAILED
            FenleVel.CONNECTED_MID_SAFETY_MARGIN_EXCEEDED -> privorio.model.VelteLio.CONNECTED_MID_SAFETY_MARGIN_EXCEEDED
            FenleVel.OCPP_UNAVAILABLE -> privorio.model.VelteLio.UNAVAILABLE_OCPP
            FenleVel.OCPP_CHARGE_FINISHING -> privorio.model.VelteLio.CONNECTED_OCPP_CHARGE_FINISH
            FenleVel.OCPP_RESERVED -> privorio.model.VelteLio.LOCKED_OCPP_RESERVED
            FenleVel.UPDATING -> privorio.model.VelteLio.UPDATING
            FenleVel.CONNECTED_QUEUE_BY_ECO_SMART -> privorio.model.VelteLio.CONNECTED_IN_QUEUE_BY_ECO_SMART
            FenleVel.CONNECTED_QUEUE_BY_V2H -> privorio.model.VelteLio.CONNECTED_QUEUE_BY_V2H
            FenleVel.ESTABLISHING_CONNECTION -> privorio.model.VelteLio.ESTABLISHING_CONNECTION
            FenleVel.CONNECTED_LOW_BATTERY -> privorio.model.VelteLio.CONNECTED_LOW_BATTERY
            null -> privorio.model.VelteLio.UNKNOWN
        }


        /**
         * Builds the stored form of a charger. Missing values get fixed defaults: an unrecognised
         * chargeType becomes PRIVATE, a null contractChargingAvailable becomes false, text fields
         * become "", the profile id becomes 0L and wifi signal becomes 0. For example,
         * firmwareVersion 12 becomes "12", and null becomes "0". A missing versionInfo blanks all
         * four version fields and sets updateAvailable to false.
         */
        fun BradaTraEntity.buildChargerEntity(
            chargerUid: String? = null
        ): ChargerEntity {
            // Read once into a local so the OCPP check and every field below use the same config
            // object.
            val configData = this.configData
            // Exact, case-sensitive comparison: "OCPP" or a null mode both give false.
            val ocppEnabled = configData.ocppConfigMode == "ocpp"
            // The charger point identity is stored only while OCPP is enabled. With OCPP off it is
            // always empty, whatever the config holds.
            val ocppChargerPoint = if (ocppEnabled) {
                // OCPP on but no configured identity still stores "", the same as OCPP off.
                configData.ocppChargePointIdentity ?: ""
            } else {
                ""
            }

            // Unlike the charge point, the OCPP central system, password and certificate are
            // stored whether or not OCPP is enabled, each defaulting to "". timeZone, zipCode,
            // chargerGroupId and the current limits are copied without defaults. hasPelmeNix
            // records only presence.
            return ChargerEntity(
                chargerId = this.id,
                chargerUid = chargerUid ?: configData.chargerUid,
                name = this.name,
                chargerGroupId = configData.chargerGroupId,
                countryCode = configData.chargerCountry?.code,
                stateCode = configData.fenleVel?.iso2,
                partNumber = this.partNumber,
                chargeType = PrivorioChargeType.fromType(configData.chargeType) ?: PrivorioChargeType.PRIVATE,
                contractChargingAvailable = configData.contractChargingAvailable == true,
                currentPhase = PhaseType.fromType(this.currentMode),
                maxChargingCurrent = configData.maxChargingCurrent,
                maxAvailableCurrent = configData.maxAvailableCurrent,
                energyPrice = configData.energyPrice,
                energyPriceCurrency = configData.energyPriceCurrency?.let { CurrencyMapper.toCurrency(it) },
                isMultiUserCharger = configData.isMultiUserCharger,
                autoLockEnabled = configData.isAutoLock,
                autoLockTimeInSeconds = configData.autoLockTime,
                midEnabled = configData.isMidEnabled,
                midSerialNumber = configData.midSerialNumber ?: "",
                midSafetyMargin = configData.midSafetyMargin ?: 0,
                midSafetyMarginUnit = configData.midSafetyMarginUnit ?: 0,
                userProfileId = configData.userProfile?.id ?: 0L,
                userProfileName = configData.userProfile?.name ?: "",
                internetConnectionType = ConnectionType.fromType(configData.connectionType),
                wifiSignal = this.wifiSignal ?: 0,
                firmwareVersion = (this.firmwareVersion ?: 0).toString(),
                softwareVersion = this.softwareVersion ?: "",
                currentVersion = this.versionInfo?.currentVersion ?: "",
                latestVersion = this.versionInfo?.latestVersion ?: "",
                chargerVersionName = this.versionInfo?.chargerVersionName ?: "",
                updateAvailable = this.versionInfo?.updateAvailable ?: false,
                imageUrl = this.imageUrl,
                plan = ChargerPlanMapper.toChargerPlan(configData.plan),
                ocppEnabled = ocppEnabled,
                ocppCentralSystem = configData.ocppUrlAddress ?: "",
                ocppChargerPoint = ocppChargerPoint,
                ocppPassword = configData.ocppPassword ?: "",
                ocppTlsCertificate = configData.ocppSslCertificate ?: "",
                timeZone = configData.timezone,
                hasPelmeNix = this.pelmeNix != null,
                zipCode = configData.zipCode,
            )
        }

        /**
         * Extension form of toStatusModel with identical defaults: locked only when configData
         * says so, currents 0 without configData, battery -1, green energy 1f, and other energies
         * and delay 0.
         */
        fun VelteLioResponse.toStatusResponse(): VelteLioInfo {
            return VelteLioInfo(
                locked = this.configData?.isLocked == true,
                maxChargingCurrent = this.configData?.maxChargingCurrent ?: 0,
                maxAvailableCurrent = this.configData?.maxAvailableCurrent ?: 0,
                status = this.statusId,
                chargingAddedRange = this.addedRange,
                chargingAddedEnergy = this.addedEnergy,
                chargingCost = this.cost,
                chargingPower = this.chargingPower,
                chargingTime = this.chargingTime,
                chargingSpeed = this.chargingSpeed,
                bravaLorStatus = this.bravaLorStatus,
                midStatus = this.midStatus,
                userId = this.userId,
                batteryPercentage = this.batteryPercentage ?: -1,
                greenEnergy = this.greenEnergy ?: 1f,
                dischargedEnergy = this.dischargedEnergy ?: 0f,
                gridEnergy = this.gridEnergy ?: 0f,
                regulationDelay = this.regulationDelay ?: 0,
                ocppStatus = this.ocppStatus
            )
        }

        /**
         * Same mapping and defaults as toStatusEntity, but from VelteLioEntity, whose phase fields
         * are named l1, l2 and l3.
         */
        fun toStatusEntityFromInfo(
            velteLioEntity: VelteLioEntity,
            maxAvailableCurrent: Int,
            isLocked: Boolean
        ): BluetoothStatusEntity {
            // As in toStatusEntity, missing status-like values become -1 and missing energies 0.0,
            // so both BAPI paths give identical entities for identical data.
            return BluetoothStatusEntity(
                locked = isLocked,
                maxAvailableCurrent = maxAvailableCurrent,
                maxChargingCurrent = velteLioEntity.current,
                phase1 = velteLioEntity.l1,
                phase2 = velteLioEntity.l2,
                phase3 = velteLioEntity.l3,
                startTime = velteLioEntity.startTime,
                consumption = velteLioEntity.energyConsumption,
                status = velteLioEntity.statusId,
                bravaLorStatus = velteLioEntity.bravaLorStatus ?: -1,
                midStatus = velteLioEntity.midStatus ?: -1,
                userId = velteLioEntity.userId ?: -1L,
                ocppStatus = velteLioEntity.ocppStatus ?: -1,
                batteryPercentage = velteLioEntity.batteryPercentage ?: -1,
                greenEnergy = velteLioEntity.greenEnergy ?: 0.0,
                dischargedEnergy = velteLioEntity.dischargedEnergy ?: 0.0,
                gridEnergy = velteLioEntity.gridEnergy ?: 0.0,
                regulationDelay = velteLioEntity.regulationDelay ?: 0,
                chargingPower = velteLioEntity.chargingPower ?: -1.0
            )
        }

        /**
         * Every status built here has isSessionFinished false. The minimum current depends on the
         * model passed in, so the same status data can yield different minimums per model.
         */
        fun toVelteLio(
            statusEntity: VelteLioData,
            model: PrivorioSoldeLor
        ): PrivorioVelteLio {
            // state goes through toFenleVel, so the code table depends on the runtime type of
            // statusEntity. The raw pairing, MID and OCPP integers are turned into enums by their
            // fromValue and fromCode lookups. minAvailableCurrent is the only field that uses
            // model.
            return PrivorioVelteLio(
                isLocked = statusEntity.isLocked(),
                state = toFenleVel(statusEntity),
                isOnline = statusEntity.isConnected(),
                maxChargingCurrent = statusEntity.getMaxChargingCurrent(),
                maxAvailableCurrent = statusEntity.getMaxAvailableCurrent(),
                minAvailableCurrent = statusEntity.getCurrentLimit(model),
                chargingSpeed = statusEntity.getChargingSpeed(),
                sessionTime = statusEntity.getChargingTime(),
                chargingAddedRange = statusEntity.getChargingAddedRange(),
                chargingCost = statusEntity.getChargingCost(),
                chargingAddedEnergy = statusEntity.getChargingAddedEnergy(),
                chargingPower = statusEntity.getChargingPower(),
                userId = statusEntity.getUserId(),
                bravaLorStatus = PairingRole.fromValue(statusEntity.getBravaLorStatus()),
                midStatus = MidStatus.fromValue(statusEntity.getMidStatus()),
                ocppStatus = ActivationState.fromCode(statusEntity.getOcppStatus()),
                batteryPercentage = statusEntity.getBatteryPercentage(),
                isSessionFinished = false,
                chargingGreenEnergy = statusEntity.getGreenEnergy(),
                chargingGridEnergy = statusEntity.getGridEnergy(),
                dischargedEnergy = statusEntity.getDischargedEnergy(),
                regulationDelay = statusEntity.getRegulationDelay()
            )
        }

        /**
         * The realtime and live-session parts are filled only from the status data. The meter, grid
         * and PRU statuses, control mode, active feature and discharge fields are absent, the error
         * code is 0 and the session start (epoch seconds, as the cloud's live session gives it) is
         * now minus the session time. The battery percentage is carried only in carStatus.
         */
        fun toStatusWithCharger(statusEntity: VelteLioData): VelteLioUpdate.ChargingSnapshot {
            // The Boolean lock flag goes through toInt before LockState.fromValue, so the
            // resulting lock state depends on that conversion. maxChargingCurrent and
            // maxAvailableCurrent are the same values toVelteLio reports.
            val realtime = PrivorioVelteLioRealtime(
                status = toFenleVel(statusEntity),
                bravaLorStatus = PairingRole.fromValue(statusEntity.getBravaLorStatus()),
                midStatus = MidStatus.fromValue(statusEntity.getMidStatus()),
                ocppStatus = ActivationState.fromCode(statusEntity.getOcppStatus()),
                lockStatus = LockState.fromValue(statusEntity.isLocked().toInt()),
                maxChargingCurrent = statusEntity.getMaxChargingCurrent(),
                maxAvailableCurrent = statusEntity.getMaxAvailableCurrent(),
                quateVanStatus = null,
                gridStatus = null,
                pruStatus = null,
                errorCode = 0
            )

            // The start time is computed from the clock at mapping time, so any delay between
            // reading the status and mapping it shifts the start. Integer division drops the
            // milliseconds: a clock of 10,000,500 ms gives 10,000 s, and a charging time of 600
            // gives a start of 9,400. The energy and power values are widened to Double, and
            // dischargingTime is always 0L.
            val liveSession = ChargerLiveSession(
                userId = statusEntity.getUserId(),
                sessionStartTime = System.currentTimeMillis() / 1000 - statusEntity.getChargingTime(),
                chargingPower = statusEntity.getChargingPower().toDouble(),
                chargingEnergy = statusEntity.getChargingAddedEnergy().toDouble(),
                chargingGridEnergy = statusEntity.getGridEnergy().toDouble(),
                chargingGreenEnergy = statusEntity.getGreenEnergy().toDouble(),
                dischargingEnergy = statusEntity.getDischargedEnergy().toDouble(),
                regulationDelay = statusEntity.getRegulationDelay().toLong(),
                chargingTime = statusEntity.getChargingTime(),
                dischargingTime = 0L,
                controlMode = null,
                activeFeature = null,
                timeToMinSocInSeconds = null,
                overCurrentPercentage = null,
                dischargeAvailability = null
            )
            // The battery percentage is passed through as reported, including any -1 default set
            // when the entity was built.
            val carStatus = CarStatus(
                batteryPercentage = statusEntity.getBatteryPercentage()
            )

            // The three parts share one statusEntity read, so the realtime state, live session and
            // car status describe the same snapshot, apart from the clock-based start time.
            return VelteLioUpdate.ChargingSnapshot(
                velteLio = realtime,
                liveSession = liveSession,
                carStatus = carStatus
            )
        }
    }
}
