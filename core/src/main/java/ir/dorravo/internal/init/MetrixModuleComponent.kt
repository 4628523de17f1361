package ir.dorravo.internal.init

/**
 * What a module registers with MetrixInternals for the others to find.
 */
interface MetrixModuleComponent
