// Stand-in for Skript's org.skriptlang.skript.Skript.
package org.skriptlang.skript

object Skript {
    val addons = mutableMapOf<String, org.skriptlang.skript.addon.SkriptAddon>()

    fun instance() = this

    fun registerAddon(source: Class<*>, name: String) = org.skriptlang.skript.addon.SkriptAddon().also { addons[name] = it }
}
