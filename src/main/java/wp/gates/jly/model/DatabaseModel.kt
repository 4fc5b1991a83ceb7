/*
 * Wraps one LiteOrm cascade instance over gates.db behind a process-wide singleton. Each method
 * forwards straight to the ORM, except whereFind, which turns a failed query into null.
 */
package wp.gates.jly.model

import com.litesuits.orm.LiteOrm
import kelvin.yih.framework.common.utils.Log
import wp.gates.jly.Application

/**
 * The app's database: the entities' tables in gates.db.
 */
class DatabaseModel private constructor() {

    /**
     * The database is opened on the first call, using the application context.
     */
    private val orm: LiteOrm by lazy { LiteOrm.newCascadeInstance(Application.getAppContext(), "gates.db") }

    fun <T> getInfoById(id: String, cls: Class<T>): T? = orm.queryById(id, cls)

    fun insert(entity: Any) = orm.insert(entity)

    fun update(entity: Any) = orm.update(entity)

    /**
     * LiteOrm's save inserts a new row or replaces the row with the same key.
     */
    fun insertOrUpdate(entity: Any) = orm.save(entity)

    fun saveAll(entities: Collection<Any>) = orm.save(entities)

    fun delete(entity: Any) = orm.delete(entity)

    fun deleteAll(cls: Class<*>) = orm.deleteAll(cls)

    fun <T> findAll(cls: Class<T>): ArrayList<T> = orm.query(cls)

    /**
     * Rows matching a where clause with ? placeholders; null when the query cannot run.
     */
    fun <T> whereFind(cls: Class<T>, where: String, vararg args: Any?): ArrayList<T>? = try {
        // The varargs are spread so that each fills one ? placeholder, in order.
        orm.query(cls, where, *args)
    } catch (e: Exception) {
        Log.w(e, "查询失败：$where")
        // Null, unlike an empty list, means the query itself failed, for example through a bad
        // clause or wrong arguments.
        null
    }

    companion object {
        /**
         * Created eagerly when the class loads; getInstance returns this same object for Java
         * callers.
         */
        @JvmField
        val instance = DatabaseModel()

        @JvmStatic
        fun getInstance() = instance
    }
}
