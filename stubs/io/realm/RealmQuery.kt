// Stand-in for Realm's RealmQuery (see stubs/io/realm/Realm.kt): filters the rows of one class.
package io.realm

class RealmQuery<E : RealmObject>(private val realm: Realm, private val clazz: Class<E>) {

    private val filters = ArrayList<(E) -> Boolean>()

    fun equalTo(fieldName: String, value: String?): RealmQuery<E> {
        val field = clazz.getDeclaredField(fieldName).apply { isAccessible = true }
        filters.add { field.get(it) == value }
        return this
    }

    /**
     * A fixed snapshot here, while Realm's results update live.
     */
    fun findAll(): RealmResults<E> =
        RealmResults(realm, realm.rows(clazz).filter { row -> filters.all { it(row) } })
}
