/*
 * Keeps a CloudApi privately and exposes no members in this class.
 */
package app.model2

import app.remote.CloudApi

class ApiHolder(
    private val api: CloudApi
)
