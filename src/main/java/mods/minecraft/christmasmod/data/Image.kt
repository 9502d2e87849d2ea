/*
 * Single-string image record, annotated for Gson field mapping and as a Realm primary key, that
 * the nested Creator rebuilds from a Parcel.
 */
package mods.minecraft.christmasmod.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.realm.annotations.PrimaryKey

open class Image(
    @SerializedName("image") @PrimaryKey var image: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // The !! throws if the parcel yields a null string.
            return Image(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = Creator()
    }

}
