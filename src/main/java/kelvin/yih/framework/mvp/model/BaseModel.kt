package kelvin.yih.framework.mvp.model

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.Type

import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.net.JsonUtils
import kelvin.yih.framework.net.NetRequestHeaderListener
import kelvin.yih.framework.net.NetRequestListener
import kelvin.yih.framework.net.OkHttpUtils
import kelvin.yih.framework.net.request.NetRequestFileListener

/**
 * Base of the models: requests go through OkHttpUtils, whose listeners are called on the main
 * thread, and results go to a CallModelBack, which may be null.
 */
open class BaseModel {

    protected fun <D> postForm(url: String, listener: NetRequestHeaderListener<D>) = OkHttpUtils.postForm(url, listener)

    protected fun <D> postJson(url: String, json: String, listener: NetRequestHeaderListener<D>) =
        OkHttpUtils.postJson(url, json, listener)

    protected fun <D> getForm(url: String, listener: NetRequestHeaderListener<D>) = OkHttpUtils.get(url, listener)

    protected fun <D> getJson(url: String, listener: NetRequestListener<D>) = OkHttpUtils.get(url, listener)

    protected fun downloadFile(url: String, listener: NetRequestFileListener) = OkHttpUtils.downloadFile(url, listener)

    fun <T> fromJson(json: String?, type: Type): T = JsonUtils.getInstance().fromJson(json, type)

    fun <T> fromJson(json: String?, cls: Class<T>): T = JsonUtils.getInstance().fromJson(json, cls)

    protected fun <D> success(data: D?, modelBack: CallModelBack<D>?) {
        modelBack?.requestSuccess(data)
    }

    protected fun fail(status: Int, message: String?, modelBack: CallModelBack<*>?) {
        modelBack?.requestFail(status, message)
    }

    protected fun <D> dataChanged(hintData: HintData<D>, modelBack: CallModelListener<D>?) {
        modelBack?.dataChanged(hintData.data, hintData.code, hintData.hint)
    }

    /**
     * Runs the observable on the io thread and hands its items to modelBack on the main thread;
     * an error goes to requestFail with -1.
     */
    protected fun <D> subscribeMainThread(observable: Observable<D>, modelBack: CallModelBack<D>?) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<D> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(o: D) {
                    success(o, modelBack)
                }

                override fun onError(e: Throwable) {
                    fail(-1, e.message, modelBack)
                    Log.e(e, "发送失败")
                }

                override fun onComplete() {
                }
            })
    }
}
