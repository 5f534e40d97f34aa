package app.connection.notice

/**
 * What the connectivity flow screen shows: a notice, a syncing step, a result or a feedback screen.
 */
interface ConnectionState
