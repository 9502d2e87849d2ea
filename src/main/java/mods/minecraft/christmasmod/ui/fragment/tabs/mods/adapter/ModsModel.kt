/*
 * Holds one mod's two titles and descriptions, its image list, its file key and a favorite flag,
 * stored by Realm with file as primary key and passed between Android components as a Parcelable.
 * writeToParcel and createFromParcel must handle the fields in the same order, with images going
 * through StringRealmListParceler.
 */
package mods.minecraft.christmasmod.ui.fragment.tabs.mods.adapter

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import mods.minecraft.christmasmod.utils.StringRealmListParceler

/**
 * Default values give Realm the no-argument constructor it needs, and open lets Realm subclass it.
 */
open class ModsModel(var descDef: String = "",
                     var descRu: String = "",
                     @PrimaryKey var file: String = "",
                     var images: RealmList<String> = RealmList(),
                     var titleDef: String = "",
                     var titleRu: String = "",
                     var isFavorite: Boolean = false): RealmObject(), Parcelable {

    companion object CREATOR : Parcelable.Creator<ModsModel> {
        override fun createFromParcel(parcel: Parcel): ModsModel {
            return ModsModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                StringRealmListParceler.create(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ModsModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(descDef)
        parcel.writeString(descRu)
        parcel.writeString(file)
        StringRealmListParceler.write(images, parcel, flags)
        parcel.writeString(titleDef)
        parcel.writeString(titleRu)
        parcel.writeInt(if (isFavorite) 1 else 0)
    }
}
