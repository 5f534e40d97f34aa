/*
 * Exposes System.currentTimeMillis as a static method that Java can call.
 */
package com.privorio.util.time

object TimeUtils {
    object TimeFormatter2 {
        @JvmStatic
        fun nowInMillis(): Long = System.currentTimeMillis()
    }
}
