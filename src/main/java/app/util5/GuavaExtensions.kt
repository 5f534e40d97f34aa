package app.util5

import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap

/**
 * Guava's copyOf rejects null elements with an exception.
 */
fun <T> immutableListOf(vararg items: T): ImmutableList<T> = ImmutableList.copyOf(items)

/**
 * For duplicate keys, mapOf keeps the last pair before copying.
 */
fun <T> immutableMapOf(vararg items: Pair<String, T>): ImmutableMap<String, T> = ImmutableMap.copyOf(mapOf(*items))

fun <T> List<T>.toImmutableList() = ImmutableList.copyOf(this)

fun <K, V> Map<K, V>.toImmutableMap() = ImmutableMap.copyOf(this)
