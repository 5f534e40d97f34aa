package syrotro

/**
 * What the backup power screen shows: the check still running, or whether the charger has the PRU
 * (power recovery unit) that backup power needs.
 */
sealed interface PruInfoState {
    data object Loading : PruInfoState
    data object PruNotDetected : PruInfoState
    data object PruDetected : PruInfoState
}
