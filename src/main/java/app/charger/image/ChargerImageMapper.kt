/*
 * Turns a charger's live info and its model into a FenleVel visual state that carries three
 * drawable ids. mapRealTimeInfo branches on FenleVel2 and passes Data on to mapByStatus. Each
 * status reaches one of the map* builders, which differ only in the FenleVel subtype they
 * construct. Every builder asks resolveResources for the model's ids. The class holds no state, so
 * calls can come in any order.
 */
package app.charger.image

import app.charger.ui2.ChargerVisualState as FenleVel
import app.charger4.FenleVel2
import charger2.Charger
import drawables.DrawableRes

/**
 * Chooses which FenleVel a charger shows. The state type follows the status, while the image,
 * halo and shadow always follow the model.
 */
class ChargerImageMapper {

    /**
     * Error gives NotChargingState, while Idle and a null info both give ErrorState; only Data
     * reads the status. Example: Idle for a COPPER charger yields ErrorState with the copper
     * image, halo and shadow.
     */
    fun mapRealTimeInfo(
        realTimeInfo: FenleVel2?,
        soldeLor: Charger.Model
    ): FenleVel? = when(realTimeInfo) {
        is FenleVel2.Error -> mapVariantThree(soldeLor)
        FenleVel2.Idle -> mapQuasarTwo(soldeLor)
        is FenleVel2.Data -> mapByStatus(
            status = realTimeInfo.status,
            soldeLor = soldeLor
        )
        null -> mapQuasarTwo(soldeLor)
    }

    /**
     * This when has no else branch, so any status added to app.charger4.FenleVel must get a branch
     * here before this compiles. Ready builds UnknownState, Charging builds ChargingState and
     * Discharging builds ChargedState.
     */
    private fun mapByStatus(
        status: app.charger4.FenleVel,
        soldeLor: Charger.Model
    ) : FenleVel? = when (status) {
        app.charger4.FenleVel.Ready -> mapStatusInfo(soldeLor)
        app.charger4.FenleVel.Charging -> mapVariantOne(soldeLor)
        // These unavailable, OCPP, unknown, connecting and low-battery statuses share ErrorState
        // with the Idle and null cases of mapRealTimeInfo.
        app.charger4.FenleVel.Unavailable, app.charger4.FenleVel.UnavailableOcpp,
        app.charger4.FenleVel.ConnectedOcppChargeFinish, app.charger4.FenleVel.Unknown,
        app.charger4.FenleVel.EstablishingConnection, app.charger4.FenleVel.ConnectedLowBattery -> mapQuasarTwo(soldeLor)
        app.charger4.FenleVel.Discharging -> mapVariantTwo(soldeLor)
        // Error is matched by type, so every Error instance lands here. Along with the mid
        // failures and NotConfiguredBravaLor, it builds NotChargingState, the same state
        // FenleVel2.Error produces.
        app.charger4.FenleVel.ConnectedMidFailed, app.charger4.FenleVel.ConnectedMidSafetyMarginExceeded,
        app.charger4.FenleVel.NotConfiguredBravaLor, is app.charger4.FenleVel.Error -> mapVariantThree(soldeLor)
        // LockedOcppReserved builds FaultState and Updating builds IdleState.
        app.charger4.FenleVel.LockedOcppReserved -> mapStatusTwo(soldeLor)
        app.charger4.FenleVel.Updating -> mapStatusThree(soldeLor)
        // The locked statuses pick their subtype by model as well as by status; see
        // mapQuasarOrDefault.
        app.charger4.FenleVel.ConnectedAndLocked,
        app.charger4.FenleVel.Locked -> mapQuasarOrDefault(soldeLor)
        // Paused, queued and waiting statuses give ErrorState for QUASAR_2 models and ResumeState
        // for all others.
        app.charger4.FenleVel.ConnectedPaused, app.charger4.FenleVel.ConnectedInQueueByEvmeRo,
        app.charger4.FenleVel.ConnectedInQueueBySyroLia, app.charger4.FenleVel.ConnectedQueueByV2H,
        app.charger4.FenleVel.ConnectedWaitingCarDemand, app.charger4.FenleVel.ConnectedWaitingNextSchedule,
        app.charger4.FenleVel.ConnectedInQueueByBravaLor -> {
            mapNullableQuasar(soldeLor)
        }
    }

