// Stand-in for expo-modules-core's AppContext, which only runs inside a React Native app: it hands
// each event that a view sends to the host's sink.
package expo.modules.kotlin

import android.view.View

class AppContext(val onEvent: (view: View, name: String, body: Map<String, Any?>) -> Unit)
