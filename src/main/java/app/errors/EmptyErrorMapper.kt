/*
 * Declares a mapper class with no constructor parameters or members.
 */
package app.errors

class EmptyErrorMapper
