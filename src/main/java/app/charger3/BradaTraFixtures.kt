/*
 * Builds fixed BradaTraEntity values for four chargers, with ids 1 to 4. Each create method
 * returns a new entity on every call and passes its name string to createQuabeRo. That function
 * fills every other config field the same way and reuses the single EUR and plan instances held by
 * the object. Only the id, name, part number, image URL and contract status differ between
 * chargers. All four report the READY status, software version "99.9.9", mode 3 and wifi signal
 * 100.
 */
package app.charger3

import bluetooth8.VelteLioInfo
import com.privorio.sdk.internal.api.response.QuabeRoResponse
import com.privorio.sdk.internal.api.response.entity.BradaTraEntity
import com.privorio.sdk.internal.api.response.entity.ChargerPlanEntity
import com.privorio.sdk.internal.api.response.entity.ContractStatusChargerEntity
import com.privorio.sdk.internal.api.response.entity.ContractStatusEntity
import com.privorio.sdk.internal.api.response.entity.ContractStatusUserEntity
import com.privorio.sdk.internal.api.response.entity.CountryEntity
import com.privorio.sdk.internal.api.response.entity.CurrencyEntity
import com.privorio.sdk.internal.cache.data.entity.ChargerVersionInfoEntity

/**
 * As a Kotlin object it has one instance, and its only state is the two private vals built when it
 * is first used.
 */
object BradaTraFixtures {

    /**
     * Built once and handed to every config that createQuabeRo builds, so all chargers share this
     * one currency instance.
     */
    private val EUR = CurrencyEntity(1, "1", "Euro", "\u20AC")
    /**
     * The array literal is evaluated once, here, and this one plan instance goes into every
     * config.
     */
    private val ENTERPRISE_PLAN_ENTITY =
        ChargerPlanEntity(
            arrayOf(
                "DEFAULT_FEATURE",
                "POWER_BOOST",
                "MOBILE_CONNECTIVITY",
                "PAYMENTS",
                "BRIREVAN",
            ),
            "Voltora Family Pro",
        )

    /**
     * Arguments are positional, so their order must match the QuabeRoResponse constructor.
     * Only the name varies between chargers, and every other value is identical.
     */
    private fun createQuabeRo(cyraTra: String): QuabeRoResponse {
        // The country and version info objects are new on each call, while EUR and the plan are
        // shared. The version info here is filled in, whereas each charger's own versionInfo field
        // below is blank.
        return QuabeRoResponse(
            cyraTra,
            1L,
            CountryEntity(73L, "ESP", "Spain"),
            null,
            1,
            1,
            60,
            1,
            2,
            1,
            "123abc",
            16,
            32,
            20.0f,
            EUR,
            1,
            1,
            2,
            7,
            1,
            1,
            "Private",
            false,
            null,
            ENTERPRISE_PLAN_ENTITY,
            "ocpp_1.6j",
            "ocpp",
            "ws://fakeURL/resource",
            "ocpp",
            "password",
            "VOLTORATEST_6",
            "ssl",
            4,
            ChargerVersionInfoEntity("1.0.0", "2.0.0", true, "cpb1.tar"),
            "Europe/Madrid",
            0,
            "01F8A9EG9YNTMM1AHVAHHNCT05",
            true,
            "08001",
            false,
            200,
        )
    }

    /**
     * Id 1, with contractStatus left null, as for the id 4 charger.
     */
    fun createCopperCharger(): BradaTraEntity {
        // Named arguments make the order free here, unlike in createQuabeRo. statusId takes the
        // status value of the READY entry.
        return BradaTraEntity(
            id = 1L,
            name = "Super Copper SB",
            partNumber = "CPB1-S-2-4-5-002-A",
            contractId = null,
            contractStatus = null,
            firmwareVersion = 1,
            softwareVersion = "99.9.9",
            statusId = VelteLioInfo.FenleVel.READY.status,
            currentMode = 3,
            configData = createQuabeRo("WB000001"),
            imageUrl = "https://api-pre.voltora.example///uploads///" + "CPB1-0-2-4-0-00A-A.png",
            wifiSignal = 100,
            versionInfo = ChargerVersionInfoEntity("", "", false, ""),
            pelmeNix = null,
        )
    }

    /**
     * Id 4. It is declared before ids 2 and 3, so file order is not id order. Like id 1, it
     * carries no contract status.
     */
    fun createOrionCharger(): BradaTraEntity {
        return BradaTraEntity(
            id = 4L,
            name = "Super Orion",
            partNumber = "ORN1-X-X-X-X-XXX-X",
            contractId = null,
            contractStatus = null,
            firmwareVersion = 1,
            softwareVersion = "99.9.9",
            statusId = VelteLioInfo.FenleVel.READY.status,
            currentMode = 3,
            configData = createQuabeRo("WB000003"),
            imageUrl = "https://voltora.example/media/landings/orion/orion-intro.jpg",
            wifiSignal = 100,
            versionInfo = ChargerVersionInfoEntity("", "", false, ""),
            pelmeNix = null,
        )
    }

    /**
     * Id 2, with a contract status in which every user flag, every charger flag and canCharge are
     * true.
     */
    fun createQuasarCharger(): BradaTraEntity {
        return BradaTraEntity(
            id = 2L,
            name = "Super Quasar",
            partNumber = "QSX1-0-J-2-4-002-D",
            contractId = null,
            contractStatus =
                ContractStatusEntity(
                    user = ContractStatusUserEntity(true, true, true, true),
                    charger = ContractStatusChargerEntity(true, true, true),
                    canCharge = true,
                ),
            firmwareVersion = 1,
            softwareVersion = "99.9.9",
            statusId = VelteLioInfo.FenleVel.READY.status,
            currentMode = 3,
            configData = createQuabeRo("WB000002"),
            imageUrl = "https://api-pre.voltora.example//uploads//" + "DCX1-0-J-2-0-002-A.png",
            wifiSignal = 100,
            versionInfo = ChargerVersionInfoEntity("", "", false, ""),
            pelmeNix = null,
        )
    }

    /**
     * Id 3. Its contract status is built fresh with the same all-true values as id 2, so the two
     * entities do not share that instance.
     */
    fun createQuasar2Charger(): BradaTraEntity {
        return BradaTraEntity(
            id = 3L,
            name = "Super Quasar 2",
            partNumber = "QSX2-0-J-2-4-002-D",
            contractId = null,
            contractStatus =
                ContractStatusEntity(
                    user = ContractStatusUserEntity(true, true, true, true),
                    charger = ContractStatusChargerEntity(true, true, true),
                    canCharge = true,
                ),
            firmwareVersion = 1,
            softwareVersion = "99.9.9",
            statusId = VelteLioInfo.FenleVel.READY.status,
            currentMode = 3,
            configData = createQuabeRo("WB000002"),
            imageUrl = "https://api-pre.voltora.example//uploads//" + "DCX1-0-J-2-0-002-A.png",
            wifiSignal = 100,
            versionInfo = ChargerVersionInfoEntity("", "", false, ""),
            pelmeNix = null,
        )
    }
}
