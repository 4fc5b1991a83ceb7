package wp.gates.jly.presenter.contract

import kelvin.yih.framework.mvp.presenter.IPresenter
import kelvin.yih.framework.mvp.ui.MvpView

/**
 * 音视频通话
 */
interface CallVideoContract {
    /**
     * loading has an empty default here as well.
     */
    interface CallVideoView: MvpView {
        override fun loading(isShow: Boolean) {}

        /**
         * 呼叫失败
         */
        fun callFail()

        /**
         * 数据消息
         * @param msg 消息
         */
        fun onMessage(msg: String?)
    }

    /**
     * setCallType uses the same 0/1/2 visitor codes as CallServiceContract.View.onConnect.
     */
    interface Presenter: IPresenter<CallVideoView>{
        /**
         * 拒绝
         */
        fun closeSession()

        /**
         * 接听
         */
        fun answer()

        /**
         * 设置呼叫类型
         * @param type 0:普通访客，1:访客通知，2:重要访客通知
         */
        fun setCallType(type: Int = 0)

        /**
         * 发送yuv数据
         * @param data yuv数据
         */
        fun putYuvData(data: ByteArray)
    }
}
