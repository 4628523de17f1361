package ir.dorravo.internal

import ir.dorravo.internal.log.Mlog
import java.util.concurrent.ConcurrentHashMap

/**
 * The registry through which the SDK's modules find each other's components.
 */
object MetrixInternals {
    private val components = ConcurrentHashMap<Class<*>, Any>()
    internal val configIds = ConcurrentHashMap<String, String>()

    /**
     * While true, a module that is unavailable is not reported to the app's log.
     */
    @Volatile
    var developerMode = false

    fun <T : Any> registerComponent(name: String, componentClass: Class<T>, component: T) {
        components[componentClass] = component
        Mlog.debug("Metrix", "Component registered", "name" to name)
    }

    fun registerConfigId(name: String, configId: String) {
        configIds[name] = configId
    }

    fun <T : Any> getComponent(componentClass: Class<T>): T? =
        components[componentClass]?.let { componentClass.cast(it) }

    inline fun <reified T : Any> getComponent(): T? = getComponent(T::class.java)
}
