// Stand-in for Skript's BukkitSyntaxInfos.
package org.skriptlang.skript.bukkit.registration

object BukkitSyntaxInfos {
    object Event {
        const val KEY = "event"

        /**
         * Drops name, which Skript keeps.
         */
        fun <E : Any> builder(type: Class<E>, name: String) = org.skriptlang.skript.registration.SyntaxInfo(type)
    }
}
