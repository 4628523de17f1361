/*
 * Names the unavailable component; any catch of MetrixException also catches it.
 */
package ir.dorravo.internal.init

import ir.dorravo.internal.MetrixException

class ComponentNotAvailableException(componentName: String) :
    MetrixException("The $componentName component is not available")
