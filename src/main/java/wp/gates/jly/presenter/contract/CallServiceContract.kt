/*
 * Contract for the audio and video call service: the service presenter starts and stops audio
 * push, takes YUV video frames through writeVideo, and closes the session. Its view hears of a
 * connect with a visitor type, data messages and a disconnect.
 */
package wp.gates.jly.presenter.contract

import kelvin.yih.framework.mvp.presenter.IServicePresenter
import kelvin.yih.framework.mvp.ui.MvpView

/**
 * 音视频通话服务
 */
interface CallServiceContract {
    interface View: MvpView {
        /**
         * loading has an empty default, so a view need not implement it.
         */
        override fun loading(isShow: Boolean) {}

        /**
         * 画面绑定
         * @param type 0:普通访客，1:访客通知，2:重要访客通知
         */
        fun onConnect(type: Int = 0)

        /**
         * 数据消息
         * @param msg 消息
         */
        fun onMessage(msg: String)

        /**
         * 连接断开
         */
        fun onDisconnect()
    }

    interface Presenter: IServicePresenter<View>{

        /**
         * 获取音频数据
         */
        fun startPush()

        /**
         * 关闭音频数据
         */
        fun stopPush()

        /**
         * 视频数据
         * @param videoData yuv数据
         */
        fun writeVideo(videoData: ByteArray)

        /**
         * 关闭会话
         */
        fun closeSession()
    }
}
