/*
 * Stores and reads typed values in a single SharedPreferences file, named in the constructor or
 * Config by default, opened through the app context from IApplication. put chooses the editor
 * method from the value's runtime type; a Serializable value is stored as a Base64 string of its
 * Java serialized bytes. Every write is applied at once, without waiting for disk. get chooses the
 * reader from the runtime type of the default, so the default must have the same type as the
 * stored value.
 */
package kelvin.yih.framework.common.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import kelvin.yih.framework.IApplication

/**
 * SharedPreferences存储工具
 *
 */
open class SharedPreferencesHelper {

    companion object {
        private const val TAG = "SharedPreferences操作"
        private const val FILE_NAME = "Config"
    }

    private val sharedPreferences: SharedPreferences
    /**
     * Every put, remove and clear on this helper shares one editor.
     */
    private val editor: SharedPreferences.Editor

    /**
     * SharedPreferences构造
     * 手动指定文件名保存到制定的文件中
     * @param fileName String 文件名
     */
    constructor(fileName: String) {
        sharedPreferences = IApplication.getAppContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
    }

    /**
     * SharedPreferences构造
     * 没有手动指定文件名时保存到默认文件中
     */
    constructor() {
        sharedPreferences = IApplication.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
    }

    /**
     * 保存数据到SharedPreferences
     */
    fun put(key: String, value: Any?) {
        // The checks run in order. A String or boxed number is also Serializable, so it must match
        // before the Serializable branch. A Double, however, takes the Base64 branch. A null value
        // stores a null string, which the platform treats as removing the key.
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            is Serializable -> {
                // 将Serializable对象转换为Base64字符串进行存储
                val baos = ByteArrayOutputStream()
                try {
                    ObjectOutputStream(baos).writeObject(value)
                } catch (e: IOException) {
                    Log.e(e, TAG, "保存对象错误！")
                }
                val serializedObject = baos.toByteArray()
                val objectString: String = String(Base64.encode(serializedObject, Base64.DEFAULT), Charsets.UTF_8)
                editor.putString(key, objectString)
            }
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    /**
     * 获取SharedPreferences数据
     */
    @Suppress("UNCHECKED_CAST")
    fun <D> get(key: String?, defaultObject: D): D {
        // A null default, or one of a type not listed above, falls to the last branch and reads
        // the key as a String.
        when (defaultObject) {
            is String -> return sharedPreferences.getString(key, defaultObject) as D
            is Int -> return sharedPreferences.getInt(key, defaultObject) as D
            is Boolean -> return sharedPreferences.getBoolean(key, defaultObject) as D
            is Float -> return sharedPreferences.getFloat(key, defaultObject) as D
            is Long -> return sharedPreferences.getLong(key, defaultObject) as D
            is Serializable -> {
                var result = sharedPreferences.getString(key, null)
                // A missing or empty string returns the default without decoding.
                if (result.isNullOrEmpty()) return defaultObject
                try {
                    // 将Base64字符串转换为Serializable对象
                    val serializedObject: ByteArray =  Base64.decode(result, Base64.DEFAULT)
                    val bais = ByteArrayInputStream(serializedObject)
                    // The cast to D is unchecked here, so a stored object of another class fails
                    // only where the caller uses the result.
                    return ObjectInputStream(bais).readObject() as D
                } catch (e: IOException) {
                    Log.e(e, TAG, "读取对象失败！")
                } catch (e: ClassNotFoundException) {
                    Log.e(e, TAG, "读取对象失败！")
                }
                // Data that cannot be read back, e.g. after its class changed, gives the default.
                return defaultObject
            }
            else -> return sharedPreferences.getString(key, null) as D
        }
    }

    /**
     * 移除某个key值已经对应的值
     */
    fun remove(key: String) {
        // Like put, this stages the change on the shared editor and applies it without waiting for
        // disk.
        editor.remove(key)
        editor.apply()
    }

    /**
     *  清除所有数据
     */
    fun clear() {
        editor.clear()
        editor.apply()
    }

    /**
     * 查询某个key是否已经存在
     */
    fun contains(key: String) = sharedPreferences.contains(key)

    /**
     * 返回所有的键值对
     */
    fun getAll(): MutableMap<String?, *> {
        // Values come back as they were stored, with objects still held as Base64 strings.
        return sharedPreferences.all
    }
}
