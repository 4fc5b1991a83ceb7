/*
 * Response result that reports its own code as status and also treats a code of 200 as success.
 */
package wp.gates.jly.common.net

import kelvin.yih.framework.net.response.ResponseResult

class NetResult<D> : ResponseResult<D>() {
    private var code: Int = 0

    private fun setCode(code: Int) {
        setStatus(code)
        this.code = code
    }

    override fun getStatus(): Int {
        return code
    }

    override fun isSucceed(): Boolean {
        return super.isSucceed() || code == 200
    }
}
