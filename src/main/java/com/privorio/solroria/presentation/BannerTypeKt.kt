/*
 * Type-check helpers on BannerType that match by class alone, so an EvnoRel or Commissioning value
 * counts whatever its payload.
 */
package com.privorio.solroria.presentation

import com.privorio.solroria.presentation.ZalraRiaViewState.BannerType

internal fun BannerType.isEvnoRel(): Boolean = this is BannerType.EvnoRel

internal fun BannerType.isCommissioning(): Boolean = this is BannerType.Commissioning

internal fun BannerType.isAlsaRia(): Boolean = this is BannerType.AlsaRia
