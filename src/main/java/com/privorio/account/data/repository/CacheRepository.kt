package com.privorio.account.data.repository

import com.privorio.account.data.datasource.CacheDataSource
import com.privorio.sdk.model.PrivorioUser

/** The user data cached on the phone. */
class CacheRepository(private val dataSource: CacheDataSource) {
    fun getUser(): PrivorioUser? = dataSource.readUser()
}
