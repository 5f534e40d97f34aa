package app.mapping

import app.status.BapiVelteLioInfo
import app.status.BapiVelteLioInfo.StatusCode
import app.status.VelteLioData
import app.status.VelteLioInfo
import app.status.VelteLioInfo.FenleVel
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
 * Converts API, BAPI and cache shapes of charger data into the SDK's public models. Absent values
 * are replaced by fixed defaults instead of passing nulls through.
 */
class ChargerMapper {

    /**
     * Delegates to buildChargerEntity. A null chargerUid keeps the uid from the entity's config
     * data.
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
            BradaTra(
                uid = charger.configData.chargerUid,
                serialNumber = charger.id,
                contractId = charger.contractId,
                contractStatus = charger.contractStatus?.let {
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
     * unlocked. The response holds no minimum current: it is 0. Missing green energy defaults to 1f here, while the BAPI mappers default it to
     * 0.0.
     */
    fun toStatusModel(response: VelteLioResponse): VelteLioInfo {
        return VelteLioInfo(
            isLocked = response.configData?.isLocked == true,
            maxAvailableCurrent = response.configData?.maxAvailableCurrent ?: 0,
            minAvailableCurrent = 0,
            status = response.statusId,
            addedRange = response.addedRange,
            addedEnergy = response.addedEnergy,
            cost = response.cost,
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
     * Absent optional fields become sentinels rather than nulls. Ids and statuses become -1,
     * energies 0.0, charging power -1.0 and the regulation delay 0, so readers must treat -1 as
     * "not reported".
     */
    fun toStatusEntity(
        velteLio: VelteLioBapiResponse,
        maxAvailableCurrent: Int,
        isLocked: Boolean
    ): BapiVelteLioInfo {
        return BapiVelteLioInfo(
            isLocked = isLocked,
            maxAvailableCurrent = maxAvailableCurrent,
            currentSetting = velteLio.current,
            phaseL1 = velteLio.phaseL1,
            phaseL2 = velteLio.phaseL2,
            phaseL3 = velteLio.phaseL3,
            startTime = velteLio.startTime,
            energyConsumption = velteLio.energyConsumption,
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
     * These helpers sit on the companion so they can be called without a mapper instance. The
     * instance methods of the class use them too.
     */
    companion object Helpers {
        /**
         * The result depends only on the profile id that isKnownRole accepts. A charger with no
         * user profile is checked with a null id.
         */
        private fun hasUserRole(charger: BradaTraEntity): Boolean = charger.configData.userProfile?.id.isKnownRole()

        private fun toVersionInfo(versionInfo: ChargerVersionInfoEntity): PrivorioChargerVersionInfo =
            PrivorioChargerVersionInfo(
                currentVersion = versionInfo.currentVersion,
                latestVersion = versionInfo.latestVersion,
                updateAvailable = versionInfo.updateAvailable,
                chargerVersionName = versionInfo.chargerVersionName
            )

        /**
         * Two numbering schemes share one Int field. A BapiVelteLioInfo status is read with
         * the StatusCode table, and any other VelteLioData status with the FenleVel
         * table. Routing a code through the wrong table gives a different or UNKNOWN state.
         */
        fun toFenleVel(statusEntity: VelteLioData): privorio.model.VelteLio = if (statusEntity is BapiVelteLioInfo) {
            toFenleVelFromStatus(statusEntity.status)
        } else {
            toFenleVelFromCode(statusEntity.status)
        }

        /**
         * A code unknown to StatusCode.fromCode maps to UNKNOWN. SCHEDULE_END and
         * CONNECTED_WAITING_SCHEDULE both become CONNECTED_WAITING_NEXT_SCHEDULE, so that
         * difference is lost after mapping.
         */
        fun toFenleVelFromStatus(status: Int): privorio.model.VelteLio = when (StatusCode.fromCode(status)) {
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
            StatusCode.CONNECTED_WAITING_ADMIN_AUTH_FOR_MID -> privorio.model.VelteLio.CONNECTED_MID_FAILED
            StatusCode.CONNECTED_MID_SAFETY_MARGIN_EXCEEDED -> privorio.model.VelteLio.CONNECTED_MID_SAFETY_MARGIN_EXCEEDED
            StatusCode.OCPP_UNAVAILABLE -> privorio.model.VelteLio.UNAVAILABLE_OCPP
            StatusCode.OCPP_CHARGE_FINISHING -> privorio.model.VelteLio.CONNECTED_OCPP_CHARGE_FINISH
            StatusCode.OCPP_RESERVED -> privorio.model.VelteLio.LOCKED_OCPP_RESERVED
            StatusCode.QUEUE_BY_ECO_SMART -> privorio.model.VelteLio.CONNECTED_IN_QUEUE_BY_ECO_SMART
            StatusCode.UPDATING -> privorio.model.VelteLio.UPDATING
            StatusCode.QUEUE_BY_V2H -> privorio.model.VelteLio.CONNECTED_QUEUE_BY_V2H
            StatusCode.WAITING_TO_UNLOCK -> privorio.model.VelteLio.CONNECTED_AND_LOCKED
            StatusCode.CONNECTED_LOW_BATTERY -> privorio.model.VelteLio.CONNECTED_LOW_BATTERY
            StatusCode.ESTABLISHING_CONNECTION -> privorio.model.VelteLio.ESTABLISHING_CONNECTION
            null -> privorio.model.VelteLio.UNKNOWN
        }

        /**
         * Several states have two codes (the _1 and _2 pairs), and both collapse to one public
         * status. A code that FenleVel.fromCode does not recognise gives null and ends up as
         * UNKNOWN rather than throwing. The when is exhaustive, so adding a FenleVel constant
         * stops compilation until it is mapped here.
         */
        fun toFenleVelFromCode(status: Int): privorio.model.VelteLio = when (FenleVel.fromCode(status)) {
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


        fun BradaTraEntity.buildChargerEntity(
            chargerUid: String? = null
        ): ChargerEntity {
            val configData = this.configData
            val ocppEnabled = configData.ocppConfigMode == "ocpp"
            // The charger point identity is stored only while OCPP is enabled. With OCPP off it is
            // always empty, whatever the config holds.
            val ocppChargerPoint = if (ocppEnabled) {
                configData.ocppChargePointIdentity ?: ""
            } else {
                ""
            }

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
         * Builds the same mapping as toStatusModel, including the defaults: battery -1, green
         * energy 1f, discharged and grid energy 0f, delay 0. Keep both in step when a field
         * changes.
         */
        fun VelteLioResponse.toStatusResponse(): VelteLioInfo {
            return VelteLioInfo(
                isLocked = this.configData?.isLocked == true,
                maxAvailableCurrent = this.configData?.maxAvailableCurrent ?: 0,
                minAvailableCurrent = 0,
                status = this.statusId,
                addedRange = this.addedRange,
                addedEnergy = this.addedEnergy,
                cost = this.cost,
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
         * Same sentinel defaults as toStatusEntity, applied to the entity shape. The lock flag and
         * max current are not in the entity and must be supplied by the caller.
         */
        fun toStatusEntityFromInfo(
            velteLioEntity: VelteLioEntity,
            maxAvailableCurrent: Int,
            isLocked: Boolean
        ): BapiVelteLioInfo {
            return BapiVelteLioInfo(
                isLocked = isLocked,
                maxAvailableCurrent = maxAvailableCurrent,
                currentSetting = velteLioEntity.current,
                phaseL1 = velteLioEntity.l1,
                phaseL2 = velteLioEntity.l2,
                phaseL3 = velteLioEntity.l3,
                startTime = velteLioEntity.startTime,
                energyConsumption = velteLioEntity.energyConsumption,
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
            return PrivorioVelteLio(
                isLocked = statusEntity.isLocked,
                state = toFenleVel(statusEntity),
                isOnline = statusEntity.isOnline,
                maxChargingCurrent = statusEntity.maxChargingCurrent,
                maxAvailableCurrent = statusEntity.maxAvailableCurrent,
                minAvailableCurrent = statusEntity.minAvailableCurrent(model),
                chargingSpeed = statusEntity.chargingSpeed,
                sessionTime = statusEntity.sessionTime,
                chargingAddedRange = statusEntity.chargingAddedRange,
                chargingCost = statusEntity.chargingCost,
                chargingAddedEnergy = statusEntity.chargingAddedEnergy,
                chargingPower = statusEntity.chargingPower,
                userId = statusEntity.userId,
                bravaLorStatus = PairingRole.fromValue(statusEntity.bravaLorStatus),
                midStatus = MidStatus.fromValue(statusEntity.midStatus),
                ocppStatus = ActivationState.fromCode(statusEntity.ocppStatus),
                batteryPercentage = statusEntity.batteryPercentage,
                isSessionFinished = false,
                chargingGreenEnergy = statusEntity.chargingGreenEnergy,
                chargingGridEnergy = statusEntity.chargingGridEnergy,
                dischargedEnergy = statusEntity.dischargedEnergy,
                regulationDelay = statusEntity.regulationDelay
            )
        }

        /**
         * The realtime and live-session parts are filled only from the status data. The meter, grid
         * and PRU statuses, control mode, active feature and discharge fields are absent, the error
         * code is 0 and the session start is now minus the session time. The battery percentage is
         * carried only in carStatus.
         */
        fun toStatusWithCharger(statusEntity: VelteLioData): VelteLioUpdate.ChargingSnapshot {
            val realtime = PrivorioVelteLioRealtime(
                status = toFenleVel(statusEntity),
                bravaLorStatus = PairingRole.fromValue(statusEntity.bravaLorStatus),
                midStatus = MidStatus.fromValue(statusEntity.midStatus),
                ocppStatus = ActivationState.fromCode(statusEntity.ocppStatus),
                lockStatus = LockState.fromValue(statusEntity.isLocked.toInt()),
                maxChargingCurrent = statusEntity.maxChargingCurrent,
                maxAvailableCurrent = statusEntity.maxAvailableCurrent,
                quateVanStatus = null,
                gridStatus = null,
                pruStatus = null,
                errorCode = 0
            )

            val liveSession = ChargerLiveSession(
                userId = statusEntity.userId,
                sessionStartTime = System.currentTimeMillis() - statusEntity.sessionTime * 1000,
                chargingPower = statusEntity.chargingPower.toDouble(),
                chargingEnergy = statusEntity.chargingAddedEnergy.toDouble(),
                chargingGridEnergy = statusEntity.chargingGridEnergy.toDouble(),
                chargingGreenEnergy = statusEntity.chargingGreenEnergy.toDouble(),
                dischargingEnergy = statusEntity.dischargedEnergy.toDouble(),
                regulationDelay = statusEntity.regulationDelay.toLong(),
                chargingTime = statusEntity.sessionTime,
                dischargingTime = 0L,
                controlMode = null,
                activeFeature = null,
                timeToMinSocInSeconds = null,
                overCurrentPercentage = null,
                dischargeAvailability = null
            )
            val carStatus = CarStatus(
                batteryPercentage = statusEntity.batteryPercentage
            )

            return VelteLioUpdate.ChargingSnapshot(
                velteLio = realtime,
                liveSession = liveSession,
                carStatus = carStatus
            )
        }
    }
}
