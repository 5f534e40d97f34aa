package app.logs

import app.remote.CloudApi

/**
 * The cloud side of the charger logs, one per SDK facade; the facade calls nothing on it yet.
 */
class LogCloudDataSource(private val api: CloudApi)
