// Stand-in for the app's cloud REST API (notes/jobs.md section 5), which can't be reached here: one
// HTTP server on loopback for the auth host (Ktor AuthApiKtor, AccountApiKtor), the users host
// (Retrofit UserApi) and the API host (Retrofit CloudApi), answering from in-memory state that the
// requests read and change. The app's custom environment points all three hosts at [url].
// Served so far: email login, token refresh, the user reads after login, the chargers list,
// forgot password, and for an
// owned charger its status and config, the config writes (lock, maximum current, name, time zone, auto-lock, socket locking, gestures) and
// the remote actions (start, stop, restart, ...), which change the charger's state as a charger would;
// an offline charger (status 0) refuses them; the time zones a charger can be set to; the payment routes
// (PaymentsCloud.kt), behind a front that takes the app's query strings (LenientFront.kt); sign-up, account activation,
// the e-mail check, countries, sign-out and the account tab's writes (accountRoute); the chargers' Bluetooth
// PINs (bluetoothPinRoute); linking a charger by its
// serial number and PUK (POST users/chargers/add) from the chargers made but not linked yet (manufacture), and
// unlinking one (DELETE v2/charger/{id}/group); an
// installer handing chargers over to another user (POST /v4/charger-ownership-transference) and the welcome e-mail to a
// charger's buyer (POST /v4/installer-to-owner-welcome-email); a charger's schedules
// (GET/POST chargers/{id}/schedules) and its charging sessions, listed and summed per day, month or year (sessionsRoute); the owners' user
// groups, their access configs and invitations (GroupsCloud.kt), and a member's shared chargers, listed and used as a
// user's; a public charger's description and, for the user
// charging on it, its live status (publicChargerRoute); the partners that asked to control a charger remotely, allowed or
// revoked (PartnersCloud.kt); the flex programme's banner and the programmes by zip code, the smart charging beta, the
// user's linked EV and its charge limits (ProgrammesCloud.kt).
package cloudstub

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.ToNumberPolicy
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID

class CloudStub(port: Int = 0) {

    class User(
        val id: Long,
        val ulid: String,
        val email: String,
        var password: String,
        var name: String,
        var surname: String,
        var countryCode: String,
        var countryName: String,
    ) {
        /** False from sign-up until the account is activated with [activationCode], the code the e-mailed link carries. */
        var active = true
        var activationCode: String? = null
        var phone = ""
        var address = ""
        var city = ""
        var postalCode = ""
        var installer = false
        var disabledNotifications: List<Int> = emptyList()
        /** The profile photo the user uploaded (its bytes as the app encodes them); empty for none. */
        var avatar = ""
    }

    /**
     * [statusId] is the cloud status code: 161 ready, 193 charging, 195 discharging, 182 paused by the user, 209 locked,
     * 0 offline. Currents are in amperes; [actions] lists the remote actions done, in order.
     */
    class Charger(val id: Long, val uid: String, var owner: User, var name: String, var partNumber: String, var statusId: Int) {
        var maxChargingCurrent = 16
        val maxAvailableCurrent = 32
        val actions = mutableListOf<Int>()
        var timeZone = "Europe/London"
        /** The firmware the charger runs and the newest one the cloud offers for it. */
        var firmwareVersion = "5.0.0"
        /** The software version the chargers list reports for it (features and the live status depend on it); none unless set. */
        var softwareVersion: String? = null
        var latestFirmwareVersion = "5.0.0"
        /** Whether it runs software: one that doesn't (an original Pulsar) has its firmware's versions where the software's stand. */
        var runsSoftware = true
        val locked: Boolean get() = statusId == 209
        /** The versions the app last reported for it from the charger itself (ct_fw_version, software_version, db_version). */
        var reportedVersions: Map<String, String> = emptyMap()
        /** Its OCPP back end: [ocppType] is "ocpp" when the charger reports to it, "privorio" when not. */
        var ocppType = "privorio"
        var ocppAddress = ""
        var ocppChargePointIdentity = ""
        var ocppPassword = ""
        /** The OCPP state it reports (ocpp_status): 4, connection accepted, while it reports to an OCPP back end, else 0, not activated. */
        val ocppStatus: Int get() = if (ocppType == "ocpp") 4 else 0
        /** The charging sessions it has reported, oldest first. */
        val sessions = mutableListOf<ChargeSession>()
        /** Its schedules as the app last sent them (POST chargers/{id}/schedules): id, start, stop (UTC), days, enable, ... */
        val schedules = mutableListOf<com.google.gson.JsonObject>()
        /** How many of the next schedule uploads the cloud refuses (503), as while it is briefly unavailable. */
        var refusedScheduleUploads = 0
        /** Power boost: on or off, and the house's maximum current in amperes (home_sharing, icp_max_current). */
        var powerBoost = false
        var houseMaxCurrent = 0
        /** The MID meter: on or off, its serial number, and the safety margin with its unit (1 energy, 2 time). */
        var midEnabled = false
        var midSerialNumber = ""
        var midMargin = 0
        var midMarginUnit = 0
        /** The MID meter's state as the charger reports it: 0 off, 2 a meter of another serial number, 3 no communication, 4 working. */
        var midStatus = 0
        /** Eco-Smart (solar charging): on or off, its mode (0 eco, 1 custom) and the custom mode's percentage. */
        var ecoSmart = false
        var ecoSmartMode = 0
        var ecoSmartPercentage = 100
        /** The external meter as the charger reports it: 0 none detected, 1 detected, 2 failing. */
        var externalMeterStatus = 0
        /** The external meter's serial number and model, and whether it measures both ways (a solar installation's export). */
        var externalMeterSerial = "EM-0001"
        var externalMeterModel = "EM112"
        var externalMeterBidirectional = false
        /**
         * The firmware's build number its charger lists report (firmware_version), none unless set: the app looks its solar
         * installation up by it (GET /v4/chargers/{firmware}/solar-installation); and whether one is detected there.
         */
        var firmwareBuild: Int? = null
        var solarInstallation = false
        /** The phase switch (the charger switches between one and three phases): on or off. */
        var phaseSwitch = false
        /**
         * Power sharing: the charger's role in its group (0 standalone, 1 secondary paired, 2 secondary unpaired, 3 primary
         * ready, 4 primary not set up), and a primary's group: the minimum current per charger, the maximum current per phase
         * and the number of chargers; dynamic power sharing's house maximum current (ICP), 0 when it is off.
         */
        var powerSharingStatus = 0
        var powerSharingMinCurrent = 6
        var powerSharingMaxCurrent = 0
        var powerSharingChargers = 1
        var dynamicPowerSharingIcp = 0
        /** The installation it is wired to (its electrical configuration): the phase id (101 single-phase AC, 103 three-phase AC), voltage and frequency ids. */
        var electricalPhase = 103
        var electricalVoltage = 1
        var electricalFrequency = 1
        /** What limits the ongoing charge (the live session's active feature detail): 0 nothing, 1 the meter's measure is invalid, 12 the meter failed. */
        var activeFeatureDetail = 0
        /** The solar surplus (kW) that Eco-Smart charges with, reported as the live session's active feature; none by default. */
        var surplusPower: Double? = null
        /** The ISO3 code of the country it is installed in (its grid codes depend on it), if set. */
        var country: String? = null
        /** Its energy price and the id of its currency (one of [currencies]; none until one is set). */
        var energyPrice = 0.0
        var currencyId: Long? = null
        /** Its tariff as the app sets it (kind "tou" or "flat", name, provider, rate with seasons or price), or none. */
        var tariff: Map<String, Any?>? = null
        /** How many of the next tariff saves the cloud refuses (503), as while it is briefly unavailable. */
        var refusedTariffSaves = 0
        /** Vehicle-to-home (power infusion): on or off, the installation's maximum current in amperes, the safety discharge. */
        var v2hEnabled = false
        var v2hMaxCurrent = 0
        var safetyDischarge = false
        /** The vehicle battery's state of charge it keeps to, in percent. */
        var minBatteryLevel = 20
        var maxBatteryLevel = 80
        /** Whether its (dynamic) grid codes are on. */
        var gridCodesEnabled = false
        /** Whether it updates its software by itself (software_auto_update_enabled in its config). */
        var automaticUpdates = true
        /** Backup power, in its live status when set: whether the grid is there, whether its power recovery unit is connected. */
        var gridAvailable: Boolean? = null
        var pruConnected: Boolean? = null
        /** In its live session when set: the car battery's state of charge (%) and the seconds until it reaches its lowest level. */
        var stateOfCharge: Int? = null
        var timeToMinSoc: Long? = null
        /** In its live session when set: the home's draw on backup power, in percent of what the power recovery unit gives. */
        var overCurrentPercentage: Float? = null
        /** In its live session when set: whether the car can discharge (0 it can, 1 it can't, 2 not while vehicle-to-home is off). */
        var dischargeAvailability: Int? = null
        /** The UK delay regulation: whether the charger applies it (the chargers list's "regulation"), and the delay left, in seconds, before its charge starts. */
        var delayRegulation = false
        var regulationDelay = 0
        /** The zip code the app saved for it (zipcode in its config writes; the flex programme's eligibility). */
        var zipCode = ""
        /** Auto-lock: on or off and the seconds after which it locks; socket locking (the cable stays locked in); its gestures (a bitmask). */
        var autoLock = false
        var autoLockTime = 0
        var socketLocking = false
        var gestureStatus = 0
        /** The security warnings the cloud holds for it, newest first: their type ("tampering", "unauthorised") and when (epoch seconds). */
        val securityWarnings = mutableListOf<Pair<String, Long>>()
    }

