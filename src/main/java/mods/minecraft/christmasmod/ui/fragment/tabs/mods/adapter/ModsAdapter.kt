/*
 * Binds ModsModel items to ModsViewHolder rows like FavoriteAdapter, but its favorite callback
 * gets only the item, with no position, and it has no single-row removal.
 */
package mods.minecraft.christmasmod.ui.fragment.tabs.mods.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ModsAdapter(val onClick: (ModsModel) -> Unit,
                   val onClickFavorite: (ModsModel) -> Unit,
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

    /**
     * With isUpdate true and, say, 5 items, it swaps in a copy and marks rows 0 to 4 as changed so
     * they rebind in place; an empty list or isUpdate false rebuilds everything.
     */
    fun setList(data: List<ModsModel>, isUpdate: Boolean) {
        if (isUpdate && data.isNotEmpty()) {
            mods = data.toMutableList()
            notifyItemRangeChanged(0, data.size)
        } else {
            mods.clear()
            mods = data.toMutableList()
            notifyDataSetChanged()
        }
    }
}
