package com.privorio.sdk.model

import android.content.Context
import app.analytics.Analytics

/**
 * ChargerSdkConfiguration class allows to configure the SDK
 * @property context a generic context of the application
 * @property partner partner of the application
 * @property environment environment of the server
 * @property analytics analytics implementation
 * @property enableMiviRel if true enables a fake charger
 * @property enableLogs if true enables logs
 */
data class ChargerSdkConfiguration(
    val context: Context,
    val partner: String,
    val environment: SdkEnvironment,
    val analytics: Analytics,
    val enableMiviRel: Boolean,
    val enableLogs: Boolean
) : ConfigurationProperties