    /**
     * A charging session: start and end in epoch seconds, [energy], [greenEnergy] and [dischargedEnergy] (what the car gave
     * back, over [dischargingTime] seconds) in kWh, [cost] in euros.
     */
    class ChargeSession(
        val id: Long, val start: Long, val end: Long, val energy: Double, val cost: Double, val greenEnergy: Double = 0.0,
        val dischargedEnergy: Double = 0.0, val dischargingTime: Long = 0,
    )

    /** [token] is the one the reset e-mail's link carries. */
    data class ResetRequest(val email: String, val branding: String, val language: String, val token: String = UUID.randomUUID().toString())

    /** A welcome e-mail asked for by the charger's installer (POST /v4/installer-to-owner-welcome-email), to its buyer. */
    data class WelcomeEmail(val chargerUid: String, val ownerEmail: String, val language: String)

    /** An issue report as the app sends it (POST /v3/contact/report-issue); [images] counts the photos. */
    data class IssueReport(
        val email: String, val charger: Long?, val platform: String, val topicId: Long,
        val description: String, val images: Int, val country: Int?, val language: String,
    )

    private class Session(val user: User, val token: String, val refreshToken: String, val expiry: Long, val refreshExpiry: Long)

    private val users = mutableListOf<User>()
    private val chargers = mutableListOf<Charger>()
    private val sessions = mutableListOf<Session>()
    private val resets = mutableListOf<ResetRequest>()
    private val reports = mutableListOf<IssueReport>()
    private val welcomes = mutableListOf<WelcomeEmail>()
    private val devices = mutableMapOf<String, User>()

    /** The report-issue topics served, id to description. */
    val topics = mutableMapOf(1L to "Charger", 2L to "App", 3L to "Other")
    /** How many of the next issue reports the cloud refuses (503), as while it is briefly unavailable. */
    @Volatile var refusedReports = 0
    private val calls = mutableListOf<String>()
    private val unlinked = mutableMapOf<Long, String>()
    /** What a made charger is once linked (its model's and installation's settings), by serial number. */
    private val madeAs = mutableMapOf<Long, Charger.() -> Unit>()
    private val gson = GsonBuilder().serializeNulls().create()
    private val payments = PaymentsCloud { chargers }
    private val groups = GroupsCloud({ users }, { chargers })
    private val v2h = V2hCloud()
    private val partners = PartnersCloud()
    private val programmes = ProgrammesCloud()
    private val front = LenientFront { server.address }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Base URL with the trailing slash Retrofit needs, e.g. for Environment.Custom. */
    val url: String get() = "http://${InetAddress.getLoopbackAddress().hostAddress}:${front.port}/"

    /** The password-reset e-mails asked for, in order. */
    val resetRequests: List<ResetRequest> get() = synchronized(this) { resets.toList() }

    /** The push tokens registered (POST /v3/devices) and not deleted, with their users' e-mails. */
    val deviceTokens: Map<String, String> get() = synchronized(this) { devices.mapValues { it.value.email } }

    /** The welcome e-mails asked for, in order. */
    val welcomeEmails: List<WelcomeEmail> get() = synchronized(this) { welcomes.toList() }

    /** The issue reports received, in order. */
    val issueReports: List<IssueReport> get() = synchronized(this) { reports.toList() }

    /** How long the access tokens handed out from now on stay valid. */
    @Volatile var accessTokenMillis = 3_600_000L

    /** Every request as "METHOD /path", in order. */
    val received: List<String> get() = synchronized(this) { calls.toList() }

    init {
        server.createContext("/") { handle(it) }
    }

    fun start() = apply {
        server.start(); front.start()
        // Stripe's webhook: the payment intents' outcomes reach the payment authorisations.
        com.stripe.android.Stripe.webhook = { intent, status ->
            synchronized(this) { payments.paymentIntentOutcome(intent, status == com.stripe.android.model.StripeIntent.Status.Succeeded) }
        }
    }

    fun stop() {
        front.stop()
        server.stop(0)
    }

    @Synchronized
    fun createUser(
        email: String,
        password: String,
        name: String = "Test",
        surname: String = "User",
        countryCode: String = "GB",
        countryName: String = "United Kingdom",
    ): User = User(1000L + users.size + 1, "01STUB" + UUID.randomUUID().toString().filter { it != '-' }.take(20).uppercase(),
        email, password, name, surname, countryCode, countryName).also { users += it }

    @Synchronized
    fun addCharger(owner: User, id: Long, name: String, partNumber: String = "PLP1", statusId: Int = 161): Charger =
        Charger(id, UUID.randomUUID().toString(), owner, name, partNumber, statusId).also { chargers += it }

    /**
     * A charger made with [puk] on its label, which nobody has linked yet: a user links it with its serial number and PUK;
     * linked, it is as [setUp] makes it.
     */
    @Synchronized
    fun manufacture(serial: Long, puk: String, setUp: Charger.() -> Unit = {}) {
        unlinked[serial] = puk
        madeAs[serial] = setUp
    }

    /** The ids of the chargers [user] owns (its chargers list's own ones). */
    @Synchronized
    fun chargerIds(user: User): List<Long> = chargers.filter { it.owner == user }.map { it.id }

    /** The user's Stripe customer with a saved card, as Stripe's webhook tells the cloud of a card set up. */
    @Synchronized
    fun saveCard(user: User, brand: String, last4: String, expirationDate: String) =
        payments.createCustomer(user).apply { this.brand = brand; this.last4 = last4; this.expirationDate = expirationDate }.id

    /** An open invoice of [user]; amounts in cents. */
    @Synchronized
    fun addInvoice(user: User, id: Long, totalCents: Double, issueDateSeconds: Long = 1_767_225_600L) {
        payments.invoices += PaymentsCloud.Invoice(id, user, issueDateSeconds, totalCents, "open")
    }

    /** open, paid or void. */
    @Synchronized
    fun invoiceStatus(id: Long): String? = payments.invoices.find { it.id == id }?.status

    /** An unsigned contract that [owner]'s charger group [groupName] (its [chargerIds]) offers [user]. */
    @Synchronized
    fun addContract(user: User, owner: User, id: Long, groupId: Long, groupName: String, vararg chargerIds: Long) {
        payments.contracts += PaymentsCloud.Contract(id, user, groupId, groupName, owner, chargerIds.toList())
    }

    /**
     * A finished charge of [user]'s on a charger of [groupName], paid by contract, or with [invoiceId] a public charge
     * billed by that invoice; [total] in the group's currency.
     */
    @Synchronized
    fun addCharge(
        user: User, id: Long, chargerId: Long, groupName: String, startSeconds: Long, minutes: Int, energyKWh: Float, total: Double,
        invoiceId: Long? = null,
    ) {
        payments.orders += PaymentsCloud.Order(id, user, chargerId, groupName, startSeconds, startSeconds + minutes * 60L, energyKWh, total, invoiceId)
    }

    /** A public charge that [user] paid for and started on [charger] (pending until the car draws power); its uid. */
    @Synchronized
    fun addPublicCharge(user: User, charger: Charger, status: String = "pending"): String =
        UUID.randomUUID().toString().also { payments.publicCharges += PaymentsCloud.PublicCharge(it, user, charger, status, System.currentTimeMillis()) }

    /**
     * [charger]'s owner offers it to pay per charge in [spaceName] at [locationName]: a fixed fee plus [price] per kWh
     * ([feeType] energy), per hour (time) or nothing more (access), in [currency].
     */
    @Synchronized
    fun offerPublicCharging(charger: Charger, spaceName: String, locationName: String, price: Float, fixedFee: Float,
                            currency: String = "EUR", feeType: String = "energy") {
        payments.publicRates[charger] = PaymentsCloud.PublicRate("space-${charger.id}", spaceName, locationName, feeType, price, fixedFee, currency)
    }

    /** The status of the public charge [uid] as the cloud last moved it on (pending, in_process, paid, unpaid, ...). */
    @Synchronized
    fun publicChargeStatus(uid: String): String? = payments.publicCharges.find { it.uid == uid }?.status

    /** The public charges of [user]'s, oldest first, by uid. */
    @Synchronized
    fun publicCharges(user: User): List<String> = payments.publicCharges.filter { it.user == user }.map { it.uid }

    /** The billing details that [user] saved (the app's keys: name, surname, address, ...), or null. */
    @Synchronized
    fun billingInfo(user: User): Map<String, String?>? =
        payments.billing[user]?.let { sent -> sent.keySet().associateWith { sent[it].takeUnless { v -> v.isJsonNull }?.asString } }

    /** The e-mails [owner]'s group has invited and not yet seen join, with the charger ids each was invited to. */
    @Synchronized
    fun invitations(owner: User): Map<String, List<Long>> = groups.groupOf(owner).invitations.associate { it.first to it.second.chargerIds }

