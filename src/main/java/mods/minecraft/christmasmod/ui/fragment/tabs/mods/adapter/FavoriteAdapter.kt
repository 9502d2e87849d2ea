/*
 * Lists ModsModel items in a RecyclerView, creating ModsViewHolder rows and passing each the item,
 * both click callbacks and the language value. setList swaps in a copy of a whole new list, while
 * updateList drops one row by index, the same kind of index onClickFavorite receives.
 */
package mods.minecraft.christmasmod.ui.fragment.tabs.mods.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class FavoriteAdapter(val onClick: (ModsModel) -> Unit,
                      val onClickFavorite: (ModsModel, Int) -> Unit,
                      val language: Int): RecyclerView.Adapter<ModsViewHolder>() {

    var mods = mutableListOf<ModsModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModsViewHolder {
        return ModsViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return mods.size
    }

    override fun onBindViewHolder(holder: ModsViewHolder, position: Int) {
        holder.onBind(mods[position], onClick, onClickFavorite, language)
    }

    fun setList(data: List<ModsModel>) {
        mods.clear()
        mods = data.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * position must lie in 0 until mods.size or removeAt throws; notifyItemRemoved then updates
     * only that row.
     */
    fun updateList(position: Int) {
        mods.removeAt(position)
        notifyItemRemoved(position)
    }
}
