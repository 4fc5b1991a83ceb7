package wp.gates.jly.presenter.contract

import kelvin.yih.framework.common.utils.AppUtils
import kelvin.yih.framework.mvp.presenter.IPresenter
import kelvin.yih.framework.mvp.ui.MvpView

/**
 * 首页所需的界面接口及Presenter接口
 */
interface HomeContract {
    /**
     * refreshApp type codes: 1 rebuilds the whole list, 2 is an update, 3 an uninstall and 4 an
     * install. refreshWeather has the same signature as DoorwayView's.
     */
    interface HomeView: MvpView{
        override fun loading(isShow: Boolean) {}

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


        /**
         * 刷新应用
         * @param appList 应用列表
         * @param type 刷新标识，1:全部刷新 2：更新事件 3.卸载事件 4：安装事件
         */
        fun refreshApp(appList: MutableList<AppUtils.AppInfo>, type: Int)

        /**
         * 刷新时间
         */
        fun refreshTime()
    }

    /**
     * onPreview defaults to true. Frames from the face recognition preview reach the view through
     * onPreviewFrame.
     */
    interface HomePresenter: IPresenter<HomeView>{
        /**
         * 刷新应用
         */
        fun refreshApp()

        /**
         * 切换人脸识别预览
         * @param preview 是否预览
         */
        fun onPreview(preview: Boolean = true)

        /**
         * 获取天气
         */
        fun getWeather()
    }
}
