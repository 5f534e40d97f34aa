/*
 * Builds ProcessInfo values either from given fields or from the running-process list. Only
 * processes with the app's uid are kept, and a process is flagged as default when its name equals
 * the application's process name. findCurrentProcess matches that list by pid. When the list lacks
 * the pid, it falls back to the OS process name with importance 0 and no default flag.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import processinfo.ProcessInfo

/**
 * Builds [ProcessInfo] using public Android SDK APIs.
 */
object ProcessInfoProvider {

    /**
     * Same as buildProcessInfo with every field given; isDefaultProcess is always false.
     */
    fun createProcessInfo(
        processName: String,
        pid: Int,
        importance: Int,
    ): ProcessInfo = buildProcessInfo(
        processName = processName,
        pid = pid,
        importance = importance,
        isDefaultProcess = false,
    )

    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false,
    ): ProcessInfo = ProcessInfo.builder()
        .processName(processName)
        .pid(pid)
        .importance(importance)
        .isDefaultProcess(isDefaultProcess)
        .build()

    fun getSameUidProcesses(context: Context): List<ProcessInfo> {
        val appInfo = context.applicationInfo
        val currentUid = appInfo.uid
        val defaultProcessName = appInfo.processName

        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        // A missing ActivityManager or a null list both give an empty list, and null entries are
        // dropped.
        val runningProcesses = activityManager
            ?.runningAppProcesses
            .orEmpty()
            .filterNotNull()

        return runningProcesses
            .filter { it.uid == currentUid }
            .map { process ->
                ProcessInfo.builder()
                    .processName(process.processName)
                    .pid(process.pid)
                    .importance(process.importance)
                    .isDefaultProcess(process.processName == defaultProcessName)
                    .build()
            }
    }

    fun findCurrentProcess(context: Context): ProcessInfo {
        val currentPid = Process.myPid()
        return getSameUidProcesses(context).firstOrNull { it.pid == currentPid }
            ?: buildProcessInfo(
                processName = currentProcessName(),
                pid = currentPid,
            )
    }

    /**
     * From API 33 the name comes from Process.myProcessName. Earlier versions use
     * Application.getProcessName, and a null result becomes an empty string.
     */
    private fun currentProcessName(): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Process.myProcessName()
    } else {
        @Suppress("DEPRECATION")
        Application.getProcessName() ?: ""
    }
}
