// Stand-in for Paper's PluginManager.
package org.bukkit.plugin

import org.bukkit.event.Event
import org.bukkit.plugin.java.JavaPlugin

class PluginManager {
    val plugins = mutableMapOf<String, JavaPlugin>()
    val listeners = mutableListOf<(Event) -> Unit>()

    fun getPlugin(name: String) = plugins[name]

    fun enablePlugin(plugin: JavaPlugin) {
        plugins[plugin.name] = plugin
        plugin.isEnabled = true
        plugin.onEnable()
    }

    /**
     * Every listener gets every event; Paper dispatches by HandlerList.
     */
    fun callEvent(event: Event) = listeners.forEach { it(event) }
}
