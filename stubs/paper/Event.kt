// Stand-in for Paper's Event and HandlerList.
package org.bukkit.event

abstract class Event {
    abstract fun getHandlers(): HandlerList
}

/**
 * Holds no handlers here, unlike Paper.
 */
class HandlerList
