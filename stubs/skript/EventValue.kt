// Stand-in for Skript's EventValue and EventValueRegistry.
package org.skriptlang.skript.bukkit.lang.eventvalue

class EventValue<E, V>(private val eventClass: Class<E>, valueClass: Class<V>) {
    val patterns = mutableListOf<String>()
    private lateinit var getter: (E) -> V

    fun getter(getter: (E) -> V) = apply { this.getter = getter }
    fun patterns(vararg patterns: String) = apply { this.patterns += patterns }
    fun build() = this
    fun get(event: Any) = getter(eventClass.cast(event))

    companion object {
        fun <E, V> builder(eventClass: Class<E>, valueClass: Class<V>) = EventValue(eventClass, valueClass)
    }
}

class EventValueRegistry {
    val values = mutableListOf<EventValue<*, *>>()

    fun register(value: EventValue<*, *>) = values.add(value)
}