    /** [owner]'s group invites [email] to the chargers [chargerIds]; the code the invitation e-mail's link carries. */
    @Synchronized
    fun invite(owner: User, email: String, vararg chargerIds: Long): String =
        groups.groupOf(owner).let { groups.invite(it, email, groups.newAccessConfig(it.id, chargerIds.toList())) }

    /** The user with [email] accepts the invitations sent to it (the e-mailed link): it joins the groups with their chargers. */
    @Synchronized
    fun acceptInvitation(email: String) = groups.accept(email)

    /** [member] belongs to [owner]'s group (an invitation it accepted) and may use the chargers [chargerIds]. */
    @Synchronized
    fun addGroupUser(owner: User, member: User, vararg chargerIds: Long) {
        val group = groups.groupOf(owner)
        group.members += GroupsCloud.Member(member, groups.newAccessConfig(group.id, chargerIds.toList()))
    }

    /** The partner [name] asks to control [charger] remotely ([status] pending, accepted or rejected); its serviceability id. */
    @Synchronized
    fun addPartner(charger: Charger, partnerId: String, name: String, status: String = "pending"): String =
        "svc-${partners.serviceabilities.size + 1}".also { partners.serviceabilities += PartnersCloud.Serviceability(it, charger, partnerId, name, status) }

    /** The cloud offers [charger] the flex programme (its banner shows on the charger's screen). */
    @Synchronized
    fun offerFlex(charger: Charger) {
        programmes.flexOffered += charger.uid
    }

    /** A utility runs the flex programme [name] in [zipCode]; people join it at [url]. */
    @Synchronized
    fun addFlexProgramme(zipCode: String, name: String, url: String) {
        programmes.flexProgrammes += ProgrammesCloud.FlexProgramme("programme-${programmes.flexProgrammes.size + 1}", zipCode, name, url)
    }

    /** The cloud offers [user] the smart charging beta (its first tier is eligible until the user joins it). */
    @Synchronized
    fun offerSmartCharging(user: User) {
        programmes.smartCharging[user.id] = "eligible"
    }

    /** [user] joined the smart charging beta (its first tier opted in). */
    @Synchronized
    fun joinSmartCharging(user: User) {
        programmes.smartCharging[user.id] = "opt_in"
    }

    /** Signing in to the vehicle account that [code] authorizes opens the EV [make] [model] ([year]), whose maximum charge limit is [maxChargeLimit] %. */
    @Synchronized
    fun addVehicleAccount(code: String, make: String, model: String, year: Long, maxChargeLimit: Int) {
        programmes.vehicleAccounts[code] = ProgrammesCloud.Vehicle(make, model, year, soc = 80, range = 320.0, maxChargeLimit = maxChargeLimit)
    }

    /** Links [user]'s EV as the app would with the vehicle account's [code]. */
    @Synchronized
    fun linkEv(user: User, code: String) {
        programmes.linkedEvs[user.id] = UUID.randomUUID().toString() to programmes.vehicleAccounts.getValue(code)
    }

    /** [user]'s EV is unlinked, as the app would unlink it. */
    @Synchronized
    fun unlinkEv(user: User) {
        programmes.linkedEvs.remove(user.id)
    }

    /** "make model" of [user]'s linked EV, or null when none is linked. */
    @Synchronized
    fun linkedEv(user: User): String? = programmes.linkedEvs[user.id]?.second?.let { "${it.make} ${it.model}" }

    /** The maximum charge limit (%) that the cloud holds for [user]'s linked EV, or null when none is linked. */
    @Synchronized
    fun linkedEvMaxChargeLimit(user: User): Int? = programmes.linkedEvs[user.id]?.second?.maxChargeLimit

    /** The status of [user]'s smart charging beta: eligible, opt_in once joined, or null when not offered. */
    @Synchronized
    fun smartChargingStatus(user: User): String? = programmes.smartCharging[user.id]

    /** The status of the partner request [serviceabilityId]: pending, accepted or rejected. */
    @Synchronized
    fun partnerStatus(serviceabilityId: String): String? = partners.serviceabilities.find { it.id == serviceabilityId }?.status

    /** The users of [owner]'s group other than the owner, with the charger ids each may use. */
    @Synchronized
    fun groupUsers(owner: User): Map<String, List<Long>> =
        groups.groupOf(owner).members.filter { it.user != owner }.associate { it.user.email to (it.accessConfig?.chargerIds ?: emptyList()) }

    @Synchronized
    fun contractSigned(id: Long): Boolean? = payments.contracts.find { it.id == id }?.signed

