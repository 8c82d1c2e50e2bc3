// Stand-in for Paper's JavaPlugin.
package org.bukkit.plugin.java

import java.io.File

abstract class JavaPlugin {
    /**
     * Named by class here; Paper uses plugin.yml's name.
     */
    val name: String = javaClass.simpleName
    val server = org.bukkit.Server
    val logger = java.util.logging.Logger.getLogger(name)
    val dataFolder = File("plugins", name).apply { mkdirs() }
    val config by lazy {
        org.bukkit.configuration.file.FileConfiguration(org.yaml.snakeyaml.Yaml().load(File(dataFolder, "config.yml").reader()))
    }
    var isEnabled = false

    open fun onEnable() {}

    fun saveDefaultConfig() {
        val file = File(dataFolder, "config.yml")
        if (!file.exists()) file.writeBytes(javaClass.getResource("/config.yml")!!.readBytes())
    }
}
