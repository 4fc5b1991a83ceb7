/*
 * Turns HardwareManage radar scans into an RxJava stream and delivers each one to a
 * CallModelListener on the Android main thread. monitorRadar registers the callback and
 * subscribeMainThread routes each item by its code. The single radarCallback field links starting
 * and stopping, so stopMonitorRadar detaches the hardware listener.
 */
package wp.gates.jly.model

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.mvp.model.BaseModel
import kelvin.yih.framework.mvp.model.CallModelListener
import kelvin.yih.framework.mvp.model.HintData

class CaptureModel : BaseModel() {

    /** The radar callback this model registered, removed when monitoring stops or starts again. */
    private var radarCallback: HardwareManage.RadarCallback? = null

    /**
     * 监听雷达
     *
     * @param modelBack
     */
    fun monitorRadar(modelBack: CallModelListener<Long>) {
        // Each subscription calls addRadarCallback, and this emitter never completes or errors on
        // its own; the callback of an earlier call is removed first, so only the latest delivers
        // scans.
        stopMonitorRadar()
        val observable = Observable
            .create(ObservableOnSubscribe<HintData<Long>> {
                                // The field is set only when the observable is subscribed, on an
                                // io thread. Dividing by 1000 truncates, so an intervalTime of
                                // 2500 passes 2.
                                radarCallback = object : HardwareManage.RadarCallback {

                                    override fun onScan(intervalTime: Long, scanTime: Long) {
                                        it.onNext(HintData(scanTime, (intervalTime / 1000).toInt(), "value"))
                                    }
                                }.also { callback -> HardwareManage.getInstance().addRadarCallback(callback) }
            })
        subscribeMainThread(observable, modelBack)
    }

    fun stopMonitorRadar() {
        // The callback is removed before the field is cleared, so HardwareManage is not left
        // holding it. With nothing registered, this does nothing.
        radarCallback?.let { HardwareManage.getInstance().removeRadarCallback(it) }
        radarCallback = null
    }

    private fun <D> subscribeMainThread(
        observable: Observable<HintData<D>>,
        modelBack: CallModelListener<D>
    ) {
        // Work is subscribed on io and observed on the main thread, so success, dataChanged and
        // fail are called there.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<HintData<D>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(o: HintData<D>) {
                    // A code of 0 passes only the data on. Any other code passes the whole
                    // HintData to dataChanged.
                    if (o.code == 0) {
                        success(o.data, modelBack)
                    } else {
                        dataChanged(o, modelBack)
                    }
                }

                override fun onError(e: Throwable) {
                    // Errors report status -1 with the throwable's message, which may be null.
                    fail(-1, e.message, modelBack)
                    Log.e(e, "发送失败")
                }

                override fun onComplete() {
                }
            })
    }

}
