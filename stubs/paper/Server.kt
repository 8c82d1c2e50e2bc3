// Stand-in for Paper's Server.
package org.bukkit

object Server {
    val pluginManager = org.bukkit.plugin.PluginManager()
    val scheduler = org.bukkit.scheduler.BukkitScheduler()
}
