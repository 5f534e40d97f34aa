package com.privorio.sdk.internal.api.response.entity

/**
 * One file of a charger update; the app reads none of its fields.
 */
class UpdateFileEntity
