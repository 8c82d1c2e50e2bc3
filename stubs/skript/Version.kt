// Stand-in for Skript's Version.
package ch.njol.skript.util

class Version(private vararg val numbers: Int) {
    /**
     * Extra parts are ignored here, so 2.15 is not smaller than 2.15.1; Skript fills missing parts
     * with 0.
     */
    fun isSmallerThan(other: Version) =
        numbers.zip(other.numbers).firstOrNull { it.first != it.second }?.let { it.first < it.second } ?: false
}
