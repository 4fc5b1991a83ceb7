/*
 * Wraps face capture and door opening as RxJava observables that run on the IO scheduler and
 * deliver HintData to a CallModelListener on the Android main thread. captureFace forwards camera
 * hints as they arrive. Once a frame carries a face id, it opens the lock, writes a door log and
 * completes. openLock installs a lock callback, reports success and then sends the unlock command
 * through DoorLock. Both go through subscribeMainThread, which routes code 0 to success and any
 * other code to dataChanged.
 */
package wp.gates.jly.model

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.mvp.model.BaseModel
import kelvin.yih.framework.mvp.model.CallModelListener
import kelvin.yih.framework.mvp.model.HintData

import wp.gates.jly.model.entity.DoorLog
import wp.gates.jly.model.entity.FaceDB
import wp.gates.jly.model.entity.UserInfo

class DoorwayModel : BaseModel() {


    /**
     * 采集人脸
     */
    fun captureFace(modelBack: CallModelListener<Boolean>) {
        // Each call builds and subscribes a new observable, so each call starts its own capture
        // with a 45 second timeout.
        val observable = Observable.create<HintData<Boolean>> { emitter ->
            FaceCameraManage.instance.captureFace(object : FaceCameraManage.FaceCallback {
                override fun onCaptureFaceHint(code: Int, errorMsg: String) {
                    emitter.onNext(HintData(true, code, errorMsg))
                }

                override fun getTimeOut(): Int {
                    return 45_000
                }

                override fun onCaptureFrame(faceId: String?, faceData: ByteArray?, faceFile: File?) {
                    // A frame without an id emits HintData(false) and leaves the stream open; only
                    // a frame with an id completes it.
                    if (faceId.isNullOrEmpty()) emitter.onNext(HintData(false))
                    else {
                        // The same modelBack is passed on, so the listener also receives whatever
                        // openLock emits, in addition to this stream's results.
                        openLock(modelBack, faceId)
                        //这个地方保存识别通过
                        val infoById = DatabaseModel.getInstance().getInfoById(faceId, FaceDB::class.java)
                        // If no FaceDB row matches, infoById is null and the log row is written
                        // with a null id.
                        DatabaseModel.getInstance().insert(DoorLog(2, infoById?.id))
                        emitter.onComplete()
                    }
                }
            })
        }
        subscribeMainThread(observable, modelBack)
    }

    fun stopFaceCapture() {
        FaceCameraManage.instance.stopFaceCapture()
    }

    /**
     * 开门 走开关锁流程
     */
    fun openLock(modelBack: CallModelListener<Boolean>, userId: String = "") {
        val observable = Observable.create<HintData<Boolean>> { emitter ->
            HardwareManage.getInstance().lock.callback = object : DoorLock.LockCallback {
                override fun onState(state: Int) {
                    if (state == 1) DatabaseModel.getInstance().getInfoById(userId, UserInfo::class.java)
                }
            }
            // Success is emitted and the stream completed before setLock runs, so the listener
            // hears success before the unlock frames are written, whatever the lock later replies.
            emitter.onNext(HintData(true))
            emitter.onComplete()
            HardwareManage.getInstance().lock.setLock()
        }
        subscribeMainThread(observable, modelBack)
    }

    private fun <D> subscribeMainThread(observable: Observable<HintData<D>>,
                                        modelBack: CallModelListener<D>) {
        // subscribeOn makes the create block, and so the camera and lock calls, run on an IO
        // thread; observeOn moves the results to the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<HintData<D>> {
                    override fun onNext(t: HintData<D>) {
                        if (t.code == 0) success(t.data, modelBack)
                        else dataChanged(t, modelBack)
                    }

                    // An exception thrown in the create block arrives here and is reported with
                    // status -1 and the exception's message.
                    override fun onError(e: Throwable) {
                        fail(-1, e.message, modelBack)
                        Log.e(e, "发送失败")
                    }

                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {}
                })
    }

}
