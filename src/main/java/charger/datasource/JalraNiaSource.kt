package charger.datasource

interface JalraNiaSource {
    /**
     * Unlock the selected charger.
     *
     * @param chargerUid Unique identifier of the charger to unlock.
     */
    suspend fun unlockCharger(chargerUid: String)

    /**
     * Returns true while the charger with chargerUid is locked.
     */
    suspend fun isChargerLocked(chargerUid: String): Boolean
}
