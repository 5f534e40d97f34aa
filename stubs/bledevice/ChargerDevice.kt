// Stand-in for a charger's Bluetooth LE side, which can't be had here: its serial-over-BLE module (the
// service with rx, tx and mode characteristics of privorio.bluetooth.BleConstants) and the firmware behind
// it that answers the app's BAPI frames ("EaE", length, JSON {"met","par","id"}, checksum) with
// {"r": result, "id"} or {"error": {"code"}}. The phone reaches it through Robolectric's Bluetooth shadows
// (the start runner, src/test/kotlin/app/start/AppStart.placeChargers, wires them): it advertises its service and
// its name (WB + serial number) to the phone's LE scanner, and on connectGatt it sits between the shadow
// BluetoothGatt and the app's callback, answering on its own thread as a charger does over the air. Its state (status, charging, lock, current, PIN, settings, grid codes, versions, IP settings, mobile data, software and firmware updates) is in memory and changed by what it
// is sent; a method it doesn't know gets error 4 (method not found), bad parameters error 5. As a BGX module
// (module = BleConstants.BgExpressBleService) it answers the module's command lines in machine mode (see machineMode) and keeps its flow control: it grants the phone credits for
// the bytes it may write (3 bytes on rx: opcode 0 sets them, opcode 1 adds), returns them as it takes each chunk, and
// sends its answers only within the credits the phone grants it (the same 3 bytes, written on tx).
package bledevice

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.SystemClock
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import privorio.bluetooth.BleConstants
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.Executors

