/*
 * Wraps one Tiltify campaign around request, which joins the configured api-url, the campaign id
 * and a path, sends the access token as a bearer header, and returns the response's data element,
 * or null on an I/O error or any status but 200. refresh copies name, goal and total raised from
 * that element into campaignData, which scripts read. startRequests puts poll on an async timer;
 * each poll refreshes, asks for donations completed after since, and hands each one to the
 * scheduler to fire as an event. plugin is read at construction, so a campaign can only be built
 * after Tiltified's onEnable has set its instance.
 */
package me.iris.tiltified

import me.iris.tiltified.events.TiltifyDonationEvent
import java.net.http.HttpRequest
import java.time.Instant

/**
 * Shared by every campaign; send blocks its caller until Tiltify answers.
 */
private val http = java.net.http.HttpClient.newHttpClient()

/** A Tiltify campaign, loaded from Tiltify's public API. */
class TiltifyCampaign(private val id: String) {
    /** The campaign's details, and the donations this plugin received for it. */
    class CampaignData(var name: String = "", var totalRaised: Double = 0.0, var goal: Double = 0.0, var donationsReceived: Int = 0)

    val campaignData = CampaignData()
    private val plugin = Tiltified.getInstance()
    private var task: org.bukkit.scheduler.BukkitTask? = null
    // Set by startRequests before the timer exists, so poll always finds it set.
    private lateinit var since: Instant

    private fun request(path: String): com.google.gson.JsonElement? {
        val request = HttpRequest.newBuilder(java.net.URI("${plugin.config.getString("api-url")}/api/public/campaigns/$id$path"))
            .header("Authorization", "Bearer ${plugin.config.getString("access-token")}")
            .build()
        // Only IOException becomes null; an interrupted send throws to the caller.
        val response = try { http.send(request, java.net.http.HttpResponse.BodyHandlers.ofString()) } catch (e: java.io.IOException) { return null }
        return if (response.statusCode() == 200) com.google.gson.JsonParser.parseString(response.body()).asJsonObject["data"] else null
    }

    /** Loads the campaign's details, and tells whether Tiltify answered for it. */
    fun refresh(): Boolean {
        val data = request("")?.asJsonObject ?: return false
        campaignData.name = data["name"].asString
        campaignData.goal = data["goal"].asJsonObject["value"].asDouble
        campaignData.totalRaised = data["total_amount_raised"].asJsonObject["value"].asDouble
        return true
    }

    /** Polls Tiltify for the campaign's details and announces the donations completed from now on. */
    fun startRequests() {
        if (task != null) return
        since = Instant.now()
        // Counted in server ticks and used as both the first delay and the period, so 2 means a
        // poll every 0.1 s at 20 ticks a second.
        val interval = plugin.config.getLong("poll-interval")
        task = plugin.server.scheduler.runTaskTimerAsynchronously(plugin, Runnable { poll() }, interval, interval)
    }

    /** Stops polling Tiltify. */
    fun stopRequests() {
        task?.cancel()
        task = null
    }

    private fun poll() {
        refresh()
        val donations = request("/donations?completed_after=$since")?.asJsonArray ?: return
        // Walked from the array's end to its start, so since finishes at the completed_at of the
        // array's first entry.
        for (donation in donations.reversed().map { it.asJsonObject }) {
            val event = TiltifyDonationEvent(
                id,
                donation["donor_name"].asString,
                donation["amount"].asJsonObject["value"].asDouble,
                (donation["donor_comment"] as? com.google.gson.JsonPrimitive)?.asString ?: ""
            )
            plugin.server.scheduler.runTask(plugin, Runnable {
                // Runs queued before stopRequests find task null, so they neither count nor fire
                // the donation.
                if (task == null) return@Runnable
                campaignData.donationsReceived++
                plugin.server.pluginManager.callEvent(event)
            })
            // Advanced after each donation, so if a later entry throws, the next poll does not
            // fetch the ones already queued again.
            since = Instant.parse(donation["completed_at"].asString)
        }
    }
}
