/*
 * Declares a class with no constructor parameters, members or behavior.
 */
package com.privorio.auth_sdk.data.api.model.mapper

class OAuthResponseMapper
