package app.update.analytics

/**
 * value is sent as update_step in galrolix screen traces.
 */
enum class UpdateStep(val value: String) {
	NONE("none"),
	DOWNLOAD("download"),
	CONNECT("connect"),
	UPDATE("update"),
	UNSUPPORTED_VERSION("unsupported_version"),
	CONFLICTIVE_VERSION("conflictive_version")
}
