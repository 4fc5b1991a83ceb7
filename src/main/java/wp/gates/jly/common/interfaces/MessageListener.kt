/*
 * Notified when a message arrives, with the topic given as an integer.
 */
package wp.gates.jly.common.interfaces

interface MessageListener {
    fun messageArrived(topic: Int)
}
