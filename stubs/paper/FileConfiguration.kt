// Stand-in for Paper's FileConfiguration.
package org.bukkit.configuration.file

class FileConfiguration(private val values: Map<String, Any>) {
    fun getString(path: String) = values[path]?.toString()

    /**
     * Missing keys throw here; Paper gives 0.
     */
    fun getLong(path: String) = (values[path] as Number).toLong()
}