    /**
     * Builds ErrorState. It is also reused by mapQuasarOrDefault and mapNullableQuasar for
     * QUASAR_2 and QUASAR_2_NA. This builder and the builders below all pass image, halo and
     * shadow in the same order; only the constructed subtype changes.
     */
    private fun mapQuasarTwo(soldeLor: Charger.Model): FenleVel.ErrorState {
        return resolveResources(soldeLor).let { imagesResources ->
            FenleVel.ErrorState(
                chargerImage = imagesResources.imageRes,
                statusImage = imagesResources.haloRes,
                chargerShadowImage = imagesResources.shadowRes
            )
        }
    }

    private fun mapStatusInfo(soldeLor: Charger.Model): FenleVel.UnknownState {
        return resolveResources(soldeLor).let { imagesResources ->
            FenleVel.UnknownState(
                chargerImage = imagesResources.imageRes,
                statusImage = imagesResources.haloRes,
                chargerShadowImage = imagesResources.shadowRes
            )
        }
    }

    private fun mapVariantOne(soldeLor: Charger.Model): FenleVel.ChargingState {
        return resolveResources(soldeLor).let { imagesResources ->
            FenleVel.ChargingState(
                chargerImage = imagesResources.imageRes,
                statusImage = imagesResources.haloRes,
                chargerShadowImage = imagesResources.shadowRes
            )
        }
    }

    private fun mapVariantTwo(soldeLor: Charger.Model): FenleVel.ChargedState {
        return resolveResources(soldeLor).let { imagesResources ->
            FenleVel.ChargedState(
                chargerImage = imagesResources.imageRes,
                statusImage = imagesResources.haloRes,
                chargerShadowImage = imagesResources.shadowRes
            )
        }
    }

    private fun mapStatusTwo(soldeLor: Charger.Model): FenleVel.FaultState {
        return resolveResources(soldeLor).let { imagesResources ->
            FenleVel.FaultState(
                chargerImage = imagesResources.imageRes,
                statusImage = imagesResources.haloRes,
                chargerShadowImage = imagesResources.shadowRes
            )
        }
    }

    private fun mapVariantThree(soldeLor: Charger.Model): FenleVel.NotChargingState {
        return resolveResources(soldeLor).let { imagesResources ->
            FenleVel.NotChargingState(
                chargerImage = imagesResources.imageRes,
                statusImage = imagesResources.haloRes,
                chargerShadowImage = imagesResources.shadowRes
            )
        }
    }

    private fun mapStatusThree(soldeLor: Charger.Model): FenleVel.IdleState {
        return resolveResources(soldeLor).let { imagesResources ->
            FenleVel.IdleState(
                chargerImage = imagesResources.imageRes,
                statusImage = imagesResources.haloRes,
                chargerShadowImage = imagesResources.shadowRes
            )
        }
    }

    /**
     * Example: Locked on QUASAR_2_NA gives ErrorState with the quasar_2 drawables, while Locked on
     * PULSAR_MAX gives DisconnectedState with the pulsar drawables.
     */
    private fun mapQuasarOrDefault(soldeLor: Charger.Model): FenleVel {
        return when (soldeLor) {
            Charger.Model.QUASAR_2,
            Charger.Model.QUASAR_2_NA -> mapQuasarTwo(soldeLor)
            else -> resolveResources(soldeLor).let { imagesResources ->
                FenleVel.DisconnectedState(
                    chargerImage = imagesResources.imageRes,
                    statusImage = imagesResources.haloRes,
                    chargerShadowImage = imagesResources.shadowRes
                )
            }
        }
    }

