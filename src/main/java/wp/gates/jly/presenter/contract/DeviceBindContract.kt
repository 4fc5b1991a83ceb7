package wp.gates.jly.presenter.contract

import android.graphics.Bitmap
import kelvin.yih.framework.mvp.presenter.IPresenter
import kelvin.yih.framework.mvp.ui.MvpView

/**
 * 设备绑定所需的接口及Presenter接口
 */
interface DeviceBindContract {

    /**
     * showQRCode passes both the serial text and the rendered bitmap. loading has an empty
     * default.
     */
    interface DeviceBindView: MvpView{
        override fun loading(isShow: Boolean) {}

        /**
         * 显示二维码
         * @param serial 二维码信息
         * @param bm 二维码
         */
        fun showQRCode(serial: String, bm: Bitmap)

        /**
         * 绑定成功
         */
        fun bindingSuccess()
    }

    /**
     * checkBind takes its delay in milliseconds. A successful binding comes back through
     * DeviceBindView.bindingSuccess.
     */
    interface DeviceBindPresenter: IPresenter<DeviceBindContract.DeviceBindView>{
        /**
         * 获取二维码
         * @param sideLength 二维码边长
         */
        fun getQRCode(sideLength: Int)

        /**
         * 检测绑定状态
         * @param delay 延迟时间 毫秒
         */
        fun checkBind(delay: Long)
    }
}
