package com.privorio.sdk.internal.api.response.entity

/**
 * The user's permissions as the old user route reports them; the app reads none of them.
 */
class UserPermissionsEntity
