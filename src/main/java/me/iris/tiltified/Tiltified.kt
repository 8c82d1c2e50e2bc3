package me.iris.tiltified

import me.iris.tiltified.skript.SkriptAddon
import org.bukkit.plugin.java.JavaPlugin

/** The Tiltified plugin: keeps the Tiltify campaigns that scripts add. */
class Tiltified : JavaPlugin() {
    private val campaigns = mutableMapOf<String, TiltifyCampaign>()

    override fun onEnable() {
        // Set first: each TiltifyCampaign reads this on construction, and the lateinit throws
        // until it is set.
        instance = this
        saveDefaultConfig()
        SkriptAddon.register(this)
    }

    /** Loads a campaign from Tiltify and keeps it under its id. */
    fun addCampaign(id: String) {
        val campaign = TiltifyCampaign(id)
        if (!campaign.refresh()) return logger.warning("Tiltify did not answer for campaign $id, so it was not added.")
        // put returns any campaign already kept under this id, and stopping it keeps that one's
        // polling task from running on unseen.
        campaigns.put(id, campaign)?.stopRequests()
    }

    /** Stops fetching a campaign's donations and forgets it. */
    fun removeCampaign(id: String) {
        campaigns.remove(id)?.stopRequests()
    }

    companion object {
        private lateinit var instance: Tiltified

        fun getInstance() = instance

        fun getCampaign(id: String) = instance.campaigns[id]
    }
}
