/*
 * Periodic job that starts HomeActivity again when it is missing from the activity stack, and
 * feeds the system watchdog on each run.
 */
package wp.gates.jly.presenter

import android.content.Intent

import kelvin.yih.framework.common.utils.MainTimerTask
import kelvin.yih.framework.common.utils.activity.ActivityStackManager

import wp.gates.jly.common.manage.SystemManage
import wp.gates.jly.ui.act.HomeActivity

class CallMonitorTask (private val presenter: CallServiceImpl): MainTimerTask() {

    override fun mainRun() {
        if (!ActivityStackManager.instance.searchActivity(HomeActivity::class.java))
            // NEW_TASK lets the start work from a context that is not an activity, such as a
            // service.
            presenter.context.startActivity(Intent(presenter.context, HomeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        SystemManage.instance.feedWatchdog()
    }

}
