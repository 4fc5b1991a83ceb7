/*
 * Request outcome callback: nullable payload on success, status and message on failure.
 */
package kelvin.yih.framework.mvp.model

interface CallModelBack<in D> {

    fun requestSuccess(responseBean: D?)

    fun requestFail(status: Int, message: String?)

}
