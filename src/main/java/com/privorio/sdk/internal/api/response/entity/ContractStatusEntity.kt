package com.privorio.sdk.internal.api.response.entity

import m9.c_2

/**
 * canCharge is its own flag and is not computed from the user or charger flags here.
 */
data class ContractStatusEntity(
    @c_2("user")
    val user: ContractStatusUserEntity,
    @c_2("charger")
    val charger: ContractStatusChargerEntity,
    @c_2("canCharge")
    val canCharge: Boolean
)
