package com.privorio.account.domain.usecase

import com.privorio.account.data.repository.CacheRepository

/** The cached user's name; null when no user is cached. */
class UserNameReader(private val cache: CacheRepository) {
    fun read(): String? = cache.getUser()?.name
}
