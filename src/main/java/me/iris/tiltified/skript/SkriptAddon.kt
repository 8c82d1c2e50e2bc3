/*
 * Hooks Tiltified's campaign effects, campaign-detail expressions, donation event and its event
 * values into Skript when register is called with the owning plugin. It returns early and
 * registers nothing unless Skript is installed, enabled and at least 2.15.0. After those checks it
 * creates an addon through the org.skriptlang API and takes two registries from it. The syntax
 * registry receives the effect, expression and event patterns. The event-value registry maps each
 * TiltifyDonationEvent field to a named Skript value. Skript identifies which pattern matched by
 * its position in the addPatterns list.
 */
package me.iris.tiltified.skript

import me.iris.tiltified.events.TiltifyDonationEvent
import me.iris.tiltified.skript.elements.effects.EffCampaigns
import me.iris.tiltified.skript.elements.events.EvtTiltifyDonationEvent
import me.iris.tiltified.skript.elements.expressions.ExprCampaignDetails
import org.bukkit.plugin.java.JavaPlugin
import org.skriptlang.skript.bukkit.lang.eventvalue.EventValueRegistry
import org.skriptlang.skript.registration.SyntaxInfo
import org.skriptlang.skript.registration.SyntaxRegistry

/**
 * Registers the Tiltified Skript addon.
 */
object SkriptAddon {
    /**
     * Registers the addon with Skript.
     *
     * @param plugin The plugin registering the addon.
     */
    fun register(plugin: JavaPlugin) {
        // A missing Skript plugin and one that is installed but disabled are handled alike: the
        // plugin logs a warning and registers nothing.
        val skriptPlugin = plugin.server.pluginManager.getPlugin("Skript")
        if (skriptPlugin == null || !skriptPlugin.isEnabled) {
            plugin.logger.warning("Skript was not found or is not enabled. Tiltified Skript addon will not be registered.")
            return
        }
        // The version is read through the ch.njol API before any org.skriptlang call below runs;
        // for example 2.14.1 is smaller than 2.15.0 and returns here, while 2.15.0 itself passes.
        if (ch.njol.skript.Skript.getVersion().isSmallerThan(ch.njol.skript.util.Version(2, 15, 0))) {
            plugin.logger.warning("Tiltified Skript addon requires Skript 2.15.0 or higher.")
            return
        }
        
        // Skript is only touched after both checks pass, so a failed check leaves Skript without a
        // Tiltified addon.
        val skript = org.skriptlang.skript.Skript.instance()
        // The addon is keyed by this object's class and named Tiltified, and both registries
        // fetched below belong to it.
        val addon = skript.registerAddon(SkriptAddon::class.java, "Tiltified")
        
        val eventRegistry = addon.registry(EventValueRegistry::class.java)
        val syntaxRegistry = addon.registry(SyntaxRegistry::class.java)
        
        // Register effects
        syntaxRegistry.register(
            SyntaxRegistry.EFFECT,
            SyntaxInfo.builder(EffCampaigns::class.java)
                .addPatterns(
                    "add tiltify campaign %string%",
                    "remove tiltify campaign %string%",
                    "start fetching donations from [tiltify] campaign %string%",
                    "stop fetching donations from [tiltify] campaign %string%"
                )
                .supplier { EffCampaigns() }
                .build()
        )
        
        // Register expressions
        syntaxRegistry.register(
            SyntaxRegistry.EXPRESSION,
            org.skriptlang.skript.registration.DefaultSyntaxInfos.Expression.builder(ExprCampaignDetails::class.java, Any::class.java)
                .addPatterns(
                    "name of campaign %string%",
                    "total raised of campaign %string%",
                    "[donation] goal of campaign %string%",
                    "(amount of donations|donation count) of campaign %string%"
                )
                .supplier { ExprCampaignDetails() }
                .build()
        )
        
        // Register event
        syntaxRegistry.register(
            org.skriptlang.skript.bukkit.registration.BukkitSyntaxInfos.Event.KEY,
            org.skriptlang.skript.bukkit.registration.BukkitSyntaxInfos.Event.builder(EvtTiltifyDonationEvent::class.java, "Tiltify Donation")
                .addEvent(TiltifyDonationEvent::class.java)
                .addPatterns(
                    "tiltify donation",
                    "tiltify donation for [campaign] %string%"
                )
                .addDescription("Called when a new tiltify donation is received.")
                .addExample("""
                    on tiltify donation:
                        if event-campaign is "e618d0aa-e537-4d6e-aed2-b269c288a1dc":
                            if event-comment is not "":
                                broadcast "%event-donor% just donated $%event-donation% saying %event-comment%"
                            else:
                                broadcast "%event-donor% just donated $%event-donation%!"
                    """)
                .addSince("1.0.0")
                .supplier { EvtTiltifyDonationEvent() }
                .build()
        )
        
        // Register event values
        eventRegistry.register(
            org.skriptlang.skript.bukkit.lang.eventvalue.EventValue.builder(TiltifyDonationEvent::class.java, String::class.java)
                .getter { it.campaignId }
                .patterns("event-campaign", "campaign")
                .build()
        )
        
        // The donor name is exposed as a String under event-donor or donor, built the same way as
        // the campaign value above.
        eventRegistry.register(
            org.skriptlang.skript.bukkit.lang.eventvalue.EventValue.builder(TiltifyDonationEvent::class.java, String::class.java)
                .getter { it.donorName }
                .patterns("event-donor", "donor")
                .build()
        )
        
        // The Double amount is registered under the Number type, so scripts read event-donation or
        // donation as a number.
        eventRegistry.register(
            org.skriptlang.skript.bukkit.lang.eventvalue.EventValue.builder(TiltifyDonationEvent::class.java, Number::class.java)
                .getter { it.amount }
                .patterns("event-donation", "donation")
                .build()
        )
        
        // The comment String is exposed unchanged under event-comment or comment, the value the
        // registered example tests before choosing which message to broadcast.
        eventRegistry.register(
            org.skriptlang.skript.bukkit.lang.eventvalue.EventValue.builder(TiltifyDonationEvent::class.java, String::class.java)
                .getter { it.comment }
                .patterns("event-comment", "comment")
                .build()
        )
    }
}
