// Stand-in for Realm Java (io.realm), whose library is native code that needs its bytecode
// transformer and can't run here. A small object store: the RealmObject subclasses the app keeps
// are written as JSON (Gson) to the file the configuration names under the app's files dir at each
// commit, so they outlive the process; transactions, queries and deletes as the app calls them.
package io.realm

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.Closeable
import java.io.File

class RealmConfiguration private constructor(val name: String, val schemaVersion: Long) {

    class Builder {
        private var name = "default.realm"
        private var schemaVersion = 0L

        fun name(name: String) = apply { this.name = name }

        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }

        fun build() = RealmConfiguration(name, schemaVersion)
    }
}

/** Base of the stored classes; an object read from a Realm can delete itself there. */
abstract class RealmObject {
    @Transient
    internal var realm: Realm? = null

    fun deleteFromRealm() {
        (realm ?: throw IllegalStateException("This object is not kept in a Realm")).delete(this)
        realm = null
    }
}

open class RealmList<E> : ArrayList<E>()

class RealmResults<E : RealmObject> internal constructor(items: List<E>) : ArrayList<E>(items) {

    fun deleteAllFromRealm(): Boolean {
        val deleted = isNotEmpty()
        forEach { it.deleteFromRealm() }
        clear()
        return deleted
    }
}

class RealmQuery<E : RealmObject> internal constructor(private val realm: Realm, private val clazz: Class<E>) {

    @Suppress("UNCHECKED_CAST")
    fun findAll(): RealmResults<E> = RealmResults(realm.objects.filter { clazz.isInstance(it) } as List<E>)
}

/**
 * One open instance per file, shared by every caller, so all see the same committed objects. As in
 * Realm, each getDefaultInstance is given back with close(); the last close closes the instance.
 */
class Realm private constructor(private val file: File) : Closeable {

    internal val objects = mutableListOf<RealmObject>()
    private var inTransaction = false
    private var references = 0

    init {
        if (file.exists()) {
            val root = JsonParser.parseString(file.readText()).asJsonObject
            for ((className, items) in root.entrySet()) {
                val clazz = Class.forName(className, true, Realm::class.java.classLoader)
                items.asJsonArray.forEach { item ->
                    objects.add((gson.fromJson(item, clazz) as RealmObject).also { it.realm = this })
                }
            }
        }
    }

    @Synchronized
    fun beginTransaction() {
        check(!inTransaction) { "The Realm is already in a write transaction" }
        inTransaction = true
    }

    @Synchronized
    fun commitTransaction() {
        check(inTransaction) { "No write transaction to commit" }
        val root = JsonObject()
        objects.groupBy { it.javaClass.name }.forEach { (className, items) ->
            root.add(className, gson.toJsonTree(items))
        }
        val temp = File(file.path + ".tmp")
        temp.writeText(gson.toJson(root))
        temp.renameTo(file)
        inTransaction = false
    }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(this, clazz)

    /** The last close drops a transaction left open, as closing a Realm does. */
    override fun close() {
        synchronized(instances) {
            if (references > 0 && --references == 0) {
                inTransaction = false
                instances.remove(file.absolutePath)
            }
        }
    }

    /** Stores a copy of the object; the object given stays unmanaged, as in Realm. */
    @Synchronized
    fun insertOrUpdate(obj: RealmObject) {
        checkWritable()
        objects.add(gson.fromJson(gson.toJsonTree(obj), obj.javaClass).also { it.realm = this })
    }

    @Synchronized
    internal fun delete(obj: RealmObject) {
        checkWritable()
        objects.removeAll { it === obj }
    }

    private fun checkWritable() =
        check(inTransaction) { "Realm data can only be changed inside a write transaction" }

    companion object {
        private val gson = Gson()
        private var context: Context? = null
        private var defaultConfiguration: RealmConfiguration? = null
        private val instances = mutableMapOf<String, Realm>()

        @JvmStatic
        fun init(context: Context) {
            this.context = context.applicationContext
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        fun getDefaultInstance(): Realm {
            val appContext = context ?: throw IllegalStateException("Call Realm.init(Context) first")
            val configuration = defaultConfiguration ?: RealmConfiguration.Builder().build()
            val file = File(appContext.filesDir, configuration.name)
            return synchronized(instances) { instances.getOrPut(file.absolutePath) { Realm(file) }.also { it.references++ } }
        }
    }
}
