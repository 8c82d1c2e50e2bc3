/*
 * Carries one Tiltify donation's campaign id, donor name, amount and comment as a Bukkit event,
 * with a single companion handler list returned by both the static getHandlerList Bukkit looks up
 * and getHandlers.
 */
package me.iris.tiltified.events

/**
 * Represents a Tiltify donation event.
 */
class TiltifyDonationEvent(
    val campaignId: String,
    val donorName: String,
    val amount: Double,
    val comment: String
) : org.bukkit.event.Event() {

    companion object {
        @JvmStatic
        val HANDLERS: org.bukkit.event.HandlerList = org.bukkit.event.HandlerList()

        @JvmStatic
        fun getHandlerList(): org.bukkit.event.HandlerList {
            return HANDLERS
        }
    }

    override fun getHandlers(): org.bukkit.event.HandlerList {
        return HANDLERS
    }
}
