/*
 * create must read at the parcel position where write put the list.
 */
package mods.minecraft.christmasmod.utils

import android.os.Parcel
import io.realm.RealmList

/**
 * Reads and writes a RealmList of strings in a parcel, as a string list.
 */
object StringRealmListParceler {

    /**
     * A null list in the parcel gives an empty RealmList, never null.
     */
    fun create(parcel: Parcel): RealmList<String> =
        RealmList<String>().apply { parcel.createStringArrayList()?.let { addAll(it) } }

    fun write(input: RealmList<String>, parcel: Parcel, flags: Int) {
        parcel.writeStringList(input)
    }
}
