/*
 * Runs the plugin against the local Tiltify server from startTiltify and the Paper and Skript
 * stubs. enable re-enables Tiltified from an empty plugin and addon table, optionally after a
 * given Skript, and returns the messages the Tiltified logger printed. Campaigns and donations are
 * seeded by POST, scripts are imitated with effect and detail, and fired events are caught by a
 * listener on the plugin manager.
 */
package me.iris.tiltified

import ch.njol.skript.Skript
import org.bukkit.Server
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import stubs.*

class TiltifiedTest {
    // JUnit makes one instance per test, so each test gets its own server on a free port.
    private val api = "http://127.0.0.1:${startTiltify(0).address.port}"

    private fun post(path: String) =
        (java.net.URI("$api/api/public/campaigns/$path").toURL().openConnection() as java.net.HttpURLConnection)
            .run { requestMethod = "POST"; responseCode }

    private fun enable(skript: Skript?): List<String> {
        val warnings = mutableListOf<String>()
        // Records every message and returns true so that it is still logged.
        java.util.logging.Logger.getLogger("Tiltified").setFilter { warnings += it.message; true }
        Server.pluginManager.plugins.clear()
        org.skriptlang.skript.Skript.addons.clear()
        skript?.let(Server.pluginManager::enablePlugin)
        enableTiltified(api)
        return warnings
    }

    @Test
    fun `the addon is registered with Skript 2_15_0 or newer only`() {
        for (skript in listOf(null, Skript(ch.njol.skript.util.Version(2, 14, 9)))) {
            // Without Skript, or with a Skript below 2.15.0, exactly one warning names Skript and
            // no addon is registered.
            assertEquals(listOf(true, null), listOf("Skript" in enable(skript).single(), org.skriptlang.skript.Skript.addons["Tiltified"]))
        }
        enable(Skript())
        val syntaxes = registry(org.skriptlang.skript.registration.SyntaxRegistry::class.java).syntaxes
        val values = registry(org.skriptlang.skript.bukkit.lang.eventvalue.EventValueRegistry::class.java).values
        // Each key holds one syntax info: 4 effect, 4 expression and 2 event patterns, then 4
        // event values.
        assertEquals(listOf(4, 4, 2, 4), listOf("effect", "expression", "event").map { syntaxes.getValue(it).single().patterns.size } + values.size)
    }

    @Test
    fun `an added campaign answers its details until it is removed`() {
        enable(Skript())
        post("details?name=Stream&goal=500.00")
        post("details/donations?donor_name=Ada&amount=12.50")
        effect("add", "details")
        effect("add", "unknown")
        // The total is the one seeded donation's 12.5; donationsReceived stays 0 because polling
        // never ran.
        assertEquals(listOf("Stream", 12.5, 500.0, 0), details.map { detail(it, "details") })
        assertEquals(null, Tiltified.getCampaign("unknown"))
        effect("remove", "details")
        // A closed port makes refresh fail, so the re-add is refused and every detail is null.
        enableTiltified("http://127.0.0.1:1")
        effect("add", "details")
        assertEquals(listOf(null, null, null, null), details.map { detail(it, "details") })
    }

    @Test
    fun `a donation made while fetching fires the event once`() {
        enable(Skript())
        post("fetch?name=Stream&goal=500.00")
        // Completed before start sets since, so the poll leaves it out.
        post("fetch/donations?donor_name=Early&amount=1.00")
        val events = mutableListOf<org.bukkit.event.Event>()
        Server.pluginManager.listeners += { events += it }
        effect("add", "fetch")
        effect("start", "fetch")
        post("fetch/donations?donor_name=Ada&amount=5.00&donor_comment=Hi")
        repeat(50) { if (events.isEmpty()) Thread.sleep(100) }
        effect("stop", "fetch")
        post("fetch/donations?donor_name=Late&amount=1.00")
        // Gives a leftover poll time to show that Late is not fired.
        Thread.sleep(500)
        assertEquals("{event-campaign=fetch, event-donor=Ada, event-donation=5.0, event-comment=Hi}", "${eventValues(events.single())}")
        assertEquals(1, detail(details[3], "fetch"))
        val checks = listOf("other", "FETCH").map { (syntax("event", "tiltify donation for", it) as ch.njol.skript.lang.SkriptEvent).check(events[0]) }
        assertEquals(listOf(false, true), checks)
    }
}
