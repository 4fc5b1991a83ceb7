package wp.gates.jly.presenter.contract

import kelvin.yih.framework.mvp.presenter.IPresenter
import kelvin.yih.framework.mvp.ui.MvpView

/**
 * 首页门口机切换所需的界面接口及Presenter接口
 */
interface DoorwayContract {

    /**
     * showType uses 0 for home and 1 for the doorway screen, the same codes as onShowType and
     * isShowType. anim and loop default to 0.
     */
    interface DoorwayView: MvpView{
        override fun loading(isShow: Boolean) {}

        /**
         * 切换页面
         * @param showType 要切换到的界面 0:主页，1:门口机
         */
        fun switchUI(showType: Int = 0, anim: Int = 0, loop: Int = 0)

        /**
         * 预览帧回调
         * @param data YUV数据
         */
        fun onPreviewFrame(data: ByteArray)

        /**
         * 刷新天气
         * @param temp 当前温度
         * @param text 当前天气描述
         * @param resId 天气描述图片资源id
         */
        fun refreshWeather(city: String, temp: String, text: String, resId: Int)
    }

    /**
     * isShowType lets timer tasks skip their work once the screen has switched away. It reflects
     * only what was last passed to onShowType.
     */
    interface DoorwayPresenter: IPresenter<DoorwayContract.DoorwayView>{

        /**
         * 移动事件触发
         * @param isRight 向右移动
         */
        fun moveEvent(isRight: Boolean = true)

        /**
         * 模拟开锁验证过程
         */
        fun openLockByFace()

        /**
         * 记录展示界面
         * @param showType 要展示的界面 0:主界面;1:门口机界面
         */
        fun onShowType(showType: Int)

        /**
         * 开门
         * @param key 开门标识
         */
        fun openDoor(key: String)

        /**
         * 触摸回调监听
         */
        fun onTouch()

        /**
         * 是否在展示指定的showType界面，用来检测定时器任务中是否该执行
         * @param showType 要展示的界面 0:主界面;1:门口机界面
         */
        fun isShowType(showType: Int): Boolean
    }
}
