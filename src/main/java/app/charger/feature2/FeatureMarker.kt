package app.charger.feature2

/** The hotspot software update, as SoftwareUpdateFeature takes it. */
interface FeatureMarker
