/*
 * Builds notifications for a running service. On Android O and later, each builder first creates a
 * notification channel whose id and name are both the given channel name, at high or minimum
 * importance, through a NotificationManager fetched once and then cached; earlier versions use the
 * builder without a channel. getConnectNotification caches a single ongoing notification made from
 * the minimum-importance builder, and getNotificationBuilderProgress prepares a silent builder for
 * downloads. removeNotification works only after a manager has been cached.
 */
package kelvin.yih.framework.common.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import kelvin.yih.framework.R

/**
 * 服务运行时的通知栏消息工具类
 */
object ServiceNotificationManager {

  /**
   * This is the id that removeNotification cancels.
   */
  const val NOTIFICATION_FOREGROUND_ID = 1

  private const val NOTIFICATION_CHANNEL_ID = "1"

  /**
   * Set on the first builder call on Android O or later; until then removeNotification returns
   * without doing anything.
   */
  private var mNotificationManager: NotificationManager? = null

  /**
   * 获取标准 NotificationBuilder <br></br>
   */
  fun getNotificationBuilder(context: Context, channelName: String): Notification.Builder {
    val builder: Notification.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (mNotificationManager == null) mNotificationManager =
          context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      // Calling this again with the same id does not add a second channel, so every builder with
      // the same name shares one channel.
      val channel = NotificationChannel(channelName, channelName, NotificationManager.IMPORTANCE_HIGH)
      mNotificationManager?.createNotificationChannel(channel)
      Notification.Builder(context, channelName)
    } else {
      Notification.Builder(context)
    }
    return builder
  }

  /**
   * 获取最小提示 NotificationBuilder <br></br>
   */
  fun getNotificationBuilderMin(context: Context, channelName: String): Notification.Builder {
    val builder: Notification.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (mNotificationManager == null) mNotificationManager =
          context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      val channel = NotificationChannel(channelName, channelName, NotificationManager.IMPORTANCE_MIN)
      mNotificationManager?.createNotificationChannel(channel)
      Notification.Builder(context, channelName)
    } else {
      Notification.Builder(context)
    }
    return builder
  }

  fun getNotification(context: Context, contentTitle: String?): Notification {
    val notificationBuilderMin = getNotificationBuilderMin(context, "运行通知")
    notificationBuilderMin.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_grade_8dp))
        .setContentTitle(contentTitle).setSmallIcon(R.drawable.ic_progress_orange).setContentText("运行中")
        .setWhen(System.currentTimeMillis())
    return notificationBuilderMin.build()
  }

  var connectNotification: Notification? = null

  @JvmStatic
  fun getConnectNotification(context: Context, contentTitle: String = "服务运行中"): Notification? {
    // The notification is built only on the first call; later calls return the same object and
    // ignore contentTitle.
    if (connectNotification == null) {
      connectNotification = getNotification(context, contentTitle)
      // The assignment replaces every flag with the ongoing-event flag, so the notification is not
      // dismissed by swiping.
      connectNotification?.flags = Notification.FLAG_ONGOING_EVENT
    }
    return connectNotification
  }

  fun getNotificationBuilderProgress(context: Context): Notification.Builder {
    val notificationBuilder = getNotificationBuilder(context, "下载通知")
    // A null sound plus alert-once lets repeated progress updates through this builder refresh the
    // notification without sounding again.
    notificationBuilder.setSound(null).setOnlyAlertOnce(true)
        .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_progress_orange))
        .setWhen(System.currentTimeMillis())
    return notificationBuilder
  }

  fun removeNotification() {
    if (mNotificationManager == null) return
    mNotificationManager?.cancel(NOTIFICATION_FOREGROUND_ID)
    // The deleted channel is the one whose id is NOTIFICATION_CHANNEL_ID, not one of the channel
    // names passed to the builders.
    mNotificationManager?.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID)
  }

}
