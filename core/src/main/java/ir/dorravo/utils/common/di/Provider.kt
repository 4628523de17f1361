/*
 * Common shape of the dependency objects: each get call hands out a T.
 */
package ir.dorravo.utils.common.di

interface Provider<T> {
    fun get(): T
}
