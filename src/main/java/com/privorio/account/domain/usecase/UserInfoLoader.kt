package com.privorio.account.domain.usecase

import com.privorio.account.data.repository.CacheRepository

/** The cached user's info as of [timestamp] (epoch millis), the moment it was loaded. */
class UserInfo(val name: String?, val timestamp: Long)

class UserInfoLoader(private val cache: CacheRepository) {
    fun load(): UserInfo = UserInfo(cache.getUser()?.name, System.currentTimeMillis())
}
