// Stand-in for Skript's Kleenean.
package ch.njol.util

/**
 * Skript also has TRUE and UNKNOWN.
 */
enum class Kleenean { FALSE }
