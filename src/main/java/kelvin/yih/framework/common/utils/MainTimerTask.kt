/*
 * Runs mainRun on the Android main thread at a fixed period. start builds a two-thread scheduled
 * executor and wraps its periodic ticks in an Observable that is subscribed on the io scheduler
 * and observed on the main thread, where each onNext calls mainRun. Calling start again first
 * stops the previous executor, so one object keeps at most one timer. stop shuts the executor down
 * and clears mTimer.
 */
package kelvin.yih.framework.common.utils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 类似Timer，运行于主线程
 */
abstract class MainTimerTask {

    private var mTimer: ScheduledThreadPoolExecutor? = null

    /**
     * mTimer is assigned when start is called, so a stop right after start finds it.
     */
    fun isRun() = mTimer != null

    fun start(period: Long) {
        start(0, period)
    }

    fun start(delay: Long, period: Long) {
        // Shutting down the old executor cancels its scheduled ticks, so a restart does not leave
        // two timers feeding mainRun.
        stop()
        val timer = ScheduledThreadPoolExecutor(2)
        mTimer = timer
        // A timer stopped before the io thread schedules on it rejects the task, which ends as
        // onError.
        val observable = Observable.create<Any> { emitter ->
            timer.scheduleAtFixedRate(
                { emitter.onNext(Any()) },
                delay,
                period,
                TimeUnit.MILLISECONDS
            )
        }
        subscribeMainThread(observable)
        // Delay and period are in milliseconds, and the log uses integer division, so 1500 ms is
        // shown as 1s.
        Log.i("开始计时，延迟时间：${delay / 1000}s，计时周期：${period / 1000}s")
    }

    fun stop() {
        mTimer?.run {
            shutdownNow()
            mTimer = null
            Log.w("停止计时")
        }
    }

    // 主线程执行方法（run）
    abstract fun mainRun()

    private fun <T> subscribeMainThread(observable: Observable<T>) {
        observable.subscribeOn(Schedulers.io())//定义被观察者处于io线程
            .observeOn(AndroidSchedulers.mainThread())//定义观察者处于主线程
            .subscribe(object : Observer<T> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(o: T) {
                    mainRun()
                }

                override fun onError(e: Throwable) {
                    Log.e(e, "发送失败")
                }

                override fun onComplete() {
                }
            })
    }


}