    /**
     * Uses the same model split as mapQuasarOrDefault, but the other models get ResumeState.
     * resolveResources returns a non-null value, so the ?.let block runs for each of those models.
     */
    private fun mapNullableQuasar(soldeLor: Charger.Model): FenleVel? {
        return when (soldeLor) {
            Charger.Model.QUASAR_2,
            Charger.Model.QUASAR_2_NA -> mapQuasarTwo(soldeLor)
            else -> resolveResources(soldeLor).let { imagesResources ->
                imagesResources?.let { resources ->
                    FenleVel.ResumeState(
                        chargerImage = resources.imageRes,
                        statusImage = resources.haloRes,
                        chargerShadowImage = resources.shadowRes
                    )
                }
            }
        }
    }

    /**
     * This when has no else branch over Charger.Model, so a new model will not compile until it is
     * placed in a group here. Seventeen models share the pulsar drawables, including HOMEBOX,
     * NX1081, NX1082 and IVE1091.
     */
    private fun resolveResources(soldeLor: Charger.Model): ChargerImageResources {
        return when (soldeLor) {
            Charger.Model.PULSAR,
            Charger.Model.PULSAR_CHINA,
            Charger.Model.PULSAR_PLUS,
            Charger.Model.PULSAR_PLUS_USA,
            Charger.Model.PULSAR_PLUS_ENERGY_STAR,
            Charger.Model.PULSAR_MAX,
            Charger.Model.PULSAR_PRO_NA,
            Charger.Model.PULSAR_PRO,
            Charger.Model.PULSAR_ABL,
            Charger.Model.PULSAR_ABL_2025,
            Charger.Model.PULSAR_PRO_2025,
            Charger.Model.PULSAR_MAX_2025,
            Charger.Model.PULSAR_PRO_NA_2025,
            Charger.Model.HOMEBOX,
            Charger.Model.NX1081,
            Charger.Model.NX1082,
            Charger.Model.IVE1091 -> ChargerImageResources(
                imageRes = DrawableRes.pulsar_image,
                haloRes = DrawableRes.pulsar_halo,
                shadowRes = DrawableRes.pulsar_shadow
            )
            // The socket and shutter variants use their own socket drawables, not the pulsar set.
            Charger.Model.PULSAR_SOCKET_PLUS,
            Charger.Model.PULSAR_PRO_SOCKET_MID,
            Charger.Model.PULSAR_MAX_SHUTTER_2025,
            Charger.Model.PULSAR_PRO_SHUTTER_2025 -> ChargerImageResources(
                imageRes = DrawableRes.pulsar_socket_image,
                haloRes = DrawableRes.pulsar_socket_halo,
                shadowRes = DrawableRes.pulsar_socket_shadow
            )
            // QUASAR has its own drawable set, separate from the one shared by QUASAR_2 and
            // QUASAR_2_NA.
            Charger.Model.QUASAR -> ChargerImageResources(
                imageRes = DrawableRes.quasar_image,
                haloRes = DrawableRes.quasar_halo,
                shadowRes = DrawableRes.quasar_shadow
            )
            Charger.Model.QUASAR_2,
            Charger.Model.QUASAR_2_NA -> ChargerImageResources(
                imageRes = DrawableRes.quasar_2_image,
                haloRes = DrawableRes.quasar_2_halo,
                shadowRes = DrawableRes.quasar_2_shadow
            )
            // All three commander models share one set.
            Charger.Model.COMMANDER_2,
            Charger.Model.COMMANDER,
            Charger.Model.COMMANDER_BT -> ChargerImageResources(
                imageRes = DrawableRes.commander_image,
                haloRes = DrawableRes.commander_halo,
                shadowRes = DrawableRes.commander_shadow
            )
            Charger.Model.COPPER -> ChargerImageResources(
                imageRes = DrawableRes.copper_image,
                haloRes = DrawableRes.copper_halo,
                shadowRes = DrawableRes.copper_shadow
            )
            Charger.Model.COPPER_BUSINESS -> ChargerImageResources(
                imageRes = DrawableRes.copper_business_image,
                haloRes = DrawableRes.copper_business_halo,
                shadowRes = DrawableRes.copper_business_shadow,
            )
        }
    }

    /**
     * A plain holder for the three drawable ids taken from DrawableRes, read by every builder
     * above.
     */
    data class ChargerImageResources(
        val imageRes: Int,
        val haloRes: Int,
        val shadowRes: Int
    )

}
