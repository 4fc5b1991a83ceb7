/*
 * Declares an interface whose companion object holds one integer compile-time constant.
 */
package wp.gates.jly.common

interface Test {
    companion object {
        const val v = 9
    }
}
