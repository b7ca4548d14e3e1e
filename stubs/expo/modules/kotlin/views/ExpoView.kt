// Stand-in for expo-modules-core's ExpoView and view definition, which only run inside a React Native
// app: the host creates the view, sets props by name from JavaScript values and destroys it.
package expo.modules.kotlin.views

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import expo.modules.kotlin.AppContext
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

open class ExpoView(context: Context, val appContext: AppContext) : LinearLayout(context) {
    internal var events = emptyList<String>()
}

@Suppress("UNCHECKED_CAST")
class ViewDefinition<T : ExpoView>(private val type: KClass<T>) {
    private var events = emptyList<String>()
    @PublishedApi internal val props = mutableMapOf<String, (T, Any?) -> Unit>()
    private var onDestroy: (T) -> Unit = {}

    fun Events(vararg names: String) { events = names.toList() }

    // JavaScript numbers arrive as Double; an Int prop takes the whole number.
    inline fun <reified P> Prop(name: String, noinline body: (T, P) -> Unit) {
        val whole = typeOf<P>().classifier == Int::class
        // Only Int props get a conversion: a Float or Long prop receives the Double unconverted,
        // whereas expo-modules-core converts each value to the declared type.
        props[name] = { view, value -> body(view, (if (whole) (value as Number?)?.toInt() else value) as P) }
    }

    fun OnViewDestroys(body: (T) -> Unit) { onDestroy = body }

    fun createView(context: Context, appContext: AppContext): T =
        type.java.getConstructor(Context::class.java, AppContext::class.java).newInstance(context, appContext)
            .also { it.events = events }

    fun setProp(view: View, name: String, value: Any?) = props.getValue(name)(view as T, value)

    fun destroyView(view: View) = onDestroy(view as T)
}
