package app.sessions

import app.remote.CloudApi

/**
 * Cloud side of the charger sessions; the facade holds one but reads sessions elsewhere.
 */
class SessionCloudDataSource(private val api: CloudApi)
