/*
 * Implements a Skript expression that returns one detail of a Tiltify campaign: its name, total
 * raised, goal or donation count. init stores the id expression and selects the detail from the
 * matched pattern index. get evaluates the id at runtime, looks up the campaign through Tiltified
 * and reads the chosen field from its campaignData.
 */
package me.iris.tiltified.skript.elements.expressions

import ch.njol.skript.doc.Description
import ch.njol.skript.doc.Examples
import ch.njol.skript.doc.Name
import ch.njol.skript.doc.Since
import ch.njol.skript.lang.Expression
import ch.njol.skript.lang.SkriptParser
import ch.njol.skript.lang.util.SimpleExpression
import ch.njol.util.Kleenean

import me.iris.tiltified.Tiltified

import org.bukkit.event.Event

@Name("Campaign details")
@Description("Get details about a registered Tiltify campaign.")
@Since("1.0.0")
@Examples(
    "set {_name} to total raised of campaign \"e618d0aa-e537-4d6e-aed2-b269c288a1dc\"",
    "donation goal of campaign \"e618d0aa-e537-4d6e-aed2-b269c288a1dc\"",
    "donation count of campaign \"e618d0aa-e537-4d6e-aed2-b269c288a1dc\"",
    "name of campaign \"e618d0aa-e537-4d6e-aed2-b269c288a1dc\""
)
class ExprCampaignDetails : SimpleExpression<Any>() {
    private lateinit var detailType: CampaignDetails
    private lateinit var campaignId: Expression<String>

    enum class CampaignDetails {
        CAMPAIGN_NAME, TOTAL_RAISED, GOAL, DONATIONS_RECEIVED,
    }

    /**
     * Returns null when the id evaluates to nothing or Tiltified.getCampaign finds no campaign for
     * it; otherwise returns a one-element array.
     */
    override fun get(event: Event?): Array<out Any?>? {
        val campaignId = campaignId.getSingle(event) ?: return null
        val campaign = Tiltified.getCampaign(campaignId) ?: return null

        return when (detailType) {
            CampaignDetails.CAMPAIGN_NAME -> arrayOf(campaign.campaignData.name)
            CampaignDetails.TOTAL_RAISED -> arrayOf(campaign.campaignData.totalRaised)
            CampaignDetails.GOAL -> arrayOf(campaign.campaignData.goal)
            CampaignDetails.DONATIONS_RECEIVED -> arrayOf(campaign.campaignData.donationsReceived)
        }
    }

    override fun toString(event: Event?, debug: Boolean): String {
        return "${detailType.name.lowercase()} of campaign ${campaignId.toString(event, debug)}"
    }

    /**
     * Each non-null result of get holds exactly one element, which matches reporting the
     * expression as single.
     */
    override fun isSingle() = true

    /**
     * The return type is declared as Any so that one class covers every detail field, whatever the
     * field's type.
     */
    override fun getReturnType() = Any::class.java

    override fun init(
        expressions: Array<out Expression<*>>,
        matchedPattern: Int,
        isDelayed: Kleenean,
        parseResult: SkriptParser.ParseResult
    ): Boolean {
        campaignId = expressions[0] as Expression<String>
        // Indices 0 to 3 select the detail in pattern order, so index 3 gives DONATIONS_RECEIVED;
        // any other index makes parsing fail.
        detailType = when (matchedPattern) {
            0 -> CampaignDetails.CAMPAIGN_NAME
            1 -> CampaignDetails.TOTAL_RAISED
            2 -> CampaignDetails.GOAL
            3 -> CampaignDetails.DONATIONS_RECEIVED
            else -> return false
        }
        return true
    }
}
