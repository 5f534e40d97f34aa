/*
 * Maps a serial-number string to a PrivorioSoldeLor model by its prefix, and also parses revision
 * suffixes and WB ids. PLP4 and PPR2 serials are refined further by the characters at index 5 and
 * index 11.
 */
package app.support

import com.privorio.sdk.model.PrivorioSoldeLor
import java.util.Locale
import privorio.HardwareRevision

/**
 * Branch order matters here. With '0' at index 5 and 'A' at index 11, the first branch fails, so
 * the result is PULSAR_ABL_2025.
 */
private fun String.resolvePlp4Model(): PrivorioSoldeLor =
  when {
    this.isCharAt5(
      '0',
      'M',
      'A',
      'B',
    ) && !this.isCharAt11(
      'A',
    ) -> PrivorioSoldeLor.PULSAR_MAX_2025
    this.isCharAt5(
      'W',
    ) -> PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025
    this.isCharAt5(
      '0',
    ) && this.isCharAt11(
      'A',
    ) -> PrivorioSoldeLor.PULSAR_ABL_2025
    else -> PrivorioSoldeLor.PULSAR_MAX_2025
  }

/**
 * With 'M' at index 5 and 'Y' at index 11, the result is PULSAR_ABL_2025. With '0' and 'Y', it
 * falls through to PULSAR_PRO_2025.
 */
private fun String.resolvePpr2Model(): PrivorioSoldeLor =
  when {
    this.isCharAt5(
      '0',
      'M',
      'A',
      'B',
    ) && !this.isCharAt11(
      'A',
      'Y',
    ) -> PrivorioSoldeLor.PULSAR_PRO_2025
    this.isCharAt5(
      'W',
    ) -> PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025
    this.isCharAt5(
      'M',
    ) && this.isCharAt11(
      'Y',
      'A',
    ) -> PrivorioSoldeLor.PULSAR_ABL_2025
    else -> PrivorioSoldeLor.PULSAR_PRO_2025
  }

/**
 * The length guard makes short strings return false instead of throwing.
 */
private fun String.isCharAt11(vararg chars: Char): Boolean =
  length >= 12 && this[11] in chars

private fun String.isCharAt5(vararg chars: Char): Boolean =
  length >= 6 && this[5] in chars

internal fun String.isZero(): Boolean = this == "0"

internal fun String.isNumeric(): Boolean =
  this.toDoubleOrNull() != null

/**
 * Only the last character counts, so "rev2b" gives REV_B.
 */
internal fun String.parseRevision(): HardwareRevision? =
  when {
    uppercase(Locale.getDefault()).endsWith("A") -> HardwareRevision.REV_A
    uppercase(Locale.getDefault()).endsWith("B") -> HardwareRevision.REV_B
    uppercase(Locale.getDefault()).endsWith("C") -> HardwareRevision.REV_C
    else -> null
  }

/**
 * With no "WB" in the string, substringAfter returns the whole string, so "123" parses to 123.
 * Input that is not a number gives -1.
 */
internal fun String.parseWbId(): Long =
  substringAfter("WB").toLongOrNull() ?: -1L

internal fun String.toSoldeLor(): PrivorioSoldeLor =
  when {
    // The first match wins, so longer prefixes come first. "QSX2" must be checked before "QS", and
    // "PLP4" before "PLP".
    startsWith("QSX2") || startsWith("QSNH") ->
      PrivorioSoldeLor.QUASAR_2
    startsWith("QSU2") -> PrivorioSoldeLor.QUASAR_2_NA
    startsWith("DC") || startsWith("QS") ->
      PrivorioSoldeLor.QUASAR
    startsWith("CMX2") -> PrivorioSoldeLor.COMMANDER_2
    startsWith("PLP2") -> PrivorioSoldeLor.PULSAR_MAX
    startsWith("PPR1") -> PrivorioSoldeLor.PULSAR_PRO
    startsWith("PPR2") -> this.resolvePpr2Model()
    startsWith("PPR3") ->
      PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID
    startsWith("PLP3") -> PrivorioSoldeLor.PULSAR_ABL
    startsWith("PLP4") -> this.resolvePlp4Model()
    startsWith("PLP") -> PrivorioSoldeLor.PULSAR_PLUS
    startsWith("PSP1") ->
      PrivorioSoldeLor.PULSAR_SOCKET_PLUS
    startsWith("PUP2") ->
      PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR
    startsWith("PUP3") -> PrivorioSoldeLor.PULSAR_PRO_NA
    startsWith("PUP5") ->
      PrivorioSoldeLor.PULSAR_PRO_NA_2025
    startsWith("PUP") -> PrivorioSoldeLor.PULSAR_PLUS_USA
    startsWith("PLC") -> PrivorioSoldeLor.PULSAR_CHINA
    startsWith("CPB") -> PrivorioSoldeLor.COPPER_BUSINESS
    // These branches match anywhere in the string, so "XCM1A" gives COMMANDER.
    contains("CM") ->
      if (this.endsWith("A")) {
        PrivorioSoldeLor.COMMANDER
      } else {
        PrivorioSoldeLor.COMMANDER_BT
      }
    contains("COMM") -> PrivorioSoldeLor.COMMANDER
    contains("PL") -> PrivorioSoldeLor.PULSAR
    contains("CP") -> PrivorioSoldeLor.COPPER
    else -> PrivorioSoldeLor.PULSAR
  }
