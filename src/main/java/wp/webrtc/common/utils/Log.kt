/*
 * Sends app logging to android.util.Log, and every public call first checks isDebug(), so nothing
 * is printed until setDebug(true) is called. Each public level method takes vararg strings: one
 * string is the message and gets a tag built from the call stack, while two or more give the tag
 * and then the message. That call is passed to one of three outPrintln overloads, which map a
 * level byte to the matching android.util.Log call. The stack-derived tag finds the first caller
 * whose class name contains the default root, the root set by setPackageName, or "kelvin.". Call
 * setPackageName before logging from classes outside those roots.
 */
package wp.webrtc.common.utils

import android.os.Build
import android.text.TextUtils
import java.util.Locale
import kotlin.annotation.AnnotationRetention
import kotlin.jvm.JvmStatic

object Log {

    /**
     * Prefix that starts every stack-derived tag; releases below Android M get a plain-character
     * prefix instead of the emoji.
     */
    private val mTAG: String = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        "@3 "
    } else {
        "\uD83D\uDCD6 "            //Unicode编码的emoji符号：📖
    }

    /**
     * SOURCE retention keeps this marker out of the compiled code, so it has no runtime effect on
     * the level parameters it annotates.
     */
    @Retention(AnnotationRetention.SOURCE)
    private annotation class Alert

    /**
     * Level codes are matched by value in outPrintln's when blocks, so they must stay distinct;
     * any other byte falls to the else branch and prints nothing.
     */
    private const val A: Byte = 0x6 //等级A,由Log.wtf打印    6
    private const val V: Byte = 0x1 //等级V,由Log.v打印     1
    private const val D: Byte = 0x2 //等级D,由Log.d打印     2
    private const val E: Byte = 0x5 //等级E,由Log.e打印     5
    private const val I: Byte = 0x3 //等级I,由Log.i打印     3
    private const val W: Byte = 0x4 //等级W,由Log.w打印     4
    private val IS_DEBUG = false
    private var debug: Log? = null
    /**
     * Runtime switch seeded from IS_DEBUG, which is false, so logging stays off until
     * setDebug(true).
     */
    private var isDebug: Boolean = IS_DEBUG
    fun setDebug(isDebug: Boolean) {
        this.isDebug = isDebug
    }

    /**
     * IS_DEBUG是开发者调试用模式.
     * @return IS_DEBUG 或 isDebug
     */
    @JvmStatic
    fun isDebug(): Boolean {
        // Logging is enabled if either the compile-time constant or the runtime switch is true.
        return IS_DEBUG || isDebug
    }

    private val packageName by lazy { "wp.webrtc" }
    /**
     * Until setPackageName is called this equals packageName, so the stack scan tests the same
     * root twice.
     */
    private var packageRoot: String = packageName

    /**
     * 设置包名根,方便输出控制到出信息的位置.
     * @param packageRoot 配置包名
     */
    @JvmStatic
    fun setPackageName(packageRoot: String) {
        // The stack scan uses contains, not a prefix test, so a root of "a.b" also matches
        // "x.a.b.Y".
        this.packageRoot = packageRoot
    }

    /**
     * 获取默认TAG,为"tag method(FileName:LineNumber)"格式.
     */
    private val defaultTag: String
        get() {
            try {
                val stackTrace = Thread.currentThread().stackTrace
                for (obj in stackTrace) {
                    val className = "" + obj.className
                    if ((className.contains(packageName) || //包名spaceName
                                    className.contains(packageRoot) || //设置的包根setPackageName
                                    className.contains("kelvin."))//通用顶级包名
                            && "Log.kt" != obj.fileName
                    ) {//非本类
                        return mTAG + obj.methodName + "(" + obj.fileName + ":" + obj.lineNumber + ")"
                    }
                }
            } catch (e: Exception) {
                // Any failure while scanning falls through to the Throwable-based fallback below.
                wtf(e, "获取默认TAG")
            }

            // Reached when no frame matched. Index 0 is this getter and index 1 is the Log method
            // that read it, so index 2 is normally the outside caller. If that frame is still in
            // Log.kt, for example when f forwards to wtf, only the bare prefix is returned.
            val stElement = Throwable().stackTrace[2]
            if (!TextUtils.equals(stElement.fileName, "Log.kt")) {
                return String.format(
                        "%s%s(%s:%d)".lowercase(Locale.getDefault()),
                        mTAG,
                        stElement.methodName,
                        stElement.fileName,
                        stElement.lineNumber
                )
            }
            return mTAG
        }

    /**
     * Merges a caller's tag with the stack-derived one. Example: tag "Net" and default "📖
     * send(A.kt:9)" share neither equality nor containment, so the result is "Net：📖 send(A.kt:9)",
     * joined with a full-width colon.
     */
    private fun getDebugTag(tag: String?): String {

        //在这判断方法堆栈
        val deTag = defaultTag

        // A null tag simply takes the stack-derived tag.
        if (null == tag) {
            return deTag
        }

        // The caller's tag is kept as is when it already carries the default tag or when no
        // location was found, leaving the default equal to the bare prefix.
        return if (TextUtils.equals(deTag, tag) // 相等
                || tag.contains(deTag)// tag 里包含 defaultTag
                || TextUtils.equals(deTag, mTAG)
        )
            tag
        else if (!deTag.contains(tag)) { // defaultTag 里面不包含 tag
            tag + "：" + deTag
        } else deTag
    }

    /**
     * Verbose级别打印,
     * @param tagOrMsg 长度为1时,以自定义消息为默认tag,长度为2及以上时,tagMsg[0]为Tag,tagMsg[1]为Msg.
     */
    @JvmStatic
    fun v(vararg tagOrMsg: String) {
        if (!isDebug()) {
            return
        }
        // An empty vararg prints nothing here, unlike the Throwable overloads, which can still log
        // the exception.
        if (tagOrMsg.isEmpty()) {
            return
        }

        //解析参数,传递函数交由由outPrintln(Byte,String,String)输出
        if (tagOrMsg.size == 1) {
            // One string is the message; the tag comes from a fresh stack scan on every call.
            outPrintln(V, defaultTag, tagOrMsg[0])
        } else {
            // Strings after the second are ignored.
            outPrintln(V, tagOrMsg[0], tagOrMsg[1])
        }
    }

    /**
     * Verbose级别打印
     * @param tr
     * @param tagOrMsg 长度为1时,以自定义消息为默认tag,长度为2及以上时,tagMsg[0]为Tag,tagMsg[1]为Msg.
     */
    fun v(tr: Throwable, vararg tagOrMsg: String) {
        if (!isDebug()) {
            return
        }

        //解析参数,传递函数交由由outPrintln(Byte,String,String,Throwable)输出
        if (tagOrMsg.isEmpty()) {
            // With no strings, the throwable goes to the three-argument overload at W level, which
            // is one of the levels that overload actually prints.
            outPrintln(W, defaultTag, tr)
        } else {
            if (tagOrMsg.size == 1) {
                outPrintln(V, defaultTag, tagOrMsg[0], tr)
            } else {
                outPrintln(V, tagOrMsg[0], tagOrMsg[1], tr)
            }
        }
    }

    /**
     * Debug级别打印,
     * @param tagOrMsg 长度为1时,以自定义消息为默认tag,长度为2及以上时,tagMsg[0]为Tag,tagMsg[1]为Msg.
     */
    @JvmStatic
    fun d(vararg tagOrMsg: String) {
        if (!isDebug()) {
            return
        }
        if (tagOrMsg.isEmpty()) {
            return
        }

        //解析参数,传递函数交由由outPrintln(Byte,String,String)输出
        if (tagOrMsg.size == 1) {
            outPrintln(D, defaultTag, tagOrMsg[0])
        } else {
            outPrintln(D, tagOrMsg[0], tagOrMsg[1])
        }
    }

    /**
     * Debug级别打印
     * @param tr
     * @param tagOrMsg 长度为1时,以自定义消息为默认tag,长度为2及以上时,tagMsg[0]为Tag,tagMsg[1]为Msg.
     */
    fun d(tr: Throwable, vararg tagOrMsg: String) {
        if (!isDebug()) {
            return
        }

        //解析参数,传递函数交由由outPrintln(Byte,String,String,Throwable)输出
        if (tagOrMsg.isEmpty()) {
            outPrintln(W, defaultTag, tr)
        } else {
            if (tagOrMsg.size == 1) {
                outPrintln(D, defaultTag, tagOrMsg[0], tr)
            } else {
                outPrintln(D, tagOrMsg[0], tagOrMsg[1], tr)
            }
        }
    }

    /**
     * Info级别打印,
     * @param tagOrMsg 长度为1时,以自定义消息为默认tag,长度为2及以上时,tagMsg[0]为Tag,tagMsg[1]为Msg.
     */
    @JvmStatic
    fun i(vararg tagOrMsg: String) {
        if (!isDebug()) {
            return
        }
        if (tagOrMsg.isEmpty()) {
            return
        }

        //解析参数,传递函数交由由outPrintln(Byte,String,String)输出
        if (tagOrMsg.size == 1) {
            outPrintln(I, defaultTag, tagOrMsg[0])
        } else {
            outPrintln(I, tagOrMsg[0], tagOrMsg[1])
        }
    }

    /**
     * Info级别打印
     * @param tr
     * @param tagOrMsg 长度为1时,以自定义消息为默认tag,长度为2及以上时,tagMsg[0]为Tag,tagMsg[1]为Msg.
     */
    fun i(tr: Throwable, vararg tagOrMsg: String) {
        if (!isDebug()) {
            return
        }

        //解析参数,传递函数交由由outPrintln(Byte,String,String,Throwable)输出
        if (tagOrMsg.isEmpty()) {
            outPrintln(W, defaultTag, tr)
        } else {
            if (tagOrMsg.size == 1) {
                outPrintln(I, defaultTag, tagOrMsg[0], tr)
            } else {
                outPrintln(I, tagOrMsg[0], tagOrMsg[1], tr)
            }
        }
    }

    /**
     * Warn级别打印,
     * @param tagOrMsg 长度为1时,以自定义消息为默认tag,长度为2及以上时,tagMsg[0]为Tag,tagMsg[1]为Msg.
     */
    @JvmStatic
    fun w(vararg tagOrMsg: String) {
        if (!isDebug()) {
            return
        }
        if (tagOrMsg.isEmpty()) {
            return
        }

        //解析参数,传递函数交由由outPrintln(Byte,String,String)输出
        if (tagOrMsg.size == 1) {
            outPrintln(W, defaultTag, tagOrMsg[0])
        } else {
            outPrintln(W, tagOrMsg[0], tagOrMsg[1])
        }
    }

    /**
     * Warn级别打印
     * @param tr
     * @param tagOrMsg 长度为1时,以自定义消息为默认tag,长度为2及以上时,tagMsg[0]为Tag,tagMsg[1]为Msg.
     */
    @JvmStatic
    fun w(tr: Throwable?, vararg tagOrMsg: String) {
        // Only this overload accepts a null Throwable; it is passed straight through to
        // android.util.Log.
        if (!isDebug()) {
            return
        }

        //解析参数,传递函数交由由(Byte, String, String, Throwable)输出
        when {
            // Same routing as the other Throwable overloads, written as a when: no strings means
            // throwable only, one means message, two or more means tag and message.
            tagOrMsg.isEmpty() -> outPrintln(W, defaultTag, tr)
            tagOrMsg.size == 1 -> outPrintln(W, defaultTag, tagOrMsg[0], tr)
            else               -> outPrintln(W, tagOrMsg[0], tagOrMsg[1], tr)
        }
    }

    /**
     * Error级别打印,
     * @param tagOrMsg 长度为1时,以自定义消息为默认tag,长度为2及以上时,tagMsg[0]为Tag,tagMsg[1]为Msg.
     */
    fun e(vararg tagOrMsg: String) {
        // Without @JvmStatic, Java callers reach this method through Log.INSTANCE.
        if (!isDebug()) {
            return
        }
        if (tagOrMsg.isEmpty()) {
            return
        }

        //解析参数,传递函数交由由outPrintln(Byte,String,String)输出
        if (tagOrMsg.size == 1) {
            outPrintln(E, defaultTag, tagOrMsg[0])
        } else {
            outPrintln(E, tagOrMsg[0], tagOrMsg[1])
        }
    }

    /**
     * Error级别打印
     * @param tr
     * @param tagOrMsg 长度为1时,以自定义消息为默认tag,长度为2及以上时,tagMsg[0]为Tag,tagMsg[1]为Msg.
     */
    fun e(tr: Throwable, vararg tagOrMsg: String) {
        if (!isDebug()) {
            return
        }

        //解析参数,传递函数交由由outPrintln(Byte,String,String,Throwable)输出
        if (tagOrMsg.isEmpty()) {
            outPrintln(W, defaultTag, tr)
        } else {
            if (tagOrMsg.size == 1) {
                outPrintln(E, defaultTag, tagOrMsg[0], tr)
            } else {
                outPrintln(E, tagOrMsg[0], tagOrMsg[1], tr)
            }
        }
    }

    /**
     * Fatal级别打印,
     * @param tagOrMsg 长度为1时,以自定义消息为默认tag,长度为2及以上时,tagMsg[0]为Tag,tagMsg[1]为Msg.
     */
    fun f(vararg tagOrMsg: String) {
        // Forwarding adds a Log.kt frame, and the default-tag logic skips that frame when it looks
        // for the caller.
        wtf(*tagOrMsg)
    }

    /**
     * WTF级别打印,
     * @param tagOrMsg 长度为1时,以自定义消息为默认tag,长度为2及以上时,tagMsg[0]为Tag,tagMsg[1]为Msg.
     */
    fun wtf(vararg tagOrMsg: String) {
        if (!isDebug()) {
            return
        }
        if (tagOrMsg.isEmpty()) {
            return
        }

        //解析参数,传递函数交由由outPrintln(Byte,String,String)输出
        if (tagOrMsg.size == 1) {
            outPrintln(A, defaultTag, tagOrMsg[0])
        } else {
            outPrintln(A, tagOrMsg[0], tagOrMsg[1])
        }
    }

    /**
     * Fatal级别打印
     * @param tr
     * @param tagOrMsg 长度为1时,以自定义消息为默认tag,长度为2及以上时,tagMsg[0]为Tag,tagMsg[1]为Msg.
     */
    fun f(tr: Throwable, vararg tagOrMsg: String) {
        // The spread operator passes the same strings on to wtf without repacking them.
        wtf(tr, *tagOrMsg)
    }

    /**
     * WTF级别打印
     * @param tr
     * @param tagOrMsg 长度为1时,以自定义消息为默认tag,长度为2及以上时,tagMsg[0]为Tag,tagMsg[1]为Msg.
     */
    @JvmStatic
    fun wtf(tr: Throwable, vararg tagOrMsg: String) {
        if (!isDebug()) {
            return
        }

        //解析参数,传递函数交由由outPrintln(Byte,String,String,Throwable)输出
        if (tagOrMsg.isEmpty()) {
            // With no strings the throwable is logged at A level, which the three-argument
            // overload prints through wtf.
            outPrintln(A, defaultTag, tr)
        } else {
            if (tagOrMsg.size == 1) {
                outPrintln(A, defaultTag, tagOrMsg[0], tr)
            } else {
                outPrintln(A, tagOrMsg[0], tagOrMsg[1], tr)
            }
        }
    }

    /**
     * 输出信息,根据优先级分化成不同的输出函数.
     * @param type 优先级类型 [ .A,  .V,  .D,  .I,  .W,  .E]
     * @param tag log.xxxx函数的具体tag信息
     * @param msg log.xxxx函数的具体msg信息
     */
    private fun outPrintln(@Alert type: Byte, tag: String, msg: String?) {
        // Only this overload drops a null message; the Throwable variants pass msg through
        // unchanged.
        if (null == msg) return
        var debugTag = tag
        // Tags are merged only when the compile-time constant is set; setDebug(true) alone passes
        // the tag through unchanged.
        if (IS_DEBUG) {
            debugTag = getDebugTag(tag)
        }
        when (type) {
            V    -> android.util.Log.v(debugTag, msg)
            D    -> android.util.Log.d(debugTag, msg)
            I    -> android.util.Log.i(debugTag, msg)
            W    -> android.util.Log.w(debugTag, msg)
            E    -> android.util.Log.e(debugTag, msg)
            // android.util.Log.wtf exists from API 8 (FROYO), so older releases log this level as
            // an error.
            A    -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) //8及轩以上支持
                android.util.Log.e(debugTag, msg)
            else
                android.util.Log.wtf(debugTag, msg)
            else -> {
                //do nothing
            }
        }
    }

    /**
     * 输出信息,根据优先级分化成不同的输出函数.
     * @param type 优先级类型 [ .A,  .V,  .D,  .I,  .W,  .E]
     * @param tag log.xxxx函数的具体tag信息
     * @param msg log.xxxx函数的具体msg信息
     * @param tr 抛出的异常Throwable
     */
    private fun outPrintln(@Alert type: Byte, tag: String, msg: String?, tr: Throwable?) {
        var debugTag = tag
        if (IS_DEBUG) {
            debugTag = getDebugTag(tag)
        }
        when (type) {
            V    -> android.util.Log.v(debugTag, msg, tr)
            D    -> android.util.Log.d(debugTag, msg, tr)
            I    -> android.util.Log.i(debugTag, msg, tr)
            W    -> android.util.Log.w(debugTag, msg, tr)
            E    -> android.util.Log.e(debugTag, msg, tr)
            A    -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) //8及轩以上支持
                android.util.Log.e(debugTag, msg, tr)
            else
                android.util.Log.wtf(debugTag, msg, tr)
            else -> {
                //do nothing
            }
        }
    }

    /**
     * 输出信息,根据优先级分化成不同的输出函数.
     * @param type 优先级类型 [ .A,  .V,  .D,  .I,  .W,  .E]
     * @param tag log.xxxx函数的具体tag信息
     * @param tr 抛出的异常Throwable
     */
    private fun outPrintln(@Alert type: Byte, tag: String, tr: Throwable?) {
        var debugTag = tag
        if (IS_DEBUG) {
            debugTag = getDebugTag(tag)
        }
        when (type) {
            // This throwable-only overload prints only for W and A; the other levels return
            // without output.
            V    -> return
            D    -> return
            I    -> return
            W    -> android.util.Log.w(debugTag, tr)
            E    -> return
            // A null throwable, or a release below FROYO, is logged through Log.w instead of wtf.
            A    -> if (null == tr
                    || Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO
            )//8及轩以上支持
                android.util.Log.w(debugTag, tr)
            else
                android.util.Log.wtf(debugTag, tr)
            else -> {
                //do nothing
            }
        }
    }

    @JvmStatic
    fun getDebug(): Log? {
        // A null result means logging is off, so callers can chain with ?. and skip work when
        // disabled.
        if (!isDebug()) {
            return null
        }
        return Log
    }
}
