// Stand-in for Realm's RealmList (see stubs/io/realm/Realm.kt): a list field of a stored class.
package io.realm

/**
 * Extends ArrayList here; Realm's RealmList extends AbstractList.
 */
open class RealmList<E> : ArrayList<E>()
