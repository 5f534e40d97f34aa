package calvaro

/** The schedules feature's tracker, as CalvaRoChargerFeature takes it (calvaRoFeatureTracker); the feature reports nothing through it yet. */
class ConnectivityConfig
