// Example server enabling Tiltified and running its syntax; arguments: Tiltify's URL, a campaign id, seconds to fetch.
package stubs

import ch.njol.skript.lang.SkriptEvent
import ch.njol.skript.lang.SkriptParser.ParseResult
import ch.njol.skript.lang.util.SimpleLiteral
import org.bukkit.Server
import org.bukkit.plugin.java.JavaPlugin

fun enableTiltified(apiUrl: String) {
    val yml = org.yaml.snakeyaml.Yaml().load<Map<String, String>>(JavaPlugin::class.java.getResourceAsStream("/plugin.yml"))
    val plugin = Class.forName(yml["main"]).getDeclaredConstructor().newInstance() as JavaPlugin
    java.io.File(plugin.dataFolder, "config.yml").writeText("api-url: $apiUrl\naccess-token: example\npoll-interval: 2")
    Server.pluginManager.enablePlugin(plugin)
}

fun <R> registry(type: Class<R>) = org.skriptlang.skript.Skript.addons.getValue("Tiltified").registry(type)

/** Creates and inits the syntax whose pattern starts with [start], as Skript would for it with the literal [id]. */
fun syntax(key: String, start: String, id: String): Any {
    val info = registry(org.skriptlang.skript.registration.SyntaxRegistry::class.java).syntaxes.getValue(key).single()
    val index = info.patterns.indexOfFirst { it.startsWith(start) }
    val element = info.supplier()
    val literals = arrayOf(SimpleLiteral(id))
    if (element is SkriptEvent) element.init(literals, index, ParseResult())
    else (element as ch.njol.skript.lang.SyntaxElement).init(literals, index, ch.njol.util.Kleenean.FALSE, ParseResult())
    return element
}

fun effect(start: String, id: String) = (syntax("effect", start, id) as ch.njol.skript.lang.Effect).execute(null)

fun detail(start: String, id: String) = (syntax("expression", start, id) as ch.njol.skript.lang.util.SimpleExpression<*>).getSingle(null)

val details = listOf("name", "total", "[donation]", "(amount")

fun eventValues(event: Any) =
    registry(org.skriptlang.skript.bukkit.lang.eventvalue.EventValueRegistry::class.java).values.associate { it.patterns[0] to it.get(event) }

fun main(args: Array<String>) {
    val (apiUrl, id, seconds) = args
    Server.pluginManager.enablePlugin(ch.njol.skript.Skript())
    enableTiltified(apiUrl)
    for (pattern in listOf("tiltify donation", "tiltify donation for")) {
        val event = syntax("event", pattern, id) as SkriptEvent
        Server.pluginManager.listeners += { if (event.check(it)) println("on $pattern: ${eventValues(it)}") }
    }
    for (action in listOf("add", "start", "stop", "remove")) {
        effect(action, id)
        if (action == "start") Thread.sleep(seconds.toLong() * 1000)
        println("after $action: ${details.map { detail(it, id) }}")
    }
}
