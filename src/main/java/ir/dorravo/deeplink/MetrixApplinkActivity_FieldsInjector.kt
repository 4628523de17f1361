/*
 * Sets the activity's applinkListener from ApplinkListener_Provider whenever field injection runs.
 */
package ir.dorravo.deeplink

import ir.dorravo.internal.utils.common.di.FieldsInjector

internal object MetrixApplinkActivity_FieldsInjector : FieldsInjector<MetrixApplinkActivity> {
  override fun injectFields(instance: MetrixApplinkActivity) {
    instance.applinkListener = ApplinkListener_Provider.get()
  }
}
