/*
 * Mod entry holding default and Russian texts, a file key and its images, which travels between
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order, writing the
 * images as a count followed by each nested Image, and the Creator reads them back in that same
 * order.
 */
package mods.minecraft.christmasmod.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.realm.annotations.PrimaryKey

import java.util.ArrayList

open class Mods(
    @SerializedName("desc_def") var descDef: String,
    @SerializedName("desc_ru") var descRu: String,
    @SerializedName("file") @PrimaryKey var file: String,
    @SerializedName("images") var images: List<Image>,
    @SerializedName("title_def") var titleDef: String,
    @SerializedName("title_ru") var titleRu: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(descDef)
        parcel.writeString(descRu)
        parcel.writeString(file)
        // The count tells createFromParcel how many images to read; an empty list writes 0, and
        // nothing is read for it.
        parcel.writeInt(images.size)
        images.forEach { image ->
            parcel.writeParcelable(image, flags)
        }
        parcel.writeString(titleDef)
        parcel.writeString(titleRu)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Mods> {
        override fun createFromParcel(parcel: Parcel): Mods {
            // Reads must follow the write order exactly: three strings, the count, the images,
            // then two strings. Any reordering shifts every later field.
            val descDef = parcel.readString()!!
            val descRu = parcel.readString()!!
            val file = parcel.readString()!!
            val size = parcel.readInt()
            val images = ArrayList<Image>(size)
            repeat(size) {
                images.add(parcel.readParcelable(Mods::class.java.classLoader)!!)
            }
            val titleDef = parcel.readString()!!
            val titleRu = parcel.readString()!!
            return Mods(descDef, descRu, file, images, titleDef, titleRu)
        }

        override fun newArray(size: Int): Array<Mods?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Mods> = Creator()
    }

}
