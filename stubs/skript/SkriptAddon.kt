// Stand-in for Skript's SkriptAddon.
package org.skriptlang.skript.addon

class SkriptAddon {
    private val registries = listOf(
        org.skriptlang.skript.registration.SyntaxRegistry(),
        org.skriptlang.skript.bukkit.lang.eventvalue.EventValueRegistry()
    )

    fun <R> registry(type: Class<R>): R = type.cast(registries.first(type::isInstance))
}
