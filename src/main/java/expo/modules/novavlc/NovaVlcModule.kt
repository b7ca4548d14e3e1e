/*
 * Registers an Expo module named NovaVlc whose native view hands each JS prop to a NovaVlcView
 * setter and releases the view when it is destroyed.
 */
package expo.modules.novavlc

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class NovaVlcModule : Module() {
    override fun definition() = ModuleDefinition {
        Name("NovaVlc")

        View(NovaVlcView::class) {
            Events("onPlayerState", "onPlayerError")
    
            Prop("source") { view: NovaVlcView, prop: Map<String, Any?>? ->
                val uri = prop?.get("uri") as? String
                val headers = prop?.get("headers") as? Map<*, *>
                // Header keys and values are turned into strings through templates, so a null
                // value becomes "null". Absent or non-map headers pass null.
                view.setSource(uri, headers?.entries?.associate { "${it.key}" to "${it.value}" })
            }
            Prop("paused") { view: NovaVlcView, paused: Boolean? ->
                view.setPaused(paused == true)
            }
  
            // Null or negative positions are ignored, and fractions are truncated, e.g. 1500.9
            // seeks to 1500.
            Prop("seekToMs") { view: NovaVlcView, ms: Double? ->
                if (ms != null && ms >= 0) view.seekTo(ms.toLong())
            }
  
            // A null rate resets to normal speed 1.0.
            Prop("rate") { view: NovaVlcView, rate: Double? ->
                view.setRate((rate ?: 1.0).toFloat())
            }
  
            Prop("audioTrack") { view: NovaVlcView, number: Int? ->
                if (number != null) view.setAudioTrack(number)
            }
  
            Prop("spuTrack") { view: NovaVlcView, number: Int? ->
                if (number != null) view.setSpuTrack(number)
            }
  
            OnViewDestroys { v -> v.release() }
        }
    }
}
