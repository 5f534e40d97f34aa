package com.privorio.sdk.capabilities.data.datasource.local

import dao.CapabilitiesDao
import h6.s_2

/**
 * Abstract; a concrete subclass must supply the DAO.
 */
abstract class CapabilitiesDatabase : s_2() {
    /**
     * The empty companion object lets extension functions attach to CapabilitiesDatabase itself.
     */
    companion object
    abstract fun getCapabilitiesDao(): CapabilitiesDao
}
