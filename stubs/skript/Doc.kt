// Stand-in for Skript's documentation annotations.
package ch.njol.skript.doc

annotation class Name(val value: String)

annotation class Description(vararg val value: String)

annotation class Since(vararg val value: String)

annotation class Examples(vararg val value: String)
