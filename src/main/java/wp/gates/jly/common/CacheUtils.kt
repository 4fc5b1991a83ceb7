/*
 * Exposes two shared preference stores: config, built with no name, and user, built with "User".
 * Each offers typed put and get methods for strings, booleans, ints and longs, which forward to
 * SharedPreferencesHelper's put and get.
 */
package wp.gates.jly.common

import kelvin.yih.framework.common.utils.SharedPreferencesHelper

class CacheUtils : SharedPreferencesHelper {

    /**
     * Both constructors are private, so config and user are the only instances.
     */
    private constructor() : super()

    private constructor(userId: String) : super(userId)

    companion object {

        /**
         * 公用文件
         */
        @JvmStatic
        val config: CacheUtils by lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED,
            initializer = { CacheUtils() }
        )

        // Built on first access under a lock, so concurrent first callers share one instance.
        @JvmStatic
        val user: CacheUtils by lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED,
            initializer = { CacheUtils("User") }
        )
    }

    fun putString(key: String, values: String?) {
        put(key, values)
    }

    fun getString(key: String, defValue: String?): String? {
        // A null result passes through.
        return get(key, defValue)
    }

    fun putBoolean(key: String, values: Boolean) {
        put(key, values)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return get(key, defValue)
    }

    fun putInt(key: String, values: Int) {
        put(key, values)
    }

    fun getInt(key: String, defValue: Int): Int {
        return get(key, defValue)
    }

    fun putLong(key: String, values: Long) {
        put(key, values)
    }

    fun getLong(key: String, defValue: Long): Long {
        return get(key, defValue)
    }
}
