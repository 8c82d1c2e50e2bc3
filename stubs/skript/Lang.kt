// Stand-in for Skript's syntax elements.
package ch.njol.skript.lang

import ch.njol.util.Kleenean
import org.bukkit.event.Event

interface SyntaxElement {
    fun init(expressions: Array<out Expression<*>>, matchedPattern: Int, isDelayed: Kleenean, parseResult: SkriptParser.ParseResult): Boolean
    fun toString(event: Event?, debug: Boolean): String
}

interface Expression<T> {
    fun getSingle(event: Event?): T?
    fun toString(event: Event?, debug: Boolean): String
}

interface Literal<T> : Expression<T> {
    val single: T
}

abstract class Effect : SyntaxElement {
    /**
     * Public here; in Skript execute is protected and reached through the effect's run.
     */
    abstract fun execute(event: Event?)
}

abstract class SkriptEvent {
    abstract fun init(args: Array<out Literal<*>>, matchedPattern: Int, parseResult: SkriptParser.ParseResult): Boolean
    abstract fun check(event: Event?): Boolean
    abstract fun toString(event: Event?, debug: Boolean): String
}

class SkriptParser {
    class ParseResult
}
