package com.privorio.sdk.charger.connector.location;

import androidx.room.r0;

/**
 * Database exposing a single DAO for charger locations.
 */
public abstract class QuadaVoDatabase extends r0 {
    public abstract QuadaVoDao quadaVoDao();
}