        @Synchronized
    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        calls += "$method $path"
        payments.query = exchange.requestURI.query.orEmpty()
        val auth = exchange.requestHeaders.getFirst("Authorization").orEmpty()
        val body = exchange.requestBody.readBytes().decodeToString()
        if (offlinePackage(exchange, method, path)) return
        val (status, json) = runCatching { route("$method $path", auth, body) }
            .getOrElse { 400 to ktorError(400, it.message ?: "Bad request") }
        val bytes = json?.let { gson.toJson(it).toByteArray() }
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes?.size?.toLong() ?: -1L)
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }

    /**
     * The offline update package of a charger's newest software: GET/HEAD /v4/chargers/{uid}/offline-update-url
     * redirects to the package, the redirect carrying the package's MD5 in x-checksum, and the package host serves it.
     */
    private fun offlinePackage(exchange: HttpExchange, method: String, path: String): Boolean {
        val redirect = Regex("/v4/chargers/([^/]+)/offline-update-url").matchEntire(path)
        val served = Regex("/packages/([^/]+)").matchEntire(path)
        val charger = chargers.find { it.uid == (redirect ?: served ?: return false).groupValues[1] } ?: return false
        val bytes = "privorio software ${charger.partNumber} ${charger.latestFirmwareVersion}\n".toByteArray()
        if (redirect != null) {
            exchange.responseHeaders.add("Location", "/packages/${charger.uid}")
            exchange.responseHeaders.add("x-checksum", MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) })
            exchange.sendResponseHeaders(302, -1L)
        } else {
            exchange.responseHeaders.add("Content-Type", "application/octet-stream")
            exchange.sendResponseHeaders(200, if (method == "HEAD") -1L else bytes.size.toLong())
            if (method != "HEAD") exchange.responseBody.write(bytes)
        }
        exchange.close()
        return true
    }

    private fun route(call: String, auth: String, body: String): Pair<Int, Any?> {
        accountRoute(call, auth, body)?.let { return it }
        when (call) {
            "GET /users/signin" -> {
                val (email, password) = Base64.getDecoder().decode(auth.removePrefix("Basic ")).decodeToString().split(":", limit = 2)
                val user = users.find { it.email.equals(email, ignoreCase = true) && it.password == password }
                    ?: return 401 to ktorError(401, "Invalid credentials")
                if (!user.active) return 403 to ktorError(403, "Email is not confirmed")
                return 200 to tokens(user)
            }
            "GET /users/refresh-token" -> return refresh(auth.removePrefix("Bearer "))
            "POST /oauth/token" -> return refresh(attributes(body)["refresh_token"].asString)
            "POST /users/password/reset/email" -> {
                val request = attributes(body)
                resets += ResetRequest(request["email"].asString, request["branding"].asString, request["language"].asString)
                return 200 to null
            }
        }
        val now = System.currentTimeMillis()
        val user = sessions.find { auth == "Bearer ${it.token}" && it.expiry > now }?.user
            ?: return 401 to mapOf("errors" to listOf(mapOf("code" to "401", "detail" to "Unauthorized")))
        val owned = chargers.filter { it.owner == user }
        // The chargers that the access configs of the groups the user joined let it use.
        val shared = chargers.filter { it !in owned && it.id in groups.sharedWith(user) }
        bluetoothPinRoute(call, owned, body)?.let { return it }
        sessionsRoute(call, owned + shared)?.let { return it }
        return when (call) {
            "GET /users/me" -> 200 to mapOf("data" to mapOf("id" to user.ulid, "type" to "users", "attributes" to mapOf(
                "name" to user.name, "surname" to user.surname, "email" to user.email, "country" to user.countryCode,
                "phone" to "", "address" to "", "city" to "", "postal_code" to "", "pin" to "", "avatar" to "",
                "terms" to mapOf("policy" to true, "marketing" to false, "profile" to false),
                "profile" to if (user.installer) "installer" else "end_user",
            )))
            "GET /users/data" -> 200 to mapOf(
                "error" to false, "status" to 200, "id" to user.id, "email" to user.email, "name" to user.name,
                "surname" to user.surname, "country_code" to user.countryCode, "country" to user.countryName,
                "country_id" to 0, "corp_id" to 0, "accept_marketing" to 0, "accept_profile" to 0, "pin" to 0,
                "address" to user.address, "avatar" to "", "birth_date" to "", "city" to user.city, "password" to "", "phone" to user.phone,
                "postal_code" to user.postalCode, "saludation" to "", "permissions" to emptyMap<String, Any>(),
            )
            // The user's own chargers, those of a charger group whose contract the user holds (with its status), and those
            // that the access config of a group the user joined lets it use.
            "GET /chargers/info" -> 200 to mapOf("error" to false, "status" to 200, "chargers" to (owned + chargers.filter {
                it !in owned && (payments.contract(user, it.id) != null || it in shared)
            }).map {
                mapOf(
                    "serial_number" to it.id, "name" to it.name, "part_number" to it.partNumber, "status_id" to it.statusId,
                    "firmware_version" to it.firmwareBuild, "url_image" to "", "config_data" to mapOf(
                        "uid" to it.uid, "name" to it.name, "locked" to if (it.statusId == 209) 1 else 0,
                        "max_charging_current" to it.maxChargingCurrent, "max_available_current" to it.maxAvailableCurrent,
                        // The owner administers its charger (super admin); a contract's charger is used as an admin, a
                        // group's shared charger as a user.
                        "profile" to if (it in owned) mapOf("id" to 4, "name" to "super-admin") else if (payments.contract(user, it.id) != null)
                            mapOf("id" to 1, "name" to "admin") else mapOf("id" to 2, "name" to "user"),
                        "country" to countryOf(it), "currency" to currencies.find { c -> c["id"] == it.currencyId },
                    ),
                ) + payments.contractFields(user, it.id) + softwareOf(it) +
                    (if (it.delayRegulation) mapOf("regulation" to mapOf("regulation_id" to 1, "min_delay_time_s" to 0, "max_delay_time_s" to 1800)) else emptyMap())
            })
            "GET /v3/users/chargers" -> 200 to mapOf("data" to mapOf("hasChargers" to owned.isNotEmpty()))
            "GET /v2/user/chargers/users" -> 200 to mapOf("chargers" to owned.map { mapOf("id" to it.id, "users" to listOf(user.id)) })
            "POST /v3/devices" -> {
                devices[JsonParser.parseString(body).asJsonObject["token"].asString] = user
                200 to mapOf("error" to false, "status" to 200)
            }
            "GET /v3/contact/report-issue/topics" -> 200 to mapOf("result" to topics.map { mapOf("id" to it.key, "description" to it.value) })
            "POST /v3/contact/report-issue" -> if (refusedReports > 0) {
                refusedReports--
                503 to mapOf("error" to true, "status" to 503, "msg" to "Service unavailable")
            } else {
                val report = JsonParser.parseString(body).asJsonObject
                fun text(name: String) = report[name]?.takeUnless { it.isJsonNull }
                reports += IssueReport(
                    text("email")!!.asString, text("charger")?.asLong, text("platform")!!.asString, text("topicId")!!.asLong,
                    text("description")!!.asString, report["images"].asJsonArray.size(), text("country")?.asInt, text("language")!!.asString,
                )
                200 to mapOf("error" to false, "status" to 200)
            }
            "POST /users/chargers/add" -> link(user, body)
            "POST /v4/charger-ownership-transference" -> handOver(user, body)
            "POST /v4/installer-to-owner-welcome-email" -> {
                val request = JsonParser.parseString(body).asJsonObject["data"].asJsonObject["attributes"].asJsonObject
                val uid = request["charger_uid"].asString
                if (owned.none { it.uid == uid }) {
                    notOwned(uid)
                } else {
                    welcomes += WelcomeEmail(uid, request["owner_email"].asString, request["language_code"].asString)
                    201 to null
                }
            }
            "GET /v4/chargers/timezones" -> 200 to mapOf("data" to mapOf("id" to "timezones", "type" to "timezones",
                "attributes" to mapOf("timezones" to timeZones)))
            "GET /v2/currencies" -> 200 to mapOf("currencies" to currencies)
            else -> payments.route(call, user, body) ?: groups.route(call, user, body) ?: publicChargerRoute(call, user) ?: v2h.route(call, owned, body) ?: partners.route(call, owned) ?: programmes.route(call, owned, user, body) ?: chargerRoute(call, owned, shared, body)
        }
    }

    /**
     * A public charger (one its owner's group offers to pay per charge): what anyone may read of it (GET
     * v2/charger/{id}/public, as the chargers list describes a charger), and its live status and session (GET
     * /v4/chargers/{uid}/status|session) for the user whose public charge is under way on it.
     */
    private fun publicChargerRoute(call: String, user: User): Pair<Int, Any?>? {
        Regex("GET /v2/charger/([0-9]+)/public").matchEntire(call)?.let { match ->
            val charger = chargers.find { it.id.toString() == match.groupValues[1] && it in payments.publicRates }
                ?: return 404 to mapOf("errors" to listOf(mapOf("code" to "6009", "detail" to "Charger ${match.groupValues[1]} is not public")))
            return 200 to mapOf(
                "serial_number" to charger.id, "name" to charger.name, "part_number" to charger.partNumber, "status_id" to charger.statusId,
                "url_image" to "", "config_data" to config(charger) + mapOf("profile" to mapOf("id" to 0, "name" to "user")),
            ) + softwareOf(charger)
        }
        val live = Regex("GET /v4/chargers/([^/]+)/(status|session)").matchEntire(call) ?: return null
        val charger = payments.publicChargerOf(user, live.groupValues[1]) ?: return null
        val attributes = if (live.groupValues[2] == "status") liveStatus(charger) else liveSession(charger)
        return 200 to mapOf("data" to mapOf("id" to charger.uid, "type" to "charger_${live.groupValues[2]}", "attributes" to attributes))
    }

    /**
     * The routes of one owned charger: GET/POST chargers/config/{id}, GET chargers/status/{id}, POST
     * /v3/chargers/{id}/remote-action, and its live status and session by uid (GET /v4/chargers/{uid}/status|session);
     * GET/POST /v3/chargers/{id}/ocpp-configuration, its OCPP back end (the config with the OCPP fields). Of a charger
     * [shared] with the user, the reads of its config, status, live status, schedules and Eco-Smart and its firmware
     * update check, and its remote actions.
     */
    /** The answer to a route about charger [id] that the user doesn't own. */
    private fun notOwned(id: Any) = 403 to mapOf("errors" to listOf(mapOf("code" to "403", "detail" to "Charger $id is not the user's")))

    private fun chargerRoute(call: String, owned: List<Charger>, shared: List<Charger>, body: String): Pair<Int, Any?> {
        // Unlinking the charger (DELETE v2/charger/{id}/group): it leaves the user's chargers.
        Regex("DELETE /v2/charger/([0-9]+)/group").matchEntire(call)?.let { unlink ->
            val charger = owned.find { it.id == unlink.groupValues[1].toLong() }
                ?: return notOwned(unlink.groupValues[1])
            chargers -= charger
            return 200 to mapOf("deleted" to true)
        }
        Regex("GET /v4/chargers/([^/]+)/(status|session)").matchEntire(call)?.let { live ->
            val charger = (owned + shared).find { it.uid == live.groupValues[1] }
                ?: return notOwned(live.groupValues[1])
            val attributes = if (live.groupValues[2] == "status") liveStatus(charger) else liveSession(charger)
            return 200 to mapOf("data" to mapOf("id" to charger.uid, "type" to "charger_${live.groupValues[2]}", "attributes" to attributes))
        }
        // Its security warnings (GET /v4/charger/{uid}/security-warnings).
        Regex("GET /v4/charger/([^/]+)/security-warnings").matchEntire(call)?.let { warnings ->
            val charger = owned.find { it.uid == warnings.groupValues[1] }
                ?: return notOwned(warnings.groupValues[1])
            return 200 to mapOf("data" to charger.securityWarnings.mapIndexed { index, (type, detectedAt) ->
                mapOf("id" to "${index + 1}", "type" to "security_warning", "attributes" to mapOf("type" to type, "detected_at" to detectedAt))
            })
        }
        // The firmware update check (GET /v3/chargers/{id}/check-updates) and the download of the newest firmware's files.
        Regex("GET /v3/chargers/([0-9]+)/(check-updates|firmware-update)").matchEntire(call)?.let { update ->
            val charger = (if (update.groupValues[2] == "check-updates") owned + shared else owned).find { it.id == update.groupValues[1].toLong() }
                ?: return notOwned(update.groupValues[1])
            val latest = charger.latestFirmwareVersion
            return 200 to if (update.groupValues[2] == "check-updates") mapOf("data" to mapOf(
                "updateAvailable" to (latest != charger.firmwareVersion), "currentVersion" to charger.firmwareVersion,
                "latestVersion" to latest, "fileName" to "firmware-$latest.txt",
            )) else mapOf("error" to false, "status" to 200,
                "firmware" to mapOf("version" to latest, "content" to "privorio-firmware-${charger.partNumber}-$latest.bin"),
                "kernel" to mapOf("version" to latest, "content" to "privorio-kernel-${charger.partNumber}-$latest"))
        }
        // The charger's schedules: the app sends the whole list (enable a boolean) and reads it back (enable a string).
        Regex("(GET|POST) /chargers/([0-9]+)/schedules").matchEntire(call)?.let { schedules ->
            val charger = (if (schedules.groupValues[1] == "GET") owned + shared else owned).find { it.id == schedules.groupValues[2].toLong() }
                ?: return notOwned(schedules.groupValues[2])
            if (schedules.groupValues[1] == "POST") {
                if (charger.refusedScheduleUploads > 0) {
                    charger.refusedScheduleUploads--
                    return 503 to ktorError(503, "Service unavailable")
                }
                val sent = JsonParser.parseString(body).asJsonObject["schedules"].asJsonArray.map { it.asJsonObject }
                charger.schedules.clear()
                charger.schedules += sent
                return 200 to null
            }
            return 200 to mapOf("schedules" to charger.schedules.map { schedule ->
                schedule.deepCopy().apply {
                    addProperty("enable", schedule["enable"].asBoolean.toString())
                    addProperty("max_charging_time", 0)
                }
            })
        }
        // Eco-Smart, read and set by the charger's id (GET/PUT /v4/chargers/{id}/eco-smart); an offline charger refuses a change.
        Regex("(GET|PUT) /v4/chargers/([0-9]+)/eco-smart").matchEntire(call)?.let { eco ->
            val charger = (if (eco.groupValues[1] == "GET") owned + shared else owned).find { it.id == eco.groupValues[2].toLong() }
                ?: return notOwned(eco.groupValues[2])
            if (eco.groupValues[1] == "PUT") {
                if (charger.statusId == 0) return 409 to mapOf("errors" to listOf(mapOf("code" to "409", "detail" to "Charger ${charger.id} is offline")))
                val request = JsonParser.parseString(body).asJsonObject["data"].asJsonObject["attributes"].asJsonObject
                charger.ecoSmart = request["enabled"].asInt == 1
                charger.ecoSmartMode = request["mode"].asInt
                request["percentage"]?.takeIf { !it.isJsonNull }?.let { charger.ecoSmartPercentage = it.asInt }
                return 200 to null
            }
            return 200 to mapOf("data" to mapOf("id" to charger.id.toString(), "type" to "eco_smart", "attributes" to mapOf(
                "enabled" to if (charger.ecoSmart) 1 else 0, "mode" to charger.ecoSmartMode, "percentage" to charger.ecoSmartPercentage,
            )))
        }
        // The external meter's info, by the charger's uid; a charger that detected no meter has none to read.
        Regex("GET /v4/chargers/([^/]+)/external-meter").matchEntire(call)?.let { meter ->
            val charger = owned.find { it.uid == meter.groupValues[1] }
                ?: return notOwned(meter.groupValues[1])
            if (charger.externalMeterStatus == 0) return 404 to mapOf("errors" to listOf(mapOf("code" to "404", "detail" to "Charger ${charger.id} has no external meter")))
            return 200 to mapOf("data" to mapOf("id" to charger.uid, "type" to "external_meter", "attributes" to mapOf(
                "serial_number" to charger.externalMeterSerial, "measure_mode" to if (charger.externalMeterBidirectional) 1 else 0,
                "model" to charger.externalMeterModel,
            )))
        }
        // Its solar installation, by the firmware build its lists report (the key the app sends, JSON:API).
        Regex("GET /v4/chargers/([^/]+)/solar-installation").matchEntire(call)?.let { solar ->
            val charger = owned.find { it.firmwareBuild?.toString() == solar.groupValues[1] }
                ?: return notOwned(solar.groupValues[1])
            return 200 to mapOf("data" to mapOf("id" to solar.groupValues[1], "type" to "solar_installation",
                "attributes" to mapOf("enabled" to charger.solarInstallation)))
        }
        // Power sharing, by the charger's uid (GET/POST /v4/chargers/{uid}/power-sharing, not wrapped): the group, and
        // dynamic power sharing ("brirevan") when the request carries it.
        Regex("(GET|POST) /v4/chargers/([^/]+)/power-sharing").matchEntire(call)?.let { sharing ->
            val charger = owned.find { it.uid == sharing.groupValues[2] }
                ?: return notOwned(sharing.groupValues[2])
            if (sharing.groupValues[1] == "POST") {
                if (charger.statusId == 0) return 409 to mapOf("errors" to listOf(mapOf("code" to "409", "detail" to "Charger ${charger.id} is offline")))
                val request = JsonParser.parseString(body).asJsonObject["attributes"].asJsonObject
                request["power_sharing"]?.asJsonObject?.let {
                    charger.powerSharingMinCurrent = it["min_current"].asInt
                    charger.powerSharingMaxCurrent = it["max_current"].asInt
                    charger.powerSharingChargers = it["charger_count"].asInt
                }
                request["brirevan"]?.takeUnless { it.isJsonNull }?.asJsonObject?.let { dynamic ->
                    charger.dynamicPowerSharingIcp = dynamic["icp_max_current"]?.takeUnless { it.isJsonNull }?.asInt ?: 0
                }
                if (charger.powerSharingStatus == 4) charger.powerSharingStatus = 3
                return 200 to null
            }
            return 200 to mapOf("id" to charger.uid, "type" to "charger_power_sharing", "attributes" to mapOf(
                "power_sharing" to mapOf(
                    "min_current" to charger.powerSharingMinCurrent, "max_current" to charger.powerSharingMaxCurrent,
                    "charger_count" to charger.powerSharingChargers,
                ),
                "brirevan" to mapOf("enabled" to (charger.dynamicPowerSharingIcp > 0), "icp_max_current" to charger.dynamicPowerSharingIcp),
            ))
        }
        // The electrical configuration the charger is installed with, by its uid (JSON:API): GET reads it, PUT sets it.
        Regex("(GET|PUT) /v4/chargers/([^/]+)/electrical-configuration").matchEntire(call)?.let { electrical ->
            val charger = owned.find { it.uid == electrical.groupValues[2] }
                ?: return notOwned(electrical.groupValues[2])
            if (electrical.groupValues[1] == "PUT") {
                val request = JsonParser.parseString(body).asJsonObject["data"].asJsonObject["attributes"].asJsonObject
                charger.electricalPhase = request["phase_id"].asInt
                charger.electricalVoltage = request["voltage"].asInt
                charger.electricalFrequency = request["frequency"].asInt
                return 200 to null
            }
            return 200 to mapOf("data" to mapOf("id" to charger.uid, "type" to "charger-electrical-configuration", "attributes" to mapOf(
                "phase_id" to charger.electricalPhase, "voltage" to charger.electricalVoltage, "frequency" to charger.electricalFrequency,
            )))
        }
        // The phase switch, by the charger's uid (GET/PUT /v4/chargers/{uid}/phase-switch, JSON:API).
        Regex("(GET|PUT) /v4/chargers/([^/]+)/phase-switch").matchEntire(call)?.let { phases ->
            val charger = owned.find { it.uid == phases.groupValues[2] }
                ?: return notOwned(phases.groupValues[2])
            if (phases.groupValues[1] == "PUT") {
                if (charger.statusId == 0) return 409 to mapOf("errors" to listOf(mapOf("code" to "409", "detail" to "Charger ${charger.id} is offline")))
                charger.phaseSwitch = JsonParser.parseString(body).asJsonObject["data"].asJsonObject["attributes"].asJsonObject["enabled"].asBoolean
                return 200 to null
            }
            return 200 to mapOf("data" to mapOf("id" to charger.uid, "type" to "phase-switch", "attributes" to mapOf("enabled" to charger.phaseSwitch)))
        }
        // The charger's tariff (GET/POST /v4/chargers/{uid}/tariff): GET lists the one it holds (none unset), POST sets it.
        Regex("(GET|POST) /v4/chargers/([^/]+)/tariff").matchEntire(call)?.let { set ->
            val charger = owned.find { it.uid == set.groupValues[2] }
                ?: return notOwned(set.groupValues[2])
            if (set.groupValues[1] == "POST") {
                if (charger.refusedTariffSaves > 0) {
                    charger.refusedTariffSaves--
                    return 503 to ktorError(503, "Service unavailable")
                }
                val request = JsonParser.parseString(body).asJsonObject["data"].asJsonObject["attributes"].asJsonObject
                val rate = request["rate"].asJsonObject
                request.add("rate", JsonParser.parseString(gson.toJson(mapOf("seasons" to rate["seasons"], "price" to rate["price"]))))
                // Whole numbers (the periods' days of the week) stay whole: the app reads them back as integers.
                @Suppress("UNCHECKED_CAST")
                charger.tariff = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                    .fromJson(request, Map::class.java) as Map<String, Any?>
            }
            val tariff = charger.tariff?.let {
                mapOf("id" to charger.uid, "type" to "tariff", "attributes" to it + mapOf(
                    "charger_id" to charger.uid, "enabled" to true, "timezone" to charger.timeZone, "created_at" to "2026-01-01T00:00:00Z",
                    "updated_at" to "2026-01-01T00:00:00Z", "currency" to (currencies.find { c -> c["id"] == charger.currencyId }?.get("code") ?: "EUR"),
                ))
            }
            return 200 to mapOf("data" to if (set.groupValues[1] == "POST") tariff else listOfNotNull(tariff))
        }
        // The versions a charger reported over Bluetooth (POST chargers/spec/{id}, sent after its Bluetooth sync read them).
        Regex("POST /chargers/spec/([0-9]+)").matchEntire(call)?.let { spec ->
            val charger = owned.find { it.id == spec.groupValues[1].toLong() }
                ?: return notOwned(spec.groupValues[1])
            charger.reportedVersions = JsonParser.parseString(body).asJsonObject.entrySet().associate { it.key to it.value.asString }
            return 200 to mapOf("error" to false, "status" to 200)
        }
        Regex("(GET|POST) /v3/chargers/([0-9]+)/ocpp-configuration").matchEntire(call)?.let { ocpp ->
            val charger = owned.find { it.id == ocpp.groupValues[2].toLong() }
                ?: return notOwned(ocpp.groupValues[2])
            if (ocpp.groupValues[1] == "POST") {
                val request = JsonParser.parseString(body).asJsonObject
                charger.ocppType = request["type"].asString
                charger.ocppAddress = request["address"].asString
                charger.ocppChargePointIdentity = request["chargePointIdentity"].asString
                charger.ocppPassword = request["password"].asString
            }
            return 200 to config(charger) + mapOf(
                "type" to charger.ocppType, "address" to charger.ocppAddress,
                "chargePointIdentity" to charger.ocppChargePointIdentity, "password" to charger.ocppPassword,
            )
        }
        val match = Regex("(GET|POST) /(?:v3/)?chargers/(config|status|[0-9]+/remote-action)(?:/([0-9]+))?").matchEntire(call)
            ?: return 404 to mapOf("errors" to listOf(mapOf("code" to "404", "detail" to "Not served: $call")))
        val (method, what, idInPath) = match.destructured
        val id = idInPath.ifEmpty { what.substringBefore('/') }.toLong()
        // A shared charger's user reads it and starts or stops charges; its config's writes are the owner's.
        val charger = owned.find { it.id == id } ?: shared.find { it.id == id }?.takeIf { method == "GET" || what != "config" }
            ?: return notOwned(id)
        if (method == "POST" && charger.statusId == 0) {
            return 409 to mapOf("errors" to listOf(mapOf("code" to "409", "detail" to "Charger $id is offline")))
        }
        return when {
            method == "GET" && what == "status" -> 200 to status(charger)
            method == "GET" -> 200 to config(charger)
            what == "config" -> {
                val request = JsonParser.parseString(body).asJsonObject
                request["locked"]?.let { charger.statusId = if (it.asString == "1") 209 else 161 }
                request["max_charging_current"]?.let { charger.maxChargingCurrent = it.asInt.coerceIn(6, charger.maxAvailableCurrent) }
                request["name"]?.let { charger.name = it.asString }
                request["timezone"]?.let { charger.timeZone = it.asString }
                request["home_sharing"]?.let { charger.powerBoost = it.asInt == 1 }
                request["icp_max_current"]?.let { charger.houseMaxCurrent = it.asInt }
                request["mid_enabled"]?.let { charger.midEnabled = it.asInt == 1 }
                request["mid_serial_number"]?.let { charger.midSerialNumber = it.asString }
                request["mid_margin"]?.let { charger.midMargin = it.asInt }
                request["mid_margin_unit"]?.let { charger.midMarginUnit = it.asInt }
                request["energy_price"]?.let { charger.energyPrice = it.asString.toDouble() }
                request["currency_id"]?.takeUnless { it.isJsonNull }?.let { id -> charger.currencyId = id.asString.toLong() }
                request["software_auto_update_enabled"]?.let { charger.automaticUpdates = it.asBoolean }
                request["zipcode"]?.let { charger.zipCode = it.asString }
                request["auto_lock"]?.let { charger.autoLock = it.asString == "1" }
                request["auto_lock_time"]?.let { charger.autoLockTime = it.asString.toInt() }
                request["user_socket_locking"]?.let { charger.socketLocking = it.asInt == 1 }
                request["gesture_status"]?.let { charger.gestureStatus = it.asInt }
                200 to config(charger)
            }
            else -> {
                val action = JsonParser.parseString(body).asJsonObject["action"].asInt
                when (action) {
                    1 -> if (charger.locked) return 409 to mapOf("errors" to listOf(mapOf("code" to "409", "detail" to "Charger $id is locked"))) else charger.statusId = 193
                    2 -> charger.statusId = 182
                    // The charger installs the newest software the cloud offers it by itself.
                    5 -> charger.firmwareVersion = charger.latestFirmwareVersion
                    8 -> charger.statusId = 195
                    10 -> { charger.powerSharingStatus = 0; charger.powerSharingMaxCurrent = 0; charger.powerSharingChargers = 1; charger.dynamicPowerSharingIcp = 0 }
                }
                charger.actions += action
                200 to mapOf("id" to charger.id, "action" to action)
            }
        }
    }

    /**
     * Links the made charger whose serial number and PUK the request names to [user], named after its serial number,
     * with the request's time zone; the cloud's error codes: 2307 no such charger, 2305 wrong PUK, 2304 linked
     * already (its detail names the owner's masked e-mail).
     */
    private fun link(user: User, body: String): Pair<Int, Any?> {
        val request = JsonParser.parseString(body).asJsonObject
        val serial = request["serial"].asString.toLongOrNull() ?: 0L
        chargers.find { it.id == serial }?.let {
            val masked = it.owner.email.first() + "***@" + it.owner.email.substringAfter('@')
            return 409 to mapOf("errors" to listOf(mapOf("code" to "2304", "detail" to gson.toJson(mapOf("maskedOwnerEmail" to masked)))))
        }
        val puk = unlinked[serial] ?: return 404 to mapOf("errors" to listOf(mapOf("code" to "2307", "detail" to "Charger $serial does not exist")))
        if (request["puk"].asString != puk) return 403 to mapOf("errors" to listOf(mapOf("code" to "2305", "detail" to "Invalid PUK")))
        unlinked -= serial
        val charger = addCharger(user, serial, "Charger $serial").apply(madeAs.remove(serial) ?: {})
        request["timezone"]?.takeIf { !it.isJsonNull && it.asString.isNotEmpty() }?.let { charger.timeZone = it.asString }
        return 200 to mapOf("error" to false, "status" to 200, "charger" to serial.toString(), "code" to 0)
    }

    /**
     * Hands the [user]'s chargers that the request names over to the user with the destination e-mail; only an
     * installer may (error code 2200), the e-mail must be a user's (4008), each charger the [user]'s (HTTP 403).
     */
    private fun handOver(user: User, body: String): Pair<Int, Any?> {
        if (!user.installer) return 400 to mapOf("errors" to listOf(mapOf("code" to "2200", "detail" to "Only installers can transfer ownership")))
        val moves = JsonParser.parseString(body).asJsonObject["data"].asJsonArray.map { item ->
            val request = item.asJsonObject["attributes"].asJsonObject
            val email = request["destination_owner_email"].asString
            val charger = chargers.find { it.uid == request["charger_uid"].asString && it.owner == user }
                ?: return 403 to mapOf("errors" to listOf(mapOf("code" to "403", "detail" to "Charger is not the user's")))
            val owner = users.find { it.email.equals(email, ignoreCase = true) }
                ?: return 422 to mapOf("errors" to listOf(mapOf("code" to "4008", "detail" to "No user with e-mail $email")))
            charger to owner
        }
        moves.forEach { (charger, owner) -> charger.owner = owner }
        return 201 to null
    }

    /**
     * The owned and shared chargers' sessions: GET v4/sessions/list (query charger_id, start_date, end_date, limit, offset,
     * discharge_energy=true for those that discharged only and green_energy=true for those with green energy), newest
     * first, and GET v4/sessions/calculate/{total|annual|monthly|daily} (filters charger_id eq, start_date gte, end_date
     * lte), the sessions in the range summed per day, month or year (UTC); null when [call] is neither.
     */
    private fun sessionsRoute(call: String, usable: List<Charger>): Pair<Int, Any?>? {
        val params = payments.query.split('&').filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
        fun seconds(iso: String?) = iso?.let { java.time.OffsetDateTime.parse(it).toEpochSecond() }
        fun currency() = mapOf("id" to 1, "code" to "EUR", "name" to "Euro", "symbol" to "€")
        if (call == "GET /v4/sessions/list") {
            val charger = usable.find { it.id.toString() == params["charger_id"] } ?: return 403 to mapOf("errors" to listOf(mapOf("code" to "403")))
            val from = seconds(params["start_date"]) ?: Long.MIN_VALUE
            val to = seconds(params["end_date"]) ?: Long.MAX_VALUE
            val offset = params["offset"]?.toInt() ?: 0
            val limit = params["limit"]?.toInt() ?: Int.MAX_VALUE
            val listed = charger.sessions.filter { it.start in from..to }
                .filter { params["discharge_energy"] != "true" || it.dischargedEnergy > 0 }
                .filter { params["green_energy"] != "true" || it.greenEnergy > 0 }
                .sortedByDescending { it.start }.drop(offset).take(limit)
            return 200 to mapOf("data" to listed.map { session ->
                mapOf("id" to session.id.toString(), "type" to "charger_session", "attributes" to mapOf(
                    "id" to session.id, "start" to session.start, "end" to session.end, "energy" to session.energy,
                    "energy_unverified" to 0.0, "date" to java.time.Instant.ofEpochSecond(session.start).toString(), "charged_range" to 0.0,
                    "green_energy" to session.greenEnergy, "currency" to currency(), "cost_savings" to 0.0,
                    "discharged_energy" to session.dischargedEnergy, "discharging_time" to session.dischargingTime, "total_cost" to session.cost,
                ))
            })
        }
        val mode = Regex("GET /v4/sessions/calculate/(total|annual|monthly|daily)").matchEntire(call)?.groupValues?.get(1) ?: return null
        val filters = params["filters"]?.let { JsonParser.parseString(it).asJsonObject["filters"].asJsonArray.map { f -> f.asJsonObject } }.orEmpty()
        fun filter(field: String) = filters.find { it["field"].asString == field }?.get("value")?.asString
        val charger = usable.find { it.id.toString() == filter("charger_id") } ?: return 403 to mapOf("errors" to listOf(mapOf("code" to "403")))
        val from = seconds(filter("start_date")) ?: Long.MIN_VALUE
        val to = seconds(filter("end_date")) ?: Long.MAX_VALUE
        val groups = charger.sessions.filter { it.start in from..to }.groupBy { session ->
            val day = java.time.Instant.ofEpochSecond(session.start).atZone(java.time.ZoneOffset.UTC).toLocalDate()
            when (mode) {
                "daily" -> day
                "monthly" -> day.withDayOfMonth(1)
                "annual" -> day.withDayOfYear(1)
                else -> java.time.LocalDate.of(1970, 1, 1)
            }
        }
        return 200 to mapOf("data" to groups.toSortedMap().map { (date, sessions) ->
            mapOf("id" to date.toString(), "type" to "sessions_$mode", "attributes" to mapOf(
                "date" to date.toString(), "total_sessions" to sessions.size, "charging_time" to sessions.sumOf { it.end - it.start },
                "energy" to sessions.sumOf { it.energy }, "mid_energy" to 0.0, "energy_unit" to "kWh", "total_cost" to sessions.sumOf { it.cost },
                "currency" to currency(), "green_energy" to sessions.sumOf { it.greenEnergy }, "cost_savings" to 0.0,
                "discharged_energy" to sessions.sumOf { it.dischargedEnergy }, "discharging_time" to sessions.sumOf { it.dischargingTime },
            ))
        })
    }

    private fun liveStatus(charger: Charger) = mapOf(
        "status" to charger.statusId, "power_sharing_status" to charger.powerSharingStatus, "mid_status" to charger.midStatus, "ocpp_status" to charger.ocppStatus, "locked" to charger.locked,
        "max_charging_current" to charger.maxChargingCurrent, "max_available_current" to charger.maxAvailableCurrent, "error_code" to 0,
        "external_meter_status" to charger.externalMeterStatus,
        "grid" to charger.gridAvailable?.let { mapOf("status" to if (it) 1 else 0) },
        "pru" to charger.pruConnected?.let { mapOf("status" to if (it) 1 else 0) },
    )

    private fun liveSession(charger: Charger): Map<String, Any?> {
        val charging = charger.statusId == 193
        return mapOf(
            "user_id" to charger.owner.id, "start_time" to System.currentTimeMillis() / 1000 - 1800,
            "charging_power" to if (charging) 7.4 else 0.0, "charging_energy" to if (charging) 3.2 else 0.0,
            "charging_grid_energy" to if (charging) 3.2 else 0.0, "charging_green_energy" to 0.0, "discharged_energy" to 0.0,
            "regulation_delay" to charger.regulationDelay, "charging_time" to if (charging) 1800 else 0, "discharging_time" to 0,
            "active_feature" to (charger.activeFeatureDetail.takeIf { it != 0 || charger.surplusPower != null })?.let {
                mapOf("feature" to 2, "feature_detail" to it, "surplus_power" to charger.surplusPower)
            },
            "state_of_charge" to charger.stateOfCharge, "time_to_min_soc" to charger.timeToMinSoc,
            "overcurrent_percentage" to charger.overCurrentPercentage, "discharge_availability" to charger.dischargeAvailability,
        )
    }

    private fun config(charger: Charger) = mapOf(
        "uid" to charger.uid, "name" to charger.name, "locked" to if (charger.locked) 1 else 0, "auto_lock" to if (charger.autoLock) 1 else 0, "auto_lock_time" to charger.autoLockTime,
        "mid_enabled" to if (charger.midEnabled) 1 else 0, "mid_serial_number" to charger.midSerialNumber, "mid_margin" to charger.midMargin,
        "mid_margin_unit" to charger.midMarginUnit, "max_charging_current" to charger.maxChargingCurrent, "max_available_current" to charger.maxAvailableCurrent,
        "energy_price" to charger.energyPrice, "currency" to currencies.find { it["id"] == charger.currencyId }, "home_sharing" to if (charger.powerBoost) 1 else 0,
        "icp_max_current" to charger.houseMaxCurrent, "gesture_status" to charger.gestureStatus, "type" to "",
        "connectionStatus" to 0, "user_socket_locking" to if (charger.socketLocking) 1 else 0, "timezone" to charger.timeZone,
        "profile" to mapOf("id" to 1, "name" to "admin"), "country" to countryOf(charger),
        "software_auto_update_enabled" to charger.automaticUpdates,
    )

    /** The software version the charger reports, as the chargers list carries it; nothing when it reports none. */
    /** The software it runs, when known: the versions its features and its live status depend on (one that runs no software has its firmware's there). */
    private fun softwareOf(charger: Charger) = charger.softwareVersion?.let { version ->
        mapOf("software_version" to version,
            "software" to mapOf("currentVersion" to version, "latestVersion" to version, "updateAvailable" to false, "fileName" to null))
    } ?: if (charger.runsSoftware) emptyMap() else mapOf("software" to mapOf(
        "currentVersion" to charger.firmwareVersion, "latestVersion" to charger.latestFirmwareVersion,
        "updateAvailable" to (charger.latestFirmwareVersion != charger.firmwareVersion), "fileName" to null,
    ))

    private fun countryOf(charger: Charger) = charger.country?.let { code -> mapOf("id" to 0, "code" to code, "name" to code) }

    private fun status(charger: Charger) = mapOf(
        "status_id" to charger.statusId, "charging_power" to if (charger.statusId == 193) 7.4 else 0.0,
        "added_energy" to if (charger.statusId == 193) 3.2 else 0.0, "charging_time" to if (charger.statusId == 193) 1800 else 0,
        "added_grid_energy" to if (charger.statusId == 193) 3.2 else 0.0, "added_green_energy" to 0.0, "added_discharged_energy" to 0.0,
        "added_range" to 0.0, "charging_speed" to 0.0, "cost" to 0.0, "ocpp_status" to charger.ocppStatus, "power_sharing_status" to charger.powerSharingStatus, "mid_status" to charger.midStatus,
        "user_id" to charger.owner.id, "current_mode" to 0, "config_data" to config(charger), "firmware_version" to charger.firmwareBuild,
    )

    /** The currencies an energy price can be set in (GET /v2/currencies). */
    private val currencies = listOf(
        mapOf("id" to 1L, "code" to "EUR", "name" to "Euro", "symbol" to "€"),
        mapOf("id" to 2L, "code" to "GBP", "name" to "Pound sterling", "symbol" to "£"),
        mapOf("id" to 3L, "code" to "USD", "name" to "US dollar", "symbol" to "$"),
    )

    /** The time zones a charger can be set to (GET /v4/chargers/timezones). */
    private val timeZones = listOf("Europe/London", "Europe/Madrid", "Europe/Paris", "America/New_York", "Asia/Tokyo")

    private val identities = mutableMapOf<String, String>()

    /** Makes the identity token that Google or Apple hands the app for [email] known, as the provider vouches for it. */
    @Synchronized
    fun linkIdentity(identityToken: String, email: String) {
        identities[identityToken] = email
    }

    /** The user with this e-mail who signed up and is not activated yet, as the activation e-mail would name them. */
    @Synchronized
    fun pendingActivation(email: String): User? = users.find { it.email.equals(email, ignoreCase = true) && !it.active }

    /**
     * Sign-up, activation, the e-mail check, countries, sign-out and the account tab's routes (personal data,
     * password, notification preferences, installer profile, device token); null when [call] is none of them.
     */
    private fun accountRoute(call: String, auth: String, body: String): Pair<Int, Any?>? {
        val (method, path) = call.split(" ", limit = 2)
        when {
            call == "POST /v2/users" -> {
                val attributes = attributes(body)
                val email = attributes["email"].asString
                if (users.any { it.email.equals(email, ignoreCase = true) }) return 409 to ktorError(409, "User already exists")
                val country = attributes["country_code"].asString
                createUser(email, attributes["password"].asString, attributes["name"].asString, "", country, country).apply {
                    active = false
                    activationCode = UUID.randomUUID().toString()
                    installer = attributes["user_type"]?.takeIf { !it.isJsonNull }?.asString == "installer"
                }
                return 201 to null
            }
            method == "POST" && path.startsWith("/users/signin/") -> {
                val email = identities[attributes(body)["id_token"].asString]
                val user = users.find { it.email.equals(email, ignoreCase = true) } ?: return 401 to ktorError(401, "Unknown identity")
                if (!user.active) return 403 to ktorError(403, "Email is not confirmed")
                return 200 to tokens(user)
            }
            call == "POST /users/google" || call == "POST /users/apple" -> {
                val attributes = attributes(body)
                val email = identities[attributes["id_token"].asString] ?: return 401 to ktorError(401, "Unknown identity")
                if (users.any { it.email.equals(email, ignoreCase = true) }) return 409 to ktorError(409, "User already exists")
                val country = attributes["country_code"].asString
                createUser(email, UUID.randomUUID().toString(), attributes["name"].asString,
                    attributes["surname"]?.takeIf { !it.isJsonNull }?.asString.orEmpty(), country, country).apply {
                    installer = attributes["profile"]?.takeIf { !it.isJsonNull }?.asString == "installer"
                }
                return 201 to null
            }
            call == "POST /users/password/reset" -> {
                val reset = resets.lastOrNull { auth == "Bearer ${it.token}" } ?: return 401 to ktorError(401, "Invalid reset token")
                val user = users.find { it.email.equals(reset.email, ignoreCase = true) } ?: return 404 to ktorError(404, "No such user")
                val attributes = attributes(body)
                if (attributes["password"].asString != attributes["confirm_password"].asString) return 400 to ktorError(400, "Passwords differ")
                user.password = attributes["password"].asString
                resets -= reset
                return 200 to null
            }
            call == "POST /users/selfcreation" -> {
                // An invited e-mail's account, made from the invitation link's sign-up form: active at once, in the group.
                val request = JsonParser.parseString(body).asJsonObject
                val email = request["email"].asString
                if (groups.invitationCode(email) != request["activation_code"].asString) return 404 to ktorError(404, "Invalid activation code")
                if (users.any { it.email.equals(email, ignoreCase = true) }) return 409 to ktorError(409, "User already exists")
                createUser(email, request["password"].asString, request["name"].asString, request["surname"].asString)
                groups.accept(email)
                return 200 to mapOf("error" to false, "status" to 200)
            }
            call == "POST /users/activate" -> {
                val attributes = attributes(body)
                val email = attributes["email"].asString
                // An invitation's link to a user who has an account carries the invitation's code: it activates the
                // account if it isn't yet and the user joins the inviting group.
                val invited = users.find { it.email.equals(email, ignoreCase = true) }
                    ?.takeIf { groups.invitationCode(email) == attributes["verification_token"].asString }
                if (invited != null) {
                    invited.active = true
                    invited.activationCode = null
                    groups.accept(email)
                    return 200 to null
                }
                val user = users.find {
                    it.email.equals(email, ignoreCase = true) && it.activationCode == attributes["verification_token"].asString
                } ?: return 404 to ktorError(404, "Invalid activation code")
                user.active = true
                user.activationCode = null
                return 200 to null
            }
            method == "GET" && path.startsWith("/users/emails/") -> {
                val user = users.find { it.email.equals(path.removePrefix("/users/emails/"), ignoreCase = true) }
                val status = when {
                    user == null -> "not_registered"
                    user.active -> "confirmed"
                    else -> "not_confirmed"
                }
                return 200 to mapOf("data" to mapOf("id" to path.removePrefix("/users/emails/"), "type" to "email_status",
                    "attributes" to mapOf("status" to status)), "errors" to emptyList<Any>())
            }
            call == "GET /v2/countries" -> return 200 to mapOf("countries" to COUNTRIES.mapIndexed { i, (code, name) ->
                mapOf("id" to i + 1, "code" to code, "name" to name)
            })
            method == "GET" && path.startsWith("/v2/countries/") -> return 200 to mapOf("states" to emptyList<Any>())
        }
        val session = sessions.find { auth == "Bearer ${it.token}" && it.expiry > System.currentTimeMillis() } ?: return null
        val user = session.user
        when {
            call == "POST /users/signout" -> {
                sessions -= session
                return 200 to null
            }
            call == "PUT /users/data" -> {
                val update = JsonParser.parseString(body).asJsonObject
                user.name = update["name"].asString
                user.surname = update["surname"].asString
                user.address = update["address"].asString
                user.city = update["city"].asString
                user.postalCode = update["postal_code"].asString
                user.phone = update["phone"].asString
                update["country"]?.takeIf { !it.isJsonNull && it.asString.isNotEmpty() }?.let { user.countryName = it.asString }
                return 200 to mapOf("error" to false, "status" to 200)
            }
            call == "PUT /users/${user.id}/password" -> {
                val attributes = attributes(body)
                if (attributes["password"].asString != user.password) return 400 to ktorError(400, "Wrong password")
                user.password = attributes["new_password"].asString
                return 200 to null
            }
            call == "GET /v3/users/disabled-notifications" -> return 200 to mapOf("result" to user.disabledNotifications)
            call == "PUT /v3/users/disabled-notifications" -> {
                user.disabledNotifications = JsonParser.parseString(body).asJsonObject["notificationTypes"].asJsonArray.map { it.asInt }
                return 200 to mapOf("error" to false, "status" to 200)
            }
            call == "PUT /users/${user.ulid}/avatar" || call == "PUT /users/${user.id}/avatar" -> {
                user.avatar = attributes(body)["bytes"].asString
                return 200 to null
            }
            call == "POST /users/${user.ulid}/installer-profile" || call == "POST /users/${user.id}/installer-profile" -> {
                user.installer = true
                return 200 to null
            }
            call == "DELETE /users/${user.ulid}/installer-profile" || call == "DELETE /users/${user.id}/installer-profile" -> {
                user.installer = false
                return 200 to null
            }
            method == "DELETE" && path.startsWith("/v3/devices/") -> {
                devices -= path.removePrefix("/v3/devices/")
                return 200 to mapOf("error" to false, "status" to 200)
            }
        }
        return null
    }

    /** A charger's Bluetooth PIN as the cloud keeps it: the last one set or synced, its version, and the factory PIN. */
    class BluetoothPin(var pin: String?, var version: Int, val factoryPin: String)

    /** By charger uid; a charger not in it has its factory PIN, version 0. */
    val bluetoothPins = mutableMapOf<String, BluetoothPin>()

    private fun bluetoothPin(charger: Charger) =
        bluetoothPins.getOrPut(charger.uid) { BluetoothPin(null, 0, "%06d".format(charger.id % 1_000_000)) }

    private fun pinData(charger: Charger) = bluetoothPin(charger).let {
        mapOf("id" to charger.uid, "type" to "charger_bluetooth_pin", "attributes" to mapOf(
            "pin" to it.pin, "factory_pin" to it.factoryPin, "version" to it.version, "compatible" to true, "editable" to true,
        ))
    }

    /** The bluetooth-pin routes: the user's chargers' PINs, one charger's PIN, and setting it (PUT, or POST of a change). */
    private fun bluetoothPinRoute(call: String, owned: List<Charger>, body: String): Pair<Int, Any?>? {
        if (call == "GET /v4/chargers/bluetooth-pin") return 200 to mapOf("data" to owned.map { pinData(it) })
        val match = Regex("(GET|PUT|POST) /v4/chargers/([^/]+)/bluetooth-pin(/changes)?").matchEntire(call) ?: return null
        val (method, uid, changes) = match.destructured
        val charger = owned.find { it.uid == uid } ?: return 404 to mapOf("errors" to listOf(mapOf("code" to "404", "detail" to "No charger $uid")))
        return when {
            method == "GET" && changes.isEmpty() -> 200 to mapOf("data" to pinData(charger))
            (method == "PUT" && changes.isEmpty()) || (method == "POST" && changes.isNotEmpty()) -> {
                val request = attributes(body)
                bluetoothPin(charger).apply { pin = request["pin"].asString; version = request["version"].asInt }
                200 to null
            }
            else -> null
        }
    }

    private fun refresh(refreshToken: String): Pair<Int, Any?> {
        val old = sessions.find { it.refreshToken == refreshToken && it.refreshExpiry > System.currentTimeMillis() }
            ?: return 401 to ktorError(401, "Invalid refresh token")
        sessions -= old
        return 200 to tokens(old.user)
    }

    /** A new session; ttl and refresh_token_ttl are expiry times in epoch millis, as the app compares them. */
    private fun tokens(user: User): Map<String, Any?> {
        val now = System.currentTimeMillis()
        val session = Session(user, UUID.randomUUID().toString(), UUID.randomUUID().toString(), now + accessTokenMillis, now + 2_592_000_000L)
        sessions += session
        return mapOf("errors" to emptyList<Any>(), "data" to mapOf("id" to user.id.toString(), "type" to "oauth-token", "attributes" to mapOf(
            "user_id" to user.id.toString(), "token" to session.token, "refresh_token" to session.refreshToken,
            "ttl" to session.expiry, "refresh_token_ttl" to session.refreshExpiry,
        )))
    }

    private fun attributes(body: String) = JsonParser.parseString(body).asJsonObject["data"].asJsonObject["attributes"].asJsonObject

    private companion object {
        /** The countries the cloud offers (ISO3 code, name). */
        val COUNTRIES = listOf("GBR" to "United Kingdom", "ESP" to "Spain", "FRA" to "France", "DEU" to "Germany", "USA" to "United States")
    }

    private fun ktorError(status: Int, detail: String) =
        mapOf("data" to null, "errors" to listOf(mapOf("status" to status.toString(), "detail" to detail)))
}
