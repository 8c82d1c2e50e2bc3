// Stand-in for Tiltify's v5 public API on 127.0.0.1, its campaigns and donations in memory.
package stubs

import java.time.Instant

/** Starts on [port], 0 for a free one. A POST to a path that it answers adds what its query gives, with no token. */
fun startTiltify(port: Int): com.sun.net.httpserver.HttpServer {
    val campaigns = mutableMapOf<String, Map<String, String>>()
    val donations = mutableMapOf<String, MutableList<Map<String, Any?>>>()
    val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", port), 0)
    server.createContext("/api/public/campaigns/") { exchange ->
        val (id, list) = exchange.requestURI.path.split("/").drop(4) + ""
        val query = exchange.requestURI.query.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        val campaign = campaigns[id]
        val held = donations.getOrPut(id, ::mutableListOf)
        fun money(value: Any?) = mapOf("value" to "$value", "currency" to "USD")
        val (status, data) = when {
            exchange.requestMethod == "POST" && list == "" -> 201 to query.also { campaigns[id] = it }
            campaign == null -> 404 to null
            exchange.requestMethod == "POST" -> 201 to mapOf(
                "id" to "${held.size + 1}",
                "amount" to money(query["amount"]),
                "donor_name" to query["donor_name"],
                "donor_comment" to query["donor_comment"],
                "completed_at" to "${Instant.now()}"
            ).also { held.add(0, it) }
            // Any token after Bearer passes here, unlike Tiltify, which rejects a token it did not
            // issue.
            exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") != true -> 401 to null
            list != "" -> 200 to held.filter {
                Instant.parse("${it["completed_at"]}") > Instant.parse(query["completed_after"] ?: "${Instant.MIN}")
            }
            else -> 200 to mapOf(
                "id" to id,
                "name" to campaign["name"],
                "goal" to money(campaign["goal"]),
                "total_amount_raised" to money(held.sumOf { "${(it["amount"] as Map<*, *>)["value"]}".toBigDecimal() })
            )
        }
        val body = com.google.gson.Gson().toJson(mapOf("data" to data)).toByteArray()
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
    server.start()
    return server
}

fun main(args: Array<String>) {
    startTiltify(args[0].toInt())
}
