/*
 * Adds data-change notices to CallModelBack; success defaults to a no-op.
 */
package kelvin.yih.framework.mvp.model

interface CallModelListener<in D> : CallModelBack<D> {

    /**数据发生改变*/
    fun dataChanged(data: D, code: Int, hint: String?)

    override fun requestSuccess(responseBean: D?) {
    }

}
