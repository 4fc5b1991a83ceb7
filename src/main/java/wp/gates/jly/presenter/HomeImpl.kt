/*
 * Presenter for the home screen. It fills up to three launcher rows, relays face-camera frames to
 * the view, and passes weather results to the view. The preview stays on until onPreview(false),
 * which onDestroy also calls.
 */
package wp.gates.jly.presenter

import kelvin.yih.framework.common.utils.AppUtils
import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.mvp.presenter.BasePresenter
import wp.gates.jly.Application
import wp.gates.jly.common.manage.SystemManager
import wp.gates.jly.model.FaceCameraManage
import wp.gates.jly.model.WeatherModel
import wp.gates.jly.presenter.contract.HomeContract
import wp.weather.model.entity.WeatherInfo

/**
 * 首页：the launcher rows, the face-camera preview and the weather.
 */
class HomeImpl(view: HomeContract.HomeView) : BasePresenter<HomeContract.HomeView>(view), HomeContract.HomePresenter {

    /**
     * Lazy, so the same instance is given to startPreview and stopPreview and removal can match
     * it.
     */
    private val previewCallback: FaceCameraManage.PreviewCallback by lazy {
        object : FaceCameraManage.PreviewCallback {
            override fun onPreviewFrame(data: ByteArray) {
                view.onPreviewFrame(data)
            }
        }
    }

    private val weatherListener: WeatherModel.ResultListener by lazy {
        object : WeatherModel.ResultListener {
            override fun requestSuccess(responseBean: WeatherInfo?) {
                responseBean?.apply {
                    // A missing city is shown as empty text; a null result changes nothing.
                    view.refreshWeather(city ?: "", temp, text, resId)
                }
            }
        }
    }

    /**
     * The installed apps that have a launcher entry, other than this one, eight to a row in rows
     * 1 to 3.
     */
    override fun refreshApp() {
        val context = Application.getAppContext()
        val pm = context.packageManager
        val apps = SystemManager.instance.getInstalledApplication(context)
            .filter { it.activityInfo.packageName != context.packageName }
            .map { AppUtils.AppInfo(it.loadLabel(pm).toString(), it.loadIcon(pm), it.activityInfo.packageName) }
        Log.v("应用数量：${apps.size}")
        // For example, 30 apps make chunks of 8, 8, 8 and 6; take(3) keeps rows 1 to 3, so 24 are
        // shown and 6 are left out.
        apps.chunked(ROW).take(3).forEachIndexed { row, list -> view.refreshApp(list.toMutableList(), row + 1) }
    }

    override fun onPreview(preview: Boolean) {
        if (preview) {
            FaceCameraManage.instance.startPreview(previewCallback)
        } else {
            FaceCameraManage.instance.stopPreview(previewCallback)
        }
    }

    override fun getWeather() {
        WeatherModel.instance.getWeather(weatherListener)
    }

    /**
     * Stops the preview so the camera manager drops this callback once the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        onPreview(false)
    }

    companion object {
        private const val ROW = 8
    }
}
