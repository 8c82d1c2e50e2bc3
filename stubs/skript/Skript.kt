// Stand-in for the Skript plug-in.
package ch.njol.skript

class Skript(private val version: ch.njol.skript.util.Version = ch.njol.skript.util.Version(2, 15, 0)) :
    org.bukkit.plugin.java.JavaPlugin() {
    companion object {
        /**
         * Version comes from the constructor, not plugin.yml.
         */
        fun getVersion() = (org.bukkit.Server.pluginManager.getPlugin("Skript") as Skript).version
    }
}
