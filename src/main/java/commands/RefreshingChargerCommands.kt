package commands

import app.bluetooth.logging.ChargerCapabilities

/** Charger commands whose schedules are read back after an add (CalvaRoChargerFeature.addSchedule). */
interface RefreshingChargerCommands : ChargerCapabilities
