// Stand-in for expo-modules-core's Module and ModuleDefinition, which only run inside a React Native
// app: the definition keeps the module's name and its view definition for the host.
package expo.modules.kotlin.modules

import expo.modules.kotlin.views.ExpoView
import expo.modules.kotlin.views.ViewDefinition
import kotlin.reflect.KClass

abstract class Module {
    abstract fun definition(): ModuleDefinition
}

class ModuleDefinition(block: ModuleDefinition.() -> Unit) {
    var name = ""
    var view: ViewDefinition<*>? = null

    init { block() }

    fun Name(name: String) { this.name = name }

    fun <T : ExpoView> View(type: KClass<T>, block: ViewDefinition<T>.() -> Unit) {
        view = ViewDefinition(type).apply(block)
    }
}
