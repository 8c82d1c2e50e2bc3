// Stand-in for Skript's SyntaxRegistry and SyntaxInfos.
package org.skriptlang.skript.registration

class SyntaxRegistry {
    val syntaxes = mutableMapOf<String, MutableList<SyntaxInfo<*>>>()

    fun register(key: String, info: SyntaxInfo<*>) = syntaxes.getOrPut(key, ::mutableListOf).add(info)

    companion object {
        const val EFFECT = "effect"
        const val EXPRESSION = "expression"
    }
}

class SyntaxInfo<E : Any>(type: Class<E>) {
    val patterns = mutableListOf<String>()
    lateinit var supplier: () -> E

    fun addPatterns(vararg patterns: String) = apply { this.patterns += patterns }
    /**
     * Dropped here; Skript's builder records these.
     */
    fun addEvent(event: Class<*>) = this
    fun addDescription(description: String) = this
    fun addExample(example: String) = this
    fun addSince(since: String) = this
    fun supplier(supplier: () -> E) = apply { this.supplier = supplier }
    fun build() = this

    companion object {
        fun <E : Any> builder(type: Class<E>) = SyntaxInfo(type)
    }
}

object DefaultSyntaxInfos {
    object Expression {
        /**
         * returnType ignored; Skript records it.
         */
        fun <E : Any> builder(type: Class<E>, returnType: Class<*>) = SyntaxInfo(type)
    }
}
