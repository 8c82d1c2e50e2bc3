/*
 * Implements a Skript effect that adds, removes, starts or stops a Tiltify campaign given by its
 * id. Skript calls init once at parse time, which stores the id expression and picks the action
 * from the matched pattern index. Then execute runs on each trigger, evaluating the id and
 * dispatching on that action.
 */
package me.iris.tiltified.skript.elements.effects

import ch.njol.skript.doc.Description
import ch.njol.skript.doc.Examples
import ch.njol.skript.doc.Name
import ch.njol.skript.doc.Since
import ch.njol.skript.lang.Effect
import ch.njol.skript.lang.Expression
import ch.njol.skript.lang.SkriptParser
import ch.njol.util.Kleenean

import me.iris.tiltified.Tiltified

import org.bukkit.event.Event

@Name("Manage campaigns")
@Description("Manage Tiltify campaigns")
@Since("1.0.0")
@Examples(
    "add tiltify campaign \"e618d0aa-e537-4d6e-aed2-b269c288a1dc\"",
    "remove tiltify campaign \"e618d0aa-e537-4d6e-aed2-b269c288a1dc\"",
    "start fetching donations from tiltify campaign \"e618d0aa-e537-4d6e-aed2-b269c288a1dc\"",
    "stop fetching donations from tiltify campaign \"e618d0aa-e537-4d6e-aed2-b269c288a1dc\""
)
class EffCampaigns : Effect() {
    /**
     * Both fields are set only in init, so execute and toString rely on a successful init having
     * run first.
     */
    private lateinit var action: CampaignAction
    private lateinit var campaignId: Expression<String>

    enum class CampaignAction {
        ADD, REMOVE, START, STOP
    }

    override fun execute(event: Event?) {
        // If the id expression yields no value, the effect does nothing.
        val campaign = campaignId.getSingle(event) ?: return

        when (action) {
            CampaignAction.ADD -> Tiltified.getInstance().addCampaign(campaign)
            CampaignAction.REMOVE -> Tiltified.getInstance().removeCampaign(campaign)
            // Start and stop act only on a campaign that Tiltified.getCampaign finds; for an id
            // not found there, the null result skips the call.
            CampaignAction.START -> Tiltified.getCampaign(campaign)?.startRequests()
            CampaignAction.STOP -> Tiltified.getCampaign(campaign)?.stopRequests()
        }
    }

    override fun toString(event: Event?, debug: Boolean): String {
        return "${action.name.lowercase()} campaign ${campaignId.toString(event, debug)}"
    }

    override fun init(
        expressions: Array<out Expression<*>>,
        matchedPattern: Int,
        isDelayed: Kleenean,
        parseResult: SkriptParser.ParseResult
    ): Boolean {
        campaignId = expressions[0] as Expression<String>
        // Indices 0 to 3 follow the order of the syntax patterns, so index 2 gives START; any
        // other index makes parsing fail.
        action = when (matchedPattern) {
            0 -> CampaignAction.ADD
            1 -> CampaignAction.REMOVE
            2 -> CampaignAction.START
            3 -> CampaignAction.STOP
            else -> return false
        }
        return true
    }
}
