// Stand-in for Skript's SimpleExpression and SimpleLiteral.
package ch.njol.skript.lang.util

import org.bukkit.event.Event

abstract class SimpleExpression<T> : ch.njol.skript.lang.Expression<T>, ch.njol.skript.lang.SyntaxElement {
    abstract fun get(event: Event?): Array<out T?>?
    abstract fun isSingle(): Boolean
    abstract fun getReturnType(): Class<out T>

    /**
     * Takes the first element, null included, without Skript's single-value checks.
     */
    override fun getSingle(event: Event?) = get(event)?.firstOrNull()
}

class SimpleLiteral<T>(override val single: T) : ch.njol.skript.lang.Literal<T> {
    override fun getSingle(event: Event?) = single

    override fun toString(event: Event?, debug: Boolean) = single.toString()
}
