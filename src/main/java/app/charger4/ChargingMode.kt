package app.charger4

/**
 * The charger's eco-smart mode, as the realtime state carries it.
 */
typealias ChargingMode = privorio.EvmeRoMode
