/*
 * Reports a serial port's state to a listener as one integer.
 */
package wp.gates.jly.common.interfaces

interface SerialPortState {
    fun onState(state: Int)
}
