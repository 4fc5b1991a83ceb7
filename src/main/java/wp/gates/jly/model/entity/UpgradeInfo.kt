/*
 * Describes an available app upgrade, completing its download URL and reading an old-format marker
 * from its memo.
 */
package wp.gates.jly.model.entity

import kelvin.yih.framework.mvp.model.BaseBean

class UpgradeInfo : BaseBean() {
    var rid = 0
    var communityId = 0
    var versionNumber = 0
    var size: String? = null
    var memo: String? = null
    var type: String? = null
    var creBy: String? = null
    var creByName: String? = null
    var url: String? = null
        get() {
            field?.let {
                // A relative ".apk" name gets the storage prefix, which is written back so later
                // reads do not add it again.
                if (it.isNotEmpty() && !it.startsWith("http://") && !it.startsWith("https://")) {
                    if (it.endsWith(".apk"))
                        field = "https://apk-storage.example/apk/" + field
                }
            }
            return field
        }
    var isOldMb = false
        private set
        get() {
            if (!field) {
                // Reading this strips "@oldMb" from memo, so memo read afterwards lacks the
                // marker: "fix@oldMb" gives true and "fix".
                if (memo != null && memo!!.endsWith("@oldMb")) {
                    field = true
                    memo = memo?.replace("@oldMb", "")
                }
            }
            return field
        }
}
