package kelvin.yih.framework.mvp.model

/**
 * <br>ClassName: HintData
 * <br>Description:  extra hint data
 */
class HintData<D>(
        val data: D,
        /**狀態碼*/
        val code: Int = 0,
        /**提示信息*/
        val hint: String? = null) : BaseBean() {

}
