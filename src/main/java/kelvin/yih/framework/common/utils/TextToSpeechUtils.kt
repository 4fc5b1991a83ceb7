package kelvin.yih.framework.common.utils

import android.content.Context
import android.os.Build
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.TextUtils
import java.util.Locale
import kelvin.yih.framework.IApplication

/**
 * <b>What to use</b>：Android TextToSpeech<br></br>
 */
class TextToSpeechUtils : TextToSpeech.OnInitListener {
    @Volatile
    private var toSpeech: TextToSpeech? = null
    @Volatile
    private var stringSpeak: String? = null
    @Volatile
    private var isInit = false
    var isSpellEnabled = true
    private val progressListener: UtteranceProgressListener by lazy {
        object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                Log.v(utteranceId.toString())
            }

            override fun onDone(utteranceId: String?) {
                Log.v(utteranceId.toString())
            }

            override fun onError(utteranceId: String?) {
                Log.v(utteranceId.toString())
            }
        }
    }

    constructor(context: Context) {
        init(context)
    }

    constructor() : this(IApplication.getAppContext())

    private fun init(context: Context) {
        // Engine setup is asynchronous. Until onInit reports success, isInit stays false and speak
        // only stores the text.
        val speech = TextToSpeech(context, this)
        speech.setOnUtteranceProgressListener(progressListener)
        speech.setPitch(1.5f)
        speech.setSpeechRate(1.0f)
        toSpeech = speech
    }

    override fun onInit(status: Int) {
        var msg: Any? = status
        var result: Int? = status

        if (TextToSpeech.SUCCESS == result) {
            // Fallback order is Chinese (China), then the device default, then English. Any
            // available status (language, country or variant) stops the chain, and the English
            // result is kept whatever it is.
            result = toSpeech?.setLanguage(Locale.CHINA)
            if (null == result || result < TextToSpeech.LANG_AVAILABLE) {
                result = toSpeech?.setLanguage(Locale.getDefault())
                if (null == result || result < TextToSpeech.LANG_AVAILABLE) {
                    result = toSpeech?.setLanguage(Locale.ENGLISH)
                }
            }
        }

        when (result) {
            TextToSpeech.LANG_MISSING_DATA -> msg = "表示语言数据丢失，" + Locale.getDefault()
            TextToSpeech.LANG_NOT_SUPPORTED -> msg = "语音不支持"
            // LANG_AVAILABLE and SUCCESS are both 0, so a language set with that status lands
            // here, as do the country and variant statuses.
            TextToSpeech.SUCCESS, TextToSpeech.LANG_COUNTRY_AVAILABLE, TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE -> {
                isInit = true
                // Replays the text requested before the engine was ready.
                if (null != stringSpeak) {
                    speak(stringSpeak!!)
                }
                msg = toSpeech?.language?.language
            }
        }

        Log.v("status：$status\t$msg\t${toSpeech?.defaultEngine}")
    }

    @Synchronized
    fun speakByTake(stringSpeak: String, rate: Float = 1.0f, pitch: Float = 1.5f) {
        // Rate and pitch stay set on the engine for later speak calls too.
        toSpeech?.setSpeechRate(rate)
        toSpeech?.setPitch(pitch)
        speak(stringSpeak)
    }

    @Synchronized
    fun speak(stringSpeak: String, isADD: Boolean = false, isSpell: Boolean = false) {
        var stringSpeak: String? = stringSpeak
        val queueMode: Int =
                when (isADD) {
                    // QUEUE_FLUSH drops anything queued or playing; QUEUE_ADD appends.
                    false -> TextToSpeech.QUEUE_FLUSH
                    true -> TextToSpeech.QUEUE_ADD
                }
        if (isInit) {
            when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                true -> toSpeech
                        ?.speak((if (isSpell) getStringSpeak(stringSpeak!!) else stringSpeak), queueMode, null)

                false -> toSpeech
                        ?.speak((if (isSpell) getStringSpeak(stringSpeak!!) else stringSpeak), queueMode, null)
            }
            // Clearing the local copy makes the stored pending text null once spoken. It is kept
            // only when the engine was not ready.
            stringSpeak = null
        } else {
            Log.w(stringSpeak)
            val context = IApplication.getAppContext()
            // The engine that is not ready is shut down, and a new one is created; its onInit
            // replays the stored text.
            toSpeech?.shutdown()
            init(context)
        }

        this.stringSpeak = stringSpeak
    }

    private fun getStringSpeak(carStr: String): String {
        val builder = StringBuilder()

        if (!TextUtils.isEmpty(carStr) && isSpellEnabled) {
            // With isSpellEnabled on, "AB" becomes " A B", so each character is read on its own.
            carStr.toCharArray()
                    .forEach {
                        builder.append(" ")
                                .append(it)
                    }
            Log.w(builder.toString())
        } else {
            // Spelling out is off: speak the text as it is
            return carStr
        }
        return builder.toString()
    }

    fun onDestroy() {
        toSpeech?.stop()
        toSpeech?.shutdown()
    }
}
