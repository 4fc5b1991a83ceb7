package wp.gates.jly.model.entity

/**
 * cmd "openDoor" makes RtcMsg.event 2 when fileno is empty.
 */
class Payload {
    var cmd: String? = null
}
