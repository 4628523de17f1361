package ir.dorravo.internal.utils.common.di

/**
 * Fills the fields of an object that Android creates itself.
 */
interface FieldsInjector<T> {
    fun injectFields(instance: T)
}
