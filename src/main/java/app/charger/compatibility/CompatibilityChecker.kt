package app.charger.compatibility

/** The power meter feature's compatibility checker; PowerMeterChargerFeature only holds it. */
class CompatibilityChecker
