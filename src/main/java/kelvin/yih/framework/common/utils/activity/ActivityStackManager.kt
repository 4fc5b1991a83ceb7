/*
 * Tracks the app's live activities in a stack and counts the started ones, by registering itself
 * as the Application's lifecycle callbacks. onActivityCreated pushes each activity and
 * onActivityDestroyed removes it. onActivityStarted and onActivityStopped raise and lower
 * finalCount, which is passed to the optional listener. The finish helpers pop from the top and
 * call finish, so those activities are already off the stack when their destroy callback arrives.
 * Nothing is tracked until register is called.
 */
package kelvin.yih.framework.common.utils.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.EmptyStackException
import java.util.Stack
import kelvin.yih.framework.common.utils.Log

/**
 * Activity栈管理器
 */

class ActivityStackManager private constructor() : Application.ActivityLifecycleCallbacks {
    //生命周期
    private var event: ActivityLifecycleEvent? = null
    /**
     * Creation order. The top is the most recently created activity still alive.
     */
    private val stack: Stack<Activity> = Stack<Activity>()
    /**
     * Started minus stopped. For example, A starts (1), B starts (2), then A stops (1).
     */
    private var finalCount: Int = 0

    companion object {
        private const val TAG = "Activity栈管理器"
        @JvmStatic
        val instance: ActivityStackManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityStackManager()
        }
    }

    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    /**
     * The listener is stored before registering, so the first callbacks already reach it.
     */
    fun register(app: Application, event: ActivityLifecycleEvent?) {
        this.event = event
        register(app)
    }

    fun unRegister(app: Application) {
        app.unregisterActivityLifecycleCallbacks(this)
    }

    fun addActivity(activity: Activity) {
        this.stack.add(activity)
    }

    fun removeActivity(activity: Activity): Boolean {
        return this.stack.remove(activity)
    }

    /**
     * 查找activity
     * return the 1-based position from the top of the stack.
     * i.e., top of the stack is 1.
     */
    fun searchActivity(activity: Activity?): Int {
        // Uses equals and returns -1 when absent. With A, B, C pushed in that order, A gives 3.
        return this.stack.search(activity)
    }

    /**
     * 查找activity
     */
    fun searchActivity(actCls: Class<out Activity>): Boolean {
        for (activity in this.stack) {
            // Exact class match only, so a subclass instance does not count.
            if (activity.javaClass == actCls) {
                return true
            }
        }
        return false
    }

    /**
     * 移除顶栈中的activity
     */
    fun popActivity(): Activity? {
        return try {
            // pop on an empty stack throws EmptyStackException, which is turned into null.
            this.stack.pop()
        } catch (e: EmptyStackException) {
            Log.w(e, "堆栈为空！")
            null
        }
    }

    fun isPop(activity: Class<out Activity>): Boolean {
        var combineResult = false
        // Removes the top activity without finishing it. The result is true when the given class
        // is that activity's class or a subclass of it.
        popActivity()?.javaClass?.let {
            combineResult = it.isAssignableFrom(activity)
        }
        return combineResult
    }

    private fun finishActivity(activity: Activity?) {
        if (null != activity) {
            // When called from finishActivityClass, the iterator has already removed it, so this
            // remove finds nothing.
            this.stack.remove(activity)
            activity.finish()
        }
    }

    /**
     * 结束指定类名的Activity
     */
    fun finishActivityClass(activity: Class<out Activity>) {
        // Removing through the iterator keeps the scan valid while entries are deleted.
        val iterator = this.stack.iterator()
        while (iterator.hasNext()) {
            val activityValue = iterator.next()
            if (activityValue.javaClass == activity) {
                iterator.remove()
                finishActivity(activityValue)
            }
        }
    }

    /**
     * 结束到当前activity类以上所有的activity
     */
    fun finishToActivity(actCls: Class<out Activity>, isIncludeSelf: Boolean): Boolean {
        // With Main, A, B pushed, finishToActivity(A, false) pops and finishes B, then pops A and
        // returns true. A leaves the stack but is not finished. With no match, every activity is
        // finished and false is returned.
        while (!this.stack.isEmpty()) {
            popActivity()?.let {
                if (it.javaClass.isAssignableFrom(actCls)) {
                    if (isIncludeSelf) {
                        it.finish()
                    }
                    return true
                }
                it.finish()
            }
        }
        return false
    }

    fun finishAllActivity() {
        while (!this.stack.isEmpty()) {
            // Popping before finish means removeActivity in the later destroy callback finds
            // nothing.
            popActivity()?.finish()
        }
    }

    fun stackCount(): Int {
        return this.stack.size
    }

    /**
     * 生命周期
     */
    interface ActivityLifecycleEvent {
        /**
         * Only onDestroyed has no default body.
         */
        fun onDestroyed(activity: Activity, finalCount: Int)
        fun onResumed(activity: Activity, finalCount: Int) {}
        fun onPaused(activity: Activity, finalCount: Int) {}
        fun onStarted(activity: Activity, finalCount: Int) {}
        fun onStopped(activity: Activity, finalCount: Int) {}
    }

    /**
     * 生命周期
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        addActivity(activity)
        Log.i(TAG, activity.javaClass.simpleName + "\tfinalCount="
                + finalCount)
    }

    /**
     * Activity的生命周期方法，当有activity开始的时候执行
     */
    override fun onActivityStarted(activity: Activity) {
        // Incremented before notifying, so the listener sees the updated count.
        finalCount++
        event
                ?.onStarted(activity, finalCount)
        Log.v(TAG, activity.javaClass.simpleName + "\tfinalCount="
                + finalCount)
    }

    /**
     * Activity的生命周期方法，当启动或切换到新的activity时执行
     */
    override fun onActivityResumed(activity: Activity) {
        event
                ?.onResumed(activity, finalCount)
        Log.v(TAG, activity.javaClass.simpleName + "\tfinalCount="
                + finalCount)
    }

    override fun onActivityPaused(activity: Activity) {
        event
                ?.onPaused(activity, finalCount)
    }

    /**
     * Activity的声明周期方法，当有activity结束的时候执行
     */
    override fun onActivityStopped(activity: Activity) {
        finalCount--
        event
                ?.onStopped(activity, finalCount)
        Log.v(TAG, activity.javaClass.simpleName + "\tfinalCount="
                + finalCount)
        // Zero means no activity is started any more.
        if (finalCount == 0) {
            Log.e(TAG, "遁入后台")
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Destroy does not change finalCount, so the listener gets the value left by the last
        // stop.
        removeActivity(activity)
        event
                ?.onDestroyed(activity, finalCount)
        Log.w(TAG, activity.javaClass.simpleName + "\tfinalCount="
                + finalCount + "\t" + stack.size)
    }
}
