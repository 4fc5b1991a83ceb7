/*
 * Builds the backend endpoint URLs by appending fixed paths to DataCentre's apiUrl.
 */
package wp.gates.jly.common.constant

/**
 * The backend's endpoints, under the base URL setting DataCentre.apiUrl.
 */
object Constant {

    object ApiUrl {
        /**
         * The base URL is read on every call, so a changed setting applies to the next URL built.
         */
        private fun url(path: String) = DataCentre.getInstance().apiUrl + path

        fun deviceLogin() = url("/device/login")

        fun getRtcLicenceAllocate() = url("/rtc/licence/allocate")

        fun callUser() = url("/device/call")

        fun deviceUserList() = url("/device/user/list")

        fun deviceUserSave() = url("/device/user/save")

        fun deviceUserEdit() = url("/device/user/edit")

        fun deviceUserDelete() = url("/device/user/delete")

        fun queryUpgrade() = url("/app/upgrade")
    }
}
