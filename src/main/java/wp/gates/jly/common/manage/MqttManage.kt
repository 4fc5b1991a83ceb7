/*
 * Keeps one shared MQTT client per process and turns the door-topic messages it receives into
 * events for registered listeners. The client is built on first access from serverUrl, with the
 * device serial number as client id, in-memory persistence and a ten-thread scheduled pool.
 * connect() applies the credentials, installs the callback and starts an async connect; its
 * success listener subscribes to the door topic, or starts a timer that retries until the client
 * reports connected. The state field is written by the callback, the connect listener and
 * connect(), and isConnecting reads it only while no client exists.
 */
package wp.gates.jly.common.manage

import java.util.LinkedList
import java.util.concurrent.Executors
import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.MainTimerTask
import kelvin.yih.framework.net.JsonUtils
import kotlin.jvm.JvmStatic
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.ScheduledExecutorPingSender
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.interfaces.MessageListener
import wp.gates.jly.common.interfaces.MqttState
import wp.gates.jly.common.interfaces.MqttTopic
import wp.gates.jly.model.entity.MqttEvent

class MqttManage {
    companion object {
        @JvmStatic
        val instance: MqttManage by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MqttManage() }
    }

    /**
     * QoS 2 (exactly once) is used both for the subscription and for published messages.
     */
    private val qos: Int = 2

    var serverUrl: String? = null
    var username: String? = null
    var password: String? = null

    /**
     * UNKNOWN before any connect, CONNECTING once connect was issued, CONNECTED on success,
     * DISCONNECT on failure or loss.
     */
    internal var state: Int = MqttState.UNKNOWN
    /**
     * Counts connection losses; connectionLost uses it to decide whether to call reconnect()
     * itself.
     */
    internal var reconnectCount: Int = 0

    var isConnecting: Boolean = false
        get() {

            // Once a client exists this reflects its live connection; with no client it falls back
            // to state, where CONNECTING means a connect was issued.
            val result = mMqttClient?.isConnected ?: (state == MqttState.CONNECTING)

            // The backing field is overwritten on each read so it always matches the value just
            // computed.
            field = result

            return result
        }

    private val listeners: LinkedList<MessageListener> by lazy {
        LinkedList<MessageListener>()
    }

    /**
     * Adding the same listener twice has no effect, so each listener is called once per message.
     */
    fun addMessageListener(listener: MessageListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeMessageListener(listener: MessageListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    private val callback by lazy {
        object : MqttCallbackExtended {
            override fun connectionLost(cause: Throwable?) {
                state = MqttState.DISCONNECT

                Log.w(cause, "连接异常断开，$reconnectCount")

                // Below 120 it asks the client to reconnect and counts up. At 120, 121 and 122 it
                // only counts up, and at 123 it resets to 0, so four losses in a row pass without
                // a reconnect() call before the cycle starts over; automatic reconnect in options
                // stays on throughout.
                if (reconnectCount < 120) {

                    mMqttClient?.reconnect()

                    reconnectCount++
                } else {
                    if (reconnectCount > 122) {
                        reconnectCount = 0
                    } else {
                        reconnectCount++
                    }
                }
            }

            override fun messageArrived(topic: String?, message: MqttMessage?) {
                Log.v("消息到达：$topic")

                message?.let {
                    Log.d("接收消息：ID=${it.id}\t$it")

                    this@MqttManage.messageArrived(it)
                }
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
                Log.d("消息发送成功 ${token?.isComplete}")
            }

            /**
             * Runs after automatic reconnects too, so state returns to CONNECTED there; it does
             * not subscribe, which only the connect listener and the timer do.
             */
            override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                state = MqttState.CONNECTED

                Log.d("连接成功，是否重连 $reconnect，$serverURI")
            }
        }
    }

    private val action by lazy {
        object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                state = MqttState.CONNECTED

                Log.v("MQtt连接成功 ${asyncActionToken?.topics} $isConnecting")

                // If the client does not yet report connected, this starts the retry timer instead
                // of subscribing.
                resetSubscribeAllTopic()
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                state = MqttState.DISCONNECT

                Log.w(exception, "MQtt连接失败")
            }

        }
    }

    private val options by lazy {
        val result = MqttConnectOptions()

        // With clean session off the broker keeps the session, including subscriptions, for this
        // client id across reconnects; timeout and keep-alive are in seconds.
        result.isAutomaticReconnect = true // 是否自动连接
        result.isCleanSession = false // 是否清理连接
        result.connectionTimeout = 10 // 连接超时
        result.keepAliveInterval = 20 // 连接保持时间

        result
    }

    // Created on first access once a non-empty server URL is set
    internal var mMqttClient: MqttAsyncClient? = null
        private set
        get() {
            // A null result is not stored, so each access retries the build until serverUrl is set
            // and non-empty and construction succeeds.
            if (field == null) {
                var pushClient: MqttAsyncClient? = null

                try {
                    serverUrl?.let {
                        if (it.isNotEmpty()) {
                            val poolExecutor = Executors.newScheduledThreadPool(10)

                            // The same pool serves as the ping sender's scheduler and as the
                            // client's executor.
                            pushClient = MqttAsyncClient(
                                it,
                                DataCentre.instance.serialNo,
                                MemoryPersistence(),
                                ScheduledExecutorPingSender(poolExecutor),
                                poolExecutor
                            )
                        }
                    }
                } catch (e: MqttException) {
                    Log.wtf(e)
                }

                field = pushClient
            }

            return field
        }

    init {
        // Assigning here only writes the backing field; every read still recomputes it from the
        // client or state.
        isConnecting = mMqttClient?.isConnected ?: (state == MqttState.CONNECTING)
    }

    /**
     * Credentials are copied into the shared options on every call, so a changed username or
     * password takes effect on the next connect.
     */
    fun connect() {
        options.userName = username
        options.password = password?.toCharArray()

        // The CONNECTING check stops a second connect while one is already in flight.
        if (state != MqttState.CONNECTING) {
            try {
                mMqttClient?.let {
                    it.setCallback(callback)

                    // Skipping connect on an already connected client avoids the exception the
                    // client throws for a second connect.
                    if (!isConnecting) {
                        it.connect(options, null, action)
                    }

                    state = MqttState.CONNECTING
                }
            } catch (e: Exception) {
                Log.wtf(e)

                mMqttClient?.close()
                // A closed client cannot connect again, so the next connect builds a new one.
                mMqttClient = null
            }
        }
    }

    @Throws(MqttException::class)
    fun close() {
        // Only disconnects; the client object is kept, so a later connect() reuses it.
        mMqttClient?.let {
            Log.v("${it.isConnected}")

            if (it.isConnected) {
                it.disconnect()
            }
        }
    }

    private val timer by lazy {
        object : MainTimerTask() {
            override fun mainRun() {
                // Connected: the retries end, and the waiting subscription is made.
                if (isConnecting) stop()
                resetSubscribeAllTopic()
            }

        }
    }

    /**
     * Connected: subscribe now. Not connected and no timer running: start the timer, whose task
     * calls back here. Timer already running: only log, which is the path each timer tick takes
     * until the client connects.
     */
    internal fun resetSubscribeAllTopic() {
        if (isConnecting) {
            subscribe(getTopic(MqttTopic.OPEN_THE_DOOR))
        } else if (!timer.isRun()) {
            timer.start(1000L)
        } else {
            Log.v("$isConnecting")
        }
    }

    /**
     * Maps a topic constant to its topic string; only OPEN_THE_DOOR has one, built from the serial
     * number so each device listens on its own topic.
     */
    private fun getTopic(topic: Int): String {
        return when (topic) {
            MqttTopic.OPEN_THE_DOOR -> "sd/${DataCentre.instance.serialNo}"

            else -> ""
        }
    }

    private fun getEvent(topic: String): Int {
        return when (topic) {
            "sd/${DataCentre.instance.serialNo}" -> MqttTopic.OPEN_THE_DOOR

            else -> MqttTopic.UNKNOWN
        }
    }

    /**
     * The connection is checked again because it can drop after the caller's check; an
     * MqttException is logged and not rethrown.
     */
    private fun subscribe(topic: String) {
        try {
            mMqttClient?.let {
                if (isConnecting) {
                    it.subscribe(topic, qos)
                }
            }
        } catch (e: MqttException) {
            Log.wtf(e)
        }
    }

    fun publish(topic: String) {
        val mqttMessage = MqttMessage()
        mqttMessage.qos = qos
        // Retained, so the broker keeps this message on the topic for clients that subscribe
        // later.
        mqttMessage.isRetained = true

        val msg = "mMessagePub.getText().toString()"

        mqttMessage.payload = msg.toByteArray()

        try {
            mMqttClient?.let {
                it.publish(topic, mqttMessage)
            }
        } catch (e: MqttException) {
            Log.wtf(e)
        }
    }

    /**
     * Parses the message's string form as JSON into an MqttEvent; if that yields null no listener
     * is called, otherwise each listener receives only the event field, in registration order.
     */
    fun messageArrived(message: MqttMessage) {
        JsonUtils.getInstance().fromJson(message.toString(), MqttEvent::class.java)?.let {
            val event = it.event

            for (listener in listeners) {
                listener.messageArrived(event)
            }
        }
    }

}
