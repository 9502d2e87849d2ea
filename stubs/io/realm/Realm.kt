// Stand-in for Realm (io.realm:realm-android-library), whose native library loads on Android alone
// and whose bytecode transformer runs only under Gradle. It keeps the rows of each class keyed by the
// field marked @PrimaryKey, in one JSON file under the files dir of the context given to init, so
// every instance sees them and they outlast a restart of the app. Only the members the app calls.
package io.realm

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.realm.annotations.PrimaryKey
import java.io.File

class Realm private constructor() {

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(this, clazz)

    fun <E : RealmObject> copyFromRealm(realmObjects: Iterable<E>): List<E> =
        realmObjects.map { gson.fromJson(gson.toJsonTree(it), it.javaClass) }

    /**
     * Does nothing here; in Realm, writes outside a transaction throw, while here they change
     * memory and reach the file only on commitTransaction.
     */
    fun beginTransaction() {}

    fun commitTransaction() {
        file.writeText(tables.toString())
    }

    fun executeTransaction(transaction: Transaction) {
        beginTransaction()
        transaction.execute(this)
        commitTransaction()
    }

    fun insertOrUpdate(realmObject: RealmObject) {
        table(realmObject.javaClass).add(key(realmObject), gson.toJsonTree(realmObject))
    }

    /**
     * Does nothing here, while Realm's close releases the instance.
     */
    fun close() {}

    internal fun <E : RealmObject> rows(clazz: Class<E>): List<E> =
        table(clazz).entrySet().map { gson.fromJson(it.value, clazz) }

    internal fun delete(realmObject: RealmObject) {
        table(realmObject.javaClass).remove(key(realmObject))
    }

    private fun table(clazz: Class<*>): JsonObject =
        tables.getAsJsonObject(clazz.name) ?: JsonObject().also { tables.add(clazz.name, it) }

    private fun key(realmObject: RealmObject): String {
        val field = realmObject.javaClass.declaredFields.first { it.isAnnotationPresent(PrimaryKey::class.java) }
        field.isAccessible = true
        return field.get(realmObject).toString()
    }

    companion object {
        private val gson = Gson()
        private lateinit var file: File
        private var tables = JsonObject()

        @JvmStatic
        fun init(context: Context) {
            file = File(context.filesDir, "default.realm.json")
            tables = if (file.exists()) JsonParser.parseString(file.readText()).asJsonObject else JsonObject()
        }

        @JvmStatic
        fun getDefaultInstance(): Realm = Realm()
    }
}
