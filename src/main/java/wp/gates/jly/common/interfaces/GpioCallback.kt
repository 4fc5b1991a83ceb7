/*
 * Receives a GPIO pin change, with its index and its old and new values.
 */
package wp.gates.jly.common.interfaces

interface GpioCallback {
    fun onChanged(index: Int, oldValue: Int, newValue: Int)
}
