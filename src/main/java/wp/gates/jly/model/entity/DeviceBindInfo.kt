/*
 * Extends DeviceInfo with where a device is bound (community, block, cell and unit ids, numbers
 * and names) and its lock type, MAC and init string.
 */
package wp.gates.jly.model.entity

class DeviceBindInfo : DeviceInfo() {
    var licence: String? = null
    var blockId: Int = 0
    var cellNo: String? = null
    var blockNo: String? = null
    var unitId: Int = 0
    var operId: Int = 0
    var address: String? = null
    var lockType: String? = null
    var mac: String? = null
    var initString: String? = null
    var communityId: Int = 0
    var communityName: String? = null
    var blockName: String? = null
    var cellName: String? = null
    var unitNo: String? = null
}
