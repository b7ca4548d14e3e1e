// Does the Expo host's part under Robolectric: finds the module through expo-module.config.json, creates
// its view, prints each event, applies the steps file (see README) and destroys the view.
package expo.modules.novavlc

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.modules.Module
import java.io.File
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NovaVlcExample {
    @Test
    fun run() {
        // The path is relative, so the run must start in the module's root, where
        // expo-module.config.json lies.
        val config = JSONObject(File("expo-module.config.json").readText())
        // Only the first class listed under android.modules is loaded, and it needs a no-argument
        // constructor.
        val module = Class.forName(config.getJSONObject("android").getJSONArray("modules").getString(0))
            .getDeclaredConstructor().newInstance() as Module
        // Throws if the module defines no view.
        val definition = module.definition().view!!
        val view = definition.createView(RuntimeEnvironment.getApplication(), AppContext { _, name, body -> println("$name ${JSONObject(body)}") })
        // The steps file is a JSON array of objects, and the steps system property overrides the
        // default path.
        val steps = JSONArray(File(System.getProperty("steps") ?: "example/steps.json").readText())
        for (i in 0 until steps.length()) {
            val step = steps.getJSONObject(i)
            for (key in step.keys()) {
                // A wait key advances the main looper by that many milliseconds, which runs the
                // player's posted events and the view's scheduled work; any other key sets the
                // prop of that name.
                if (key == "wait") ShadowLooper.idleMainLooper(step.getLong(key), MILLISECONDS)
                else definition.setProp(view, key, plain(step.get(key)))
            }
        }
        definition.destroyView(view)
    }

    // JSON null is null, an object a map, and every number a Double, as JavaScript hands them over.
    private fun plain(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is Number -> value.toDouble()
        else -> value
    }
}
