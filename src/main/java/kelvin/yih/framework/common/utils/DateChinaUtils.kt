package kelvin.yih.framework.common.utils

import java.util.Calendar
import java.util.Date

/**
 * 时间处理类
 */
object DateChinaUtils {
    /**
     * 获取现在时间的时辰
     */
    fun chinaTime(): String {
        val date = Date()
        return chinaTime(date)
    }

    /**
     * 获取给定时间的时辰
     * @param date Date 时间
     * @return String 时辰
     */
    fun chinaTime(date: Date): String {
        // The hour is read in the device's default time zone, so the same Date can give a
        // different 时辰 elsewhere.
        val calendar = Calendar.getInstance()
        calendar.time = date
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        return chinaTime(hour)
    }

    /**
     * 获取给定时间的时辰
     * @param timeInMillis Long 毫秒时间戳
     * @return String 时辰
     */
    fun chinaTime(timeInMillis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeInMillis
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        return chinaTime(hour)
    }

    /**
     * 获取给定小时的时辰
     * @param hour Int 小时
     * @return String 时辰
     */
    fun chinaTime(hour: Int): String {
        // Each branch covers an odd hour and the even hour after it, e.g. 13 and 14 give 未; 23 and
        // 0 fall to else and give 子, as does any value outside 0..23.
        return when (hour) {
            in 1..2 -> "丑"
            in 3..4 -> "寅"
            in 5..6 -> "卯"
            in 7..8 -> "辰"
            in 9..10 -> "巳"
            in 11..12 -> "午"
            in 13..14 -> "未"
            in 15..16 -> "申"
            in 17..18 -> "酉"
            in 19..20 -> "戌"
            in 21..22 -> "亥"
            else -> "子"
        }
    }

}
