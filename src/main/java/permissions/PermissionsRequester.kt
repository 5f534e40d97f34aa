/*
 * Requests runtime permissions through the RequestMultiplePermissions contract on top of
 * ActivityForResultLauncher. Permission values become manifest strings for the launch. The
 * returned string-to-boolean map is turned back into Permission keys, each with GRANTED or DENIED.
 */
package permissions

import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.coroutineScope
import app.lifecycle.ActivityForResultLauncher
import app.lifecycle.ActivityTracker

class PermissionsRequester(
    lifeCycleCallbacksBridge: ActivityTracker,
    private val permissionToManifestPermissionMapper: PermissionToManifestPermissionMapper,
    private val manifestPermissionToPermissionMapper: ManifestPermissionMapper,
) : ActivityForResultLauncher<List<Permission>, Array<String>, Map<String, Boolean>, Map<Permission, PermissionResult>>(
    lifeCycleCallbacksBridge,
    ActivityResultContracts.RequestMultiplePermissions(),
) {

    /**
     * Wraps one permission in a list; if the result map lacks that key, the request counts as
     * DENIED.
     */
    suspend fun launch(request: Permission): PermissionResult =
        super.launch(listOf(request))[request] ?: PermissionResult.DENIED

    override fun createInput(request: List<Permission>): Array<String> =
        permissionToManifestPermissionMapper.toManifestPermissions(request).toTypedArray()

    /**
     * A key outside the reverse mapper's five known strings throws IllegalArgumentException and
     * fails the whole parse.
     */
    override suspend fun parseResult(result: Map<String, Boolean>): Map<Permission, PermissionResult> =
        coroutineScope {
            result.map {
                val permission =
                    manifestPermissionToPermissionMapper.toPermission(it.key)
                permission to if (it.value) PermissionResult.GRANTED else PermissionResult.DENIED
            }
                .toMap()
        }

    /**
     * The fixed tag below serves as the registry key prefix.
     */
    override fun registryKeyPrefix() = tag

    private val tag = "PermissionsRequester"
}