class ChargerDevice(
    val serialNumber: Long,
    val module: BleConstants = BleConstants.ZentriBleService,
    val address: String = "C0:FF:EE:%02X:%02X:%02X".format((serialNumber shr 16) and 0xff, (serialNumber shr 8) and 0xff, serialNumber and 0xff),
) {
    /** Its Bluetooth name: WB and the serial number, six digits at least (as the app formats it to find the charger). */
    val name = "WB%06d".format(serialNumber)

    /**
     * Its state, as a cloud-style status code (what r_sta's real-time status reports; r_dat reports it in the module's
     * own codes): 161 ready, 193 charging, 178 paused by the user, 180 waiting for the car, 209 locked.
     */
    @Volatile var statusId = 161
    @Volatile var carConnected = true
    @Volatile var maxCurrent = 32
    /** Its Bluetooth PIN; null while it has none (read_pin then answers no PIN). */
    @Volatile var pin: String? = "123456"
    @Volatile var pinVersion = 1
    @Volatile var energyWh = 0
    @Volatile var sessionStart = 0L
    @Volatile var locked = false
    /** Its role in a power sharing group (r_sta's power_sharing_status: 0 standalone, 3 primary ready, ...) and its external meter's status (r_sta's external_meter_status, none unless set). */
    @Volatile var powerSharingStatus = 0
    @Volatile var externalMeterStatus: Int? = null
    /** Whether a phone holds the GATT link to the charger. */
    @Volatile var linked = false

    /** The Wi-Fi networks the charger sees (name to password, "" for an open one), the one it joined, and whether its Wi-Fi is on. */
    val wifiNetworks = linkedMapOf("Home" to "home-pass", "Cafe" to "")
    @Volatile var wifiSsid: String? = null
    @Volatile var wifiOn = true

    /** The schedules the charger holds, by id, as the app sent them (w_sch one, s_sch a list). */
    val schedules = sortedMapOf<Int, JsonObject>()

    /**
     * Its universal grid codes (get_gc_status, set_gc_status, get_available_regs, get_gc_logs): the regulations it
     * offers (id to name), whether the grid code is on, the regulation applied, and the log of changes, newest last.
     */
    val gridRegulations = linkedMapOf(1 to "EN 50549-1", 2 to "VDE-AR-N 4105")
    @Volatile var gridCodeEnabled = true
    @Volatile var gridRegulation: Int? = 1
    val gridCodeLogs = mutableListOf(gridCodeLog("Ian Installer", "installer@example.com", 0, 1))

    /**
     * The applied regulation's feature parameters (read_gc_params, update_gc_params): by feature (group), each
     * parameter's id to its value, range and whether the installer may change it (cfg 1).
     */
    val gridCodeParams = linkedMapOf(
        "fr" to linkedMapOf("fmin" to mutableMapOf<String, Any>("value" to 47, "min" to 45, "max" to 50, "cfg" to 1, "sf" to 1)),
        "vr" to linkedMapOf("vmax" to mutableMapOf<String, Any>("value" to 253, "min" to 230, "max" to 260, "cfg" to 0, "sf" to 1)),
    )

    /** One entry of the grid-code log: who changed the regulation, when, from which to which. */
    fun gridCodeLog(user: String, email: String, from: Int, to: Int) = mapOf(
        "ulid" to UUID.randomUUID().toString(), "ts" to System.currentTimeMillis(), "user" to user, "email" to email,
        "logs" to listOf(mapOf("id" to "reg", "group" to "regulation", "old" to from, "new" to to)),
    )

    /**
     * Its IP settings per interface ("wifi", "eth": the simod request, mode 0 DHCP, 1 fixed with ip, netmask, gateway,
     * dns1, dns2), whether its Ethernet cable is in, and the addresses a DHCP server hands it. A fixed setting whose
     * addresses are not IPv4 dotted quads is refused (error 5).
     */
    val ipSettings = mutableMapOf<String, JsonObject>()
    @Volatile var ethernetPlugged = true
    private val dhcpAddresses = mapOf("wifi" to "192.168.1.50", "eth" to "192.168.1.60")

    /**
     * Its mobile data (SIM and modem): the SIM's PIN and PUK, whether mobile data is on, the configuration it was
     * last given (smcon: number, username, apn, password, pin), and whether the SIM is blocked (three wrong PINs).
     * [gsmFirmware] says which gmcon answer it gives: the 6.1.0 one (state 1..5 with an error code) or the older one
     * (state 1 connected, 2 disconnected, and the dongle's status).
     */
    /**
     * Its versions as fw_v_ reports them: the firmware's number and the software's name. A charger whose software
     * version is not set doesn't answer fw_v_ (as before it had versions), so that the app's version gates read the
     * same over Bluetooth as over the cloud stand-in, which sends none.
     */
    @Volatile var firmwareVersion = 5
    @Volatile var softwareVersion: String? = null

    /** Its OCPP back end (g_ocpp, s_ocpp): enabled (1) or not, the central system's URL, its charge point id and password. */
    val ocpp = mutableMapOf<String, Any?>("e" to 0, "u" to "", "chid" to "", "pw" to null)

    /** Its OCPP TLS certificates (gcert_ocpp, scert_ocpp, dcert_ocpp): the PEM text installed for each role. */
    val certificates = mutableMapOf<String, String>()

    /** How many times it was told to restart (rebot, or its module's reset line: see [gpio]). */
    @Volatile var reboots = 0

    /**
     * Its module's GPIO lines as the module's own commands set them (gfu N function, gdi N direction, gse N level, on
     * the AMS and BGX modules): each line's level. The line to the charger's reset (8 on AMS, 0 on BGX) driven low,
     * then high, restarts the charger, counted in [reboots]; while the line to its restore input (9 on AMS, 1 on BGX)
     * is held low, it restarts restored to its factory settings, counted in [restores] (the stand-in's state stays).
     */
    val gpio = mutableMapOf<Int, Int>()
    @Volatile var restores = 0

    /** The time the phone last set on its clock (Wtime), as sent. */
    @Volatile var clock: String? = null

    @Volatile var simPin = "1234"
    @Volatile var simPuk = "12345678"
    @Volatile var gsmOn = false
    @Volatile var gsmConfig: JsonObject? = null
    @Volatile var gsmFirmware = true
    /** The wrong PINs given in a row (three block the SIM). */
    @Volatile var wrongPins = 0
        private set

    /**
     * What the set commands were sent, read back by their get commands (key: the command without its prefix);
     * its grid code (r_gcd, w_gcd) starts with no regulation applied, its status light (g_halocfg, s_halocfg) as always on, its time zone
     * (g_tzn, s_tzn) as the one it was set up with.
     * Its grid code holds the parameters of the UK regulation (UK_G99: trips in volts and hertz, delays in seconds) and of
     * the German one (DE_VDE_4015: cps and ofsta times 100); a w_gcd sets user, country and regulation, and the
     * regulations' parameters it leaves null stay as the charger holds them.
     */
    val settings = mutableMapOf<String, JsonElement>(
        "tzn" to JsonParser.parseString("""{"timezone":"Europe/London"}"""),
        "gcd" to JsonParser.parseString("""{"usid":0,"cty":"GBR","nor":0,"UK_G99":{"uvs":184.0,"uvt":2.5,""" +
            """"ov1s":262.2,"ov1t":1.0,"ov2s":273.7,"ov2t":0.5,"uf1s":47.5,"uf1t":20.0,"uf2s":47.0,"uf2t":0.5,"ofs":52.0,""" +
            """"oft":0.5,"loms":1.0,"lomt":0.5},"DE_VDE_4015":{"rrt":10,"cps":95,""" +
            """"ops":2,"orm":0,"ofsta":5020,"uvs":184.0,"uvt":3.0,"uvs2":103.5,"uvt2":0.3,"ov1s":253.0,"ov1t":600.0,""" +
            """"ov2s":264.5,"ov2t":0.1,"ov3s":276.0,"ov3t":0.1,"uf1s":47.5,"uf1t":0.1,"ofs":51.5,"oft":0.1}}"""),
        "halocfg" to JsonParser.parseString("""{"mode":0,"time_s":10,"bright":100}"""),
    )

    /**
     * Its update through its own Wi-Fi hotspot: the status r_hup reports ("idle"; "deb" while it waits for the package
     * that s_deb announced, its name, MD5 and size; "proc" while it installs it; "done"), and the file server it opens
     * on the hotspot when told to (s_hup), which takes one package, checks it against the announced MD5, acknowledges
     * it with "FileReceived!" and installs it: the version the package names becomes its software version.
     */
    @Volatile var hotspotStatus = "idle"
    /** When a test sets it, the code (err_code) of the failure with which s_hup answers that no hotspot started. */
    @Volatile var hotspotError: Int? = null
    @Volatile var announcedPackage: JsonObject? = null

    /**
     * Its firmware update through the serial module (an original Pulsar's): the bus mode the phone writes on the mode
     * characteristic (1 stream, in which the images go to the bootloader; 2 and 3 command), the module's UART rate
     * (get ua b, set ua b: see [moduleCommand]; as the module does, it runs at a rate set only once it is saved and
     * the module rebooted), and the images the phone streams to the charger's bootloader: each begins with "A" and
     * comes as hex text in pages (the kernel's of 32 characters, the firmware's of 2048), each page
     * acknowledged ("Success", a line that both of the app's module writers, AMS's and BGX's, take as a whole answer).
     * A firmware image, as the cloud stand-in makes it, is its name, privorio-firmware-<part number>-<version>.bin (the
     * phone pads a short page with trailing zeros): once it is whole the charger restarts on it, its version becoming
     * [firmwareVersion].
     */
    @Volatile var busMode = 1
    @Volatile var uartRate = 19200
        set(value) { field = value; uartSetting = value; savedUartRate = value }
    private var uartSetting = 19200
    private var savedUartRate = 19200
    private val images = mutableListOf<StringBuilder>()

    /** The methods of the frames received, in order. */
    val received: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    private val gson = GsonBuilder().serializeNulls().create()
    private val air = Executors.newSingleThreadExecutor { Thread(it, "charger-$name").apply { isDaemon = true } }

    /** What the charger advertises, as the phone's LE scanner reports it for [device] (this charger seen from the phone). */
    fun advertisement(device: BluetoothDevice): ScanResult =
        ScanResult(device, ScanRecord.parseFromBytes(advertisementBytes()), -60, SystemClock.elapsedRealtimeNanos())

    /** Flags, the complete list of 128-bit service UUIDs and the complete local name, as the module advertises. */
    private fun advertisementBytes(): ByteArray {
        val uuid = UUID.fromString(module.serviceUuid)
        val uuidBytes = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(uuid.leastSignificantBits).putLong(uuid.mostSignificantBits).array()
        val nameBytes = name.toByteArray()
        return byteArrayOf(2, 0x01, 0x06, 17, 0x07) + uuidBytes + byteArrayOf((nameBytes.size + 1).toByte(), 0x09) + nameBytes
    }

    /** The module's service for a new connection: rx, tx and mode characteristics, each with its notification descriptor. */
    fun gattService(): BluetoothGattService =
        BluetoothGattService(UUID.fromString(module.serviceUuid), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            listOf(module.rxCharacteristicUuid, module.txCharacteristicUuid, module.modeCharacteristicUuid).distinct().forEach {
                val characteristic = BluetoothGattCharacteristic(UUID.fromString(it),
                    PROPERTY_READ or PROPERTY_WRITE or PROPERTY_WRITE_NO_RESPONSE or PROPERTY_NOTIFY, 0)
                characteristic.addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
                // A BGX module's mode characteristic holds its bus mode (1, stream, until the phone sets another),
                // which the phone reads as it bonds.
                @Suppress("DEPRECATION")
                if (module == BleConstants.BgExpressBleService && it == module.modeCharacteristicUuid) characteristic.value = byteArrayOf(1)
                addCharacteristic(characteristic)
            }
        }

    /** The charger's end of a connection: it stands between the phone's GATT and the app's [phone] callback. */
    fun link(phone: BluetoothGattCallback, service: BluetoothGattService): BluetoothGattCallback = Link(phone, service)

    /** Runs [block] on the charger's side, after what the phone is doing now, as a radio event would. */
    fun onAir(block: () -> Unit) = air.execute(block)

    /** Between the phone's GATT and the app's callback: what the phone does reaches the charger, answers go back over the air. */
    private inner class Link(private val phone: BluetoothGattCallback, private val service: BluetoothGattService) : BluetoothGattCallback() {
        private val frame = ByteArrayOutputStream()
        private var payload = 20
        private val bgx = module == BleConstants.BgExpressBleService

        /** BGX: the bytes the phone lets the charger send (its credits), and the answer chunks waiting for them. */
        private var phoneCredits = 0
        private val unsent = ArrayDeque<ByteArray>()

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            air.execute {
                linked = newState == BluetoothProfile.STATE_CONNECTED
                if (newState == BluetoothProfile.STATE_DISCONNECTED) { frame.reset(); unsent.clear(); phoneCredits = 0; restart() }
                phone.onConnectionStateChange(gatt, status, newState)
            }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = air.execute { phone.onServicesDiscovered(gatt, status) }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) =
            air.execute { payload = mtu - 3; phone.onMtuChanged(gatt, mtu, status) }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
            air.execute {
                phone.onDescriptorWrite(gatt, descriptor, status)
                // BGX: once the phone listens on rx, the module grants it the bytes its receive buffer holds.
                if (bgx && descriptor.characteristic.uuid.toString() == module.rxCharacteristicUuid) credit(gatt, 0, RX_BUFFER)
            }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
            air.execute {
                @Suppress("DEPRECATION")
                phone.onCharacteristicRead(gatt, characteristic, status)
            }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
            air.execute { phone.onCharacteristicRead(gatt, characteristic, value, status) }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val bytes = characteristic.value?.copyOf() ?: ByteArray(0)
            air.execute {
                phone.onCharacteristicWrite(gatt, characteristic, status)
                when {
                    characteristic.uuid.toString() == module.rxCharacteristicUuid -> {
                        receive(gatt, bytes)
                        // BGX: the chunk taken, its bytes are the phone's to write again.
                        if (bgx && bytes.isNotEmpty()) credit(gatt, 1, bytes.size)
                    }
                    characteristic.uuid.toString() == module.modeCharacteristicUuid && bytes.size == 1 -> busMode = bytes[0].toInt()
                    bgx && characteristic.uuid.toString() == module.txCharacteristicUuid && bytes.size == 3 -> {
                        val count = (bytes[1].toInt() and 0xff) or ((bytes[2].toInt() and 0xff) shl 8)
                        phoneCredits = if (bytes[0] == 0.toByte()) count else phoneCredits + count
                        flush(gatt)
                    }
                }
            }
        }

        /** BGX: tells the phone on rx how many bytes it may write: [opcode] 0 sets the count, 1 adds to it. */
        private fun credit(gatt: BluetoothGatt, opcode: Int, count: Int) {
            val value = byteArrayOf(opcode.toByte(), (count and 0xff).toByte(), ((count shr 8) and 0xff).toByte())
            val rx = BluetoothGattCharacteristic(UUID.fromString(module.rxCharacteristicUuid), PROPERTY_NOTIFY, 0)
            @Suppress("DEPRECATION")
            rx.value = value
            phone.onCharacteristicChanged(gatt, rx, value)
        }

        /** Sends the waiting answer chunks on tx, as far as the phone's credits reach (all of them unless BGX). */
        private fun flush(gatt: BluetoothGatt) {
            val tx = service.getCharacteristic(UUID.fromString(module.txCharacteristicUuid))
            while (unsent.isNotEmpty() && (!bgx || phoneCredits >= unsent.first().size)) {
                val value = unsent.removeFirst()
                if (bgx) phoneCredits -= value.size
                @Suppress("DEPRECATION")
                tx.value = value
                phone.onCharacteristicChanged(gatt, tx, value)
            }
        }

        /** Gathers the written chunks into a frame; a whole frame is answered on the tx characteristic. */
        private fun receive(gatt: BluetoothGatt, bytes: ByteArray) {
            frame.write(bytes)
            val received = frame.toByteArray()
            // In stream mode an image's start ("A") and its pages go to the charger's bootloader.
            val answer = if (busMode == 1 && (received.decodeToString() == "A" || images.isNotEmpty() && !received.startsWith(MARKER))) {
                imageAnswer(received.decodeToString())
            } else {
                answerFrame(received)
            } ?: return
            frame.reset()
            answer.toByteArray().toList().chunked(payload.coerceAtLeast(1)).forEach { unsent.addLast(it.toByteArray()) }
            flush(gatt)
        }
    }

    /** The bootloader's acknowledgement of an image's start or of a whole page of it, or null while the page is not whole. */
    private fun imageAnswer(text: String): String? {
        if (text == "A") {
            images += StringBuilder()
            return "Success\r\n"
        }
        if (text.length < if (images.size == 1) 64 else 4096) return null
        text.chunked(2).forEach { images.last().append(it.toInt(16).toChar()) }
        if (images.size == 2) FIRMWARE_IMAGE.matchEntire(images[1])?.let {
            firmwareVersion = it.groupValues[1].toInt()
            restart()
        }
        return "Success\r\n"
    }

    /** The charger restarting (after an update, or as the phone lets go): what it was sent of an update is dropped. */
    private fun restart() {
        images.clear()
        busMode = 1
    }

    private fun ByteArray.startsWith(prefix: ByteArray) = size >= prefix.size && copyOfRange(0, prefix.size).contentEquals(prefix)

    /** The answer to a whole frame, or null while the frame is not complete yet. */
    private fun answerFrame(bytes: ByteArray): String? {
        if (bytes.size < 4 || !bytes.startsWith(MARKER)) {
            // Not a BAPI frame: a module command line, answered once the line is complete.
            val line = bytes.decodeToString()
            return if (line.endsWith("\r\n")) synchronized(this) { moduleCommand(line.trim()) }.let { if (module == BleConstants.BgExpressBleService) machineMode(it) else it } else null
        }
        val start: Int
        val length: Int
        if (bytes[3] != 0.toByte()) {
            start = 4
            length = bytes[3].toInt() and 0xff
        } else {
            val end = (4 until bytes.size).firstOrNull { bytes[it] == 0.toByte() } ?: return null
            start = end + 1
            length = bytes.copyOfRange(4, end).decodeToString().toIntOrNull() ?: return error(0, 1, "Bad length")
        }
        if (bytes.size < start + length + 1) return null
        val checksum = bytes.copyOfRange(0, start + length).sumOf { it.toInt() } % 256
        if (checksum.toByte() != bytes[start + length]) return error(0, 1, "Bad checksum")
        val request = runCatching { JsonParser.parseString(bytes.copyOfRange(start, start + length).decodeToString()).asJsonObject }
            .getOrNull() ?: return error(0, 2, "Parse error")
        val id = request["id"]?.takeUnless { it.isJsonNull }?.asInt ?: 0
        val method = request["met"]?.takeUnless { it.isJsonNull }?.asString ?: return error(id, 3, "No method")
        received += method
        val parameter = request["par"] ?: JsonNull.INSTANCE
        request["type"]?.takeUnless { it.isJsonNull }?.let { interfaceType = it.asString }
        return synchronized(this) {
            runCatching { handle(method, parameter) }.fold(
                { result ->
                    when (result) {
                        null -> error(id, 4, "Method not found")
                        is Whole -> gson.toJson(result.fields + ("id" to id))
                        else -> gson.toJson(mapOf("r" to result, "id" to id))
                    }
                },
                { error(id, 5, "Invalid params") }
            )
        }
    }

    /**
     * A BGX module's answer to a command line as it gives it in machine mode (the mode the app's BGX writer reads, which
     * takes an answer as whole once it starts "R0"): the header R, the result code (0 done, 1 failed) and the answer's
     * length in five digits, then the answer.
     */
    private fun machineMode(answer: String): String {
        val failed = answer == "Unknown command\r\n" || answer == "Invalid argument\r\n"
        return "R%d%05d\r\n%s".format(if (failed) 1 else 0, answer.length, answer)
    }

    /**
     * A module command line's answer: its UART rate (get ua b, set ua b), its other settings (set) kept as they are,
     * save, reboot, and the GPIO commands, which change [gpio] (see there); others are unknown to it.
     */
    private fun moduleCommand(line: String): String {
        val words = line.split(' ')
        val pin = words.getOrNull(1)?.toIntOrNull()
        if (module == BleConstants.UbloxExpressBleService) return "Unknown command\r\n"
        if (words == listOf("get", "ua", "b")) return "$uartSetting\r\n"
        when (words[0]) {
            "set" -> if (words.take(3) == listOf("set", "ua", "b")) uartSetting = words.getOrNull(3)?.toIntOrNull() ?: return "Invalid argument\r\n"
            "save" -> savedUartRate = uartSetting
            "reboot" -> { uartRate = savedUartRate; restart() }
            "gfu", "gdi", "gse" -> {
                if (words.size != 3 || pin == null) return "Unknown command\r\n"
                if (words[0] == "gse") {
                    val level = words[2].toIntOrNull()?.takeIf { it == 0 || it == 1 } ?: return "Invalid argument\r\n"
                    val (reset, restore) = if (module == BleConstants.BgExpressBleService) 0 to 1 else 8 to 9
                    if (pin == reset && gpio[pin] == 0 && level == 1) if (gpio[restore] == 0) restores++ else reboots++
                    gpio[pin] = level
                }
            }
            else -> return "Unknown command\r\n"
        }
        return "Success\r\n"
    }

    private fun error(id: Int, code: Int, message: String) =
        gson.toJson(mapOf("id" to id, "error" to mapOf("code" to code, "message" to message)))

    /** The result of a method, or null for a method the charger doesn't know; throws on bad parameters. */
    private fun handle(method: String, parameter: JsonElement): Any? = when (method) {
        "ping" -> 1
        "r_dat" -> status()
        "r_sta" -> mapOf(
            "evvatix" to statusId, "power_sharing_status" to powerSharingStatus, "mid_status" to 0, "ocpp_status" to 0,
            "lock_status" to if (locked) 1 else 0, "max_charging_current" to maxCurrent, "max_available_current" to 80,
        ) + (externalMeterStatus?.let { mapOf("external_meter_status" to it) } ?: emptyMap())
        "w_cha" -> {
            when (parameter.asInt) {
                0 -> if (statusId == 193 || statusId == 195) statusId = 178
                1, 2 -> {
                    require(!locked && carConnected)
                    if (statusId != 193 && statusId != 195) sessionStart = System.currentTimeMillis() / 1000
                    statusId = if (parameter.asInt == 1) 193 else 195
                }
                else -> throw IllegalArgumentException("action")
            }
            0
        }
        "w_lck" -> {
            locked = parameter.asInt == 1
            statusId = if (locked) 209 else if (carConnected) 178 else 161
            0
        }
        "r_lck" -> if (locked) 1 else 0
        "w_mxI" -> { maxCurrent = parameter.asInt.also { require(it in 6..80) }; maxCurrent }
        "r_fsI" -> 80
        "read_pin" -> mapOf("pin" to pin, "version" to pinVersion)
        "set_pin" -> {
            val request = parameter.asJsonObject
            val newPin = request["pin"].asString
            val version = request["version"].asInt
            val result = when {
                version <= pinVersion -> 1
                newPin.length != 6 || !newPin.all(Char::isDigit) -> 2
                else -> 0.also { pin = newPin; pinVersion = version }
            }
            mapOf("result" to result, "will_disconnect" to false)
        }
        "gwnet" -> wifiNetworks.keys.mapIndexed { i, ssid ->
            mapOf("ssid" to ssid, "security" to if (wifiNetworks[ssid] == "") "open" else "wpa2", "signal" to 80 - 10 * i)
        }
        "swcon" -> {
            val request = parameter.asJsonObject
            val ssid = request["ssid"].asString
            val joined = wifiOn && wifiNetworks[ssid] == (request["pwd"]?.takeUnless { it.isJsonNull }?.asString ?: "")
            if (joined) wifiSsid = ssid
            if (joined) 1 else 0
        }
        "gnsta" -> listOf(
            mapOf("type" to "wifi", "state" to if (wifiSsid != null) "connected" else "noConnected", "ssid" to wifiSsid,
                "ip" to wifiSsid?.let { "192.168.1.50" }, "signal" to if (wifiSsid != null) 80 else 0),
            ethernetStatus(),
        )
        "swsta" -> { wifiOn = parameter.asInt == 1; if (!wifiOn) wifiSsid = null; 0 }
        "gwsta" -> if (wifiOn) 1 else 0
        "r_schs" -> mapOf("schedules" to schedules.values.toList())
        "w_sch" -> { parameter.asJsonObject.let { schedules[it["sid"].asInt] = it }; emptyMap<String, Any>() }
        "s_sch" -> {
            parameter.asJsonObject["schedules"].asJsonArray.forEach { schedules[it.asJsonObject["sid"].asInt] = it.asJsonObject }
            emptyMap<String, Any>()
        }
        "clr_sch" -> { parameter.asJsonObject["sid"].asJsonArray.forEach { schedules.remove(it.asInt) }; emptyMap<String, Any>() }
        "get_gc_status" -> mapOf(
            "enabled" to if (gridCodeEnabled) 1 else 0, "reg" to gridRegulation, "reg_name" to gridRegulation?.let { gridRegulations[it] },
        )
        "get_available_regs" -> mapOf("regs" to gridRegulations.map { (id, name) -> mapOf("id" to id, "name" to name) })
        "set_gc_status" -> {
            val request = parameter.asJsonObject
            val regulation = request["reg"]?.takeUnless { it.isJsonNull }?.asInt?.also { require(it in gridRegulations) } ?: gridRegulation
            val log = gridCodeLog("", "", gridRegulation ?: 0, regulation ?: 0)
            gridCodeEnabled = request["enabled"].asInt == 1
            gridRegulation = regulation
            gridCodeLogs += log
            mapOf("log" to log)
        }
        "get_gc_logs" -> mapOf("logs" to gridCodeLogs.toList(), "last" to 1)
        "g_ocpp" -> ocpp.toMap()
        "s_ocpp" -> {
            val request = parameter.asJsonObject
            ocpp["e"] = request["e"].asInt
            ocpp["u"] = request["u"].asString
            ocpp["chid"] = request["chid"].asString
            ocpp["pw"] = request["pw"]?.takeUnless { it.isJsonNull }?.asString
            emptyMap<String, Any>()
        }
        "gcert_ocpp" -> certificates.keys.map { mapOf("role" to it, "installed" to 1) }
        // 0 installed; 7 the text is no PEM certificate.
        "scert_ocpp" -> {
            val request = parameter.asJsonObject
            val pem = request["cert"].asString
            if (!pem.trim().startsWith("-----BEGIN CERTIFICATE-----")) 7
            else { certificates[request["role"].asString] = pem; 0 }
        }
        // 0 deleted; 2 no certificate for that role.
        "dcert_ocpp" -> if (certificates.remove(parameter.asJsonObject["role"].asString) != null) 0 else 2
        "rebot" -> { reboots++; 0 }
        "Wtime" -> { clock = parameter.asString; emptyMap<String, Any>() }
        "fw_v_" -> softwareVersion?.let { Whole(mapOf("r" to firmwareVersion, "s" to it, "db" to 1)) }
        "gimod" -> ipSettings[interfaceType]?.get("mode")?.asInt ?: 0
        "simod" -> {
            val request = parameter.asJsonObject
            val type = request["type"].asString.also { require(it == "wifi" || it == "eth") }
            if (request["mode"].asInt == 1) {
                listOf("ip", "netmask", "gateway", "dns1").forEach { require(isIpv4(request[it]?.takeUnless { v -> v.isJsonNull }?.asString)) }
                request["dns2"]?.takeUnless { it.isJsonNull || it.asString.isEmpty() }?.let { require(isIpv4(it.asString)) }
            }
            ipSettings[type] = request
            0
        }
        "gpmod" -> settings["pmod"] ?: mapOf("mode" to 0, "hostname" to "", "port" to 0)
        "g_mac" -> Whole(mapOf("wlan_mac" to address, "eth_mac" to address.replaceRange(0, 2, "C1")))
        "gmsta" -> if (gsmOn) 1 else 0
        "smcen" -> { gsmOn = parameter.asInt == 1; 0 }
        "smcon" -> {
            val request = parameter.asJsonObject
            listOf("number", "username", "apn", "password", "pin").forEach { request[it].asString }
            gsmConfig = request
            if (wrongPins < 3) {
                if (request["pin"].asString == simPin) wrongPins = 0 else wrongPins++
            }
            1
        }
        "gmcon" -> gsmStatus()
        "smpuk" -> {
            val request = parameter.asJsonObject
            if (request["puk"].asString == simPuk) {
                simPin = request["pin"].asString
                wrongPins = 0
                gsmConfig?.addProperty("pin", simPin)
                1
            } else 0
        }
        "read_gc_params" -> mapOf(
            "reg" to mapOf("id" to gridRegulation, "name" to gridRegulation?.let { gridRegulations[it] }),
            "params" to gridCodeParams.map { (group, params) -> mapOf("group" to group, "values" to params.map { (id, p) -> mapOf("id" to id) + p }) },
            "last" to 1,
        )
        // A value outside its parameter's range, or of one the installer may not change, fails; the others are set.
        "update_gc_params" -> {
            val fails = mutableListOf<Map<String, Any>>()
            parameter.asJsonObject["params"].asJsonArray.map { it.asJsonObject }.forEach { entry ->
                val id = entry["id"].asString
                val param = gridCodeParams[entry["group"].asString]?.get(id)
                val value = entry["value"].asInt
                if (param == null || param["cfg"] != 1 || value < param["min"] as Int || value > param["max"] as Int) {
                    fails += mapOf("group" to entry["group"].asString, "id" to id)
                } else {
                    param["value"] = value
                }
            }
            mapOf("fails" to fails)
        }
        "s_hup" -> hotspotError?.let { mapOf("e" to 1, "ssid" to null, "pass" to null, "ip" to null, "port" to null, "err_code" to it) } ?: mapOf("e" to 0, "ssid" to "$name-update", "pass" to "update-$serialNumber", "ip" to InetAddress.getLoopbackAddress().hostAddress, "port" to openPackageServer())
        "s_deb" -> {
            announcedPackage = parameter.asJsonObject.also { it["deb"].asString; it["md5"].asString; it["size"].asString.toInt() }
            hotspotStatus = "deb"
            mapOf("error_code" to 0)
        }
        "r_hup" -> mapOf("st" to hotspotStatus)
        "c_hup" -> { hotspotStatus = "idle"; 0 }
        "w_gcd" -> {
            val held = settings["gcd"]!!.asJsonObject
            settings["gcd"] = parameter.asJsonObject.deepCopy().also { gcd ->
                held.entrySet().forEach { (name, value) -> if (gcd[name]?.isJsonNull != false) gcd.add(name, value) }
            }
            0
        }
        // The power sharing settings are kept as the others, but answered with no result: the frame has its id alone.
        "s_psh" -> { settings["psh"] = parameter; Whole(emptyMap()) }
        in GETTERS -> settings[key(method)] ?: JsonObject()
        in SETTERS -> { settings[key(method)] = parameter; 0 }
        else -> null
    }

    /** Opens the hotspot's file server for one package; its port. */
    private fun openPackageServer(): Int {
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        Thread({
            server.use { listening ->
                listening.accept().use { client ->
                    val announced = announcedPackage ?: return@use
                    val bytes = DataInputStream(client.getInputStream()).run { ByteArray(announced["size"].asString.toInt()).also { readFully(it) } }
                    val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
                    if (md5 != announced["md5"].asString) return@use
                    client.getOutputStream().apply { write("FileReceived!".toByteArray()); flush() }
                    hotspotStatus = "proc"
                    softwareVersion = bytes.decodeToString().trim().substringAfterLast(' ')
                    hotspotStatus = "done"
                }
            }
        }, "charger-$name-hotspot").apply { isDaemon = true }.start()
        return server.localPort
    }

    /** The Ethernet entry of gnsta: its addresses, fixed (simod) or handed out by DHCP, while the cable is in. */
    private fun ethernetStatus(): Map<String, Any?> {
        if (!ethernetPlugged) return mapOf("type" to "eth", "state" to "noConnected")
        val fixed = ipSettings["eth"]?.takeIf { it["mode"].asInt == 1 }
        fun field(name: String, dhcp: String?) = fixed?.get(name)?.takeUnless { it.isJsonNull }?.asString ?: dhcp
        return mapOf(
            "type" to "eth", "state" to "connected", "ip" to field("ip", dhcpAddresses["eth"]), "netmask" to field("netmask", "255.255.255.0"),
            "gateway" to field("gateway", "192.168.1.1"), "dns1" to field("dns1", "192.168.1.1"), "dns2" to field("dns2", ""),
        )
    }

    /** The mobile connection as gmcon reports it, in the form of [gsmFirmware]. */
    private fun gsmStatus(): Map<String, Any?> {
        val config = gsmConfig
        val fields = mapOf(
            "number" to config?.get("number")?.asString, "username" to config?.get("username")?.asString, "apn" to config?.get("apn")?.asString,
        )
        val blocked = wrongPins >= 3
        val wrongPin = config != null && config["pin"].asString != simPin
        return fields + if (gsmFirmware) {
            when {
                config == null -> mapOf("state" to 1, "error" to null)
                blocked -> mapOf("state" to 5, "error" to 14)
                wrongPin -> mapOf("state" to 5, "error" to 12)
                else -> mapOf("state" to 3, "error" to null)
            }
        } else {
            when {
                blocked -> mapOf("state" to 0, "dongle" to 3)
                config == null -> mapOf("state" to 2, "dongle" to 2)
                wrongPin -> mapOf("state" to 0, "dongle" to 2)
                else -> mapOf("state" to 1, "dongle" to 2)
            }
        }
    }

    /** An answer whose fields stand in the frame itself (fw_v_'s, g_mac's; s_psh's has none), not under "r". */
    private class Whole(val fields: Map<String, Any?>)

    /** The interface a gimod frame asks about (its "type", beside the parameter). */
    @Volatile private var interfaceType = "wifi"

    private fun isIpv4(text: String?) =
        text != null && text.split(".").let { parts -> parts.size == 4 && parts.all { it.toIntOrNull() in 0..255 && it.isNotEmpty() && it.all(Char::isDigit) } }

    /** Its status (r_dat), whose code is the module's own: 0 ready, 1 charging, 2 waiting for the car, 4 paused, 6 locked, 11 discharging. */
    private fun status() = mapOf(
        "L1" to if (statusId == 193) maxCurrent else 0, "L2" to 0, "L3" to 0, "cur" to maxCurrent,
        "st" to when (statusId) { 193 -> 1; 180 -> 2; 178 -> 4; 209 -> 6; 195 -> 11; else -> 0 },
        "en" to energyWh, "s" to sessionStart, "cp" to if (statusId == 193) maxCurrent * 230 / 1000.0 else 0.0,
    )

    /** A get and its set command share the key: the name without its g_/s_/r_/w_/get_/set_ (or one-letter) prefix. */
    private fun key(method: String) = when {
        method.startsWith("get_") || method.startsWith("set_") -> method.substring(4)
        method.length > 2 && method[1] == '_' -> method.substring(2)
        else -> method.substring(1)
    }

    companion object {
        private val MARKER = "EaE".toByteArray()
        private val FIRMWARE_IMAGE = Regex("privorio-firmware-[^-]+-([0-9]+)\\.bin0*")
        private val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        /** The bytes a BGX module's receive buffer takes: what it grants the phone at first. */
        private const val RX_BUFFER = 512
        private val GETTERS = ("g_alo r_socr r_dis ggcds r_gcd g_ecos r_xmt ggsta g_halocfg r_hup gimod g_mac g_mid gmcon " +
            "gmsta gnsta g_ocpp g_phsw r_hsh g_pwi g_psh gpmod r_ses r_log gulck g_tzn gwnet gwsta get_grid_conf r_not r_lse").split(" ").toSet()
        private val SETTERS = ("s_alo w_socr s_cmode s_reg s_skip sgcds s_ecos sgsta w_gcd s_halocfg s_hup s_deb simod smcon " +
            "smcen s_mus s_mid s_ocpp s_phsw w_hsh s_pwi spmod sulck s_tzn suser sulis swcon swsta set_grid_conf").split(" ").toSet()
    }
}
