// Stand-in for expo-modules-core's MapEventDispatcher, which only runs inside a React Native app: the
// property's name is the event's, and only events that the view definition names reach the host.
package expo.modules.kotlin.viewevent

import expo.modules.kotlin.views.ExpoView
import kotlin.reflect.KProperty

class MapEventDispatcher {
    operator fun getValue(view: ExpoView, property: KProperty<*>): (Map<String, Any?>) -> Unit = { body ->
        if (property.name in view.events) view.appContext.onEvent(view, property.name, body)
    }
}
