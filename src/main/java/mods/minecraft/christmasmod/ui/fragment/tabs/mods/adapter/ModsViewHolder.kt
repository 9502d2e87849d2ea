/*
 * Binds one ModsModel to a list row inflated from item_interview. A tap on the row reports the
 * item, and the first image name is read from the app assets and shown through Glide. The title
 * and description are chosen by language, and the heart icon toggles the item's favorite flag. The
 * two onBind overloads do the same work and differ only in the favorite callback, where one also
 * gets the row's adapter position; rows are built through create.
 */
package mods.minecraft.christmasmod.ui.fragment.tabs.mods.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.io.IOException

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_interview.view.*

import mods.minecraft.christmasmod.R

class ModsViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Variant whose favorite callback receives only the item.
     */
    fun onBind(
        item: ModsModel,
        onClick: (ModsModel) -> Unit,
        onClickFavorite: (ModsModel) -> Unit,
        language: Int
    ) {
        with(itemView) {
            setOnClickListener { onClick(item) }
            // The emptiness check guards the index, and a null first entry is skipped, leaving
            // imgMod as it was.
            if (item.images.isNotEmpty()) {
                item.images[0]?.let { loadImage(it, imgMod) }
            }
            // Each blur panel is clipped to the outline of its own background drawable, so its
            // content does not draw outside that shape.
            blurViewTitle.outlineProvider = ViewOutlineProvider.BACKGROUND
            blurViewTitle.clipToOutline = true
            blurViewDesc.outlineProvider = ViewOutlineProvider.BACKGROUND
            blurViewDesc.clipToOutline = true
            // Only language 1 selects the Ru texts; any other value, for example 0 or 2, falls
            // back to the Def texts.
            if (language==1){
                tvName.text = item.titleRu
                tvDescription.text = item.descRu
            }else{
                tvName.text = item.titleDef
                tvDescription.text = item.descDef
            }



            if (item.isFavorite)
                Glide.with(context).load(R.drawable.fav).into(imgFavorite)
            else
                Glide.with(context).load(R.drawable.unfav).into(imgFavorite)
            // The item's flag is flipped and the icon swapped before the callback runs, so the
            // callback sees the new state: a favorite item becomes unfavorite and the other way
            // round.
            imgFavorite.setOnClickListener {
                if (item.isFavorite) {
                    Glide.with(context).load(R.drawable.unfav).into(imgFavorite)
                    item.isFavorite = false
                } else {
                    Glide.with(context).load(R.drawable.fav).into(imgFavorite)
                    item.isFavorite = true
                }
                onClickFavorite(item)
            }

        }
    }

    /**
     * Same binding as the first onBind, but the favorite callback also gets adapterPosition, read
     * when the icon is tapped rather than when the row is bound.
     */
    fun onBind(
        item: ModsModel,
        onClick: (ModsModel) -> Unit,
        onClickFavorite: (ModsModel, Int) -> Unit,
        language: Int
    ) {
        with(itemView) {
            setOnClickListener { onClick(item) }
            if (item.images.isNotEmpty()) {
                item.images[0]?.let { loadImage(it, imgMod) }
            }
            if (language==1){
                tvName.text = item.titleRu
                tvDescription.text = item.descRu
            }else{
                tvName.text = item.titleDef
                tvDescription.text = item.descDef
            }
            blurViewTitle.outlineProvider = ViewOutlineProvider.BACKGROUND
            blurViewTitle.clipToOutline = true
            blurViewDesc.outlineProvider = ViewOutlineProvider.BACKGROUND
            blurViewDesc.clipToOutline = true
            if (item.isFavorite)
                Glide.with(context).load(R.drawable.fav).into(imgFavorite)
            else
                Glide.with(context).load(R.drawable.unfav).into(imgFavorite)
            imgFavorite.setOnClickListener {
                if (item.isFavorite) {
                    Glide.with(context).load(R.drawable.unfav).into(imgFavorite)
                    item.isFavorite = false
                } else {
                    Glide.with(context).load(R.drawable.fav).into(imgFavorite)
                    item.isFavorite = true
                }
                onClickFavorite(item, adapterPosition)
            }

        }
    }

    // Mod images are read from the "mods/" folder of the app assets
    private fun loadImage(uri: String, image: AppCompatImageView) {
        // The asset stream is decoded into a Drawable and closed before Glide gets it, so Glide
        // loads an in-memory drawable rather than a path. An IOException ends the method with
        // nothing loaded.
        try {
            val istr =
                containerView.context.assets.open("mods/$uri")
            val drawable = Drawable.createFromStream(istr, null)
            istr.close()
            Glide.with(itemView.context).load(drawable).into(image)
        } catch (ex: IOException) {
        }
    }

    companion object {
        fun create(parent: ViewGroup): ModsViewHolder {
            // attachToRoot is false because RecyclerView adds the row to the parent itself; the
            // parent is passed so the layout parameters are resolved against it.
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_interview, parent, false)
            return ModsViewHolder(view)
        }
    }
}
