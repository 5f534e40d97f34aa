/*
 * Holds a CloudApi instance privately and exposes nothing to callers.
 */
package app.bluetooth.setup

import app.remote.CloudApi

class ApiClientHolder(private val api: CloudApi) {
}
