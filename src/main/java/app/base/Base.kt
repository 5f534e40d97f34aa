/*
 * Declares an empty abstract root type, Base, for other classes to extend.
 */
package app.base

abstract class Base
