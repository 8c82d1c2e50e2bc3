/*
 * Implements the Skript event for Tiltify donations, optionally narrowed to one campaign. init
 * stores a campaign id only when pattern 1 matched. check then accepts only TiltifyDonationEvent
 * instances, and only those whose campaign id matches the stored id when one is set.
 */
package me.iris.tiltified.skript.elements.events

import ch.njol.skript.doc.Description
import ch.njol.skript.doc.Examples
import ch.njol.skript.doc.Name
import ch.njol.skript.doc.Since
import ch.njol.skript.lang.Literal
import ch.njol.skript.lang.SkriptEvent
import ch.njol.skript.lang.SkriptParser

import me.iris.tiltified.events.TiltifyDonationEvent

import org.bukkit.event.Event

@Name("Tiltify donation")
@Description("Called when a new Tiltify donation is received.")
@Since("1.0.0")
@Examples(
    "on tiltify donation:",
    "    if event-campaign is \"e618d0aa-e537-4d6e-aed2-b269c288a1dc\":",
    "        if event-comment is not \"\":",
    "            broadcast \"%event-donor% just donated \$%event-donation% saying %event-comment%\"",
    "        else:",
    "            broadcast \"%event-donor% just donated \$%event-donation%!\""
)
class EvtTiltifyDonationEvent : SkriptEvent() {
    private var campaign: String? = null

    override fun init(args: Array<out Literal<*>>, matchedPattern: Int, parseResult: SkriptParser.ParseResult): Boolean {
        if (matchedPattern == 1) {
            // If the argument is not a Literal or has no single value, campaign stays null and the
            // trigger fires for every donation.
            campaign = (args[0] as? Literal<String>)?.single
        }
        return true
    }

    override fun check(event: Event?): Boolean {
        if (event !is TiltifyDonationEvent) return false
        if (campaign == null) return true
        // Matching ignores case, so an id written in upper case still matches the same id in lower
        // case on the event.
        return event.campaignId.equals(campaign, ignoreCase = true)
    }

    override fun toString(event: Event?, debug: Boolean): String {
        return if (campaign != null) {
            "tiltify donation for campaign $campaign"
        } else {
            "tiltify donation"
        }
    }
}
