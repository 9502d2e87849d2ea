/*
 * Reads a whole asset as text and closes the reader afterwards; a missing asset makes open throw.
 */
package mods.minecraft.christmasmod.utils

import android.content.Context

object Utils {

    /**
     * The text of the asset [fileName].
     */
    fun getJsonFromAssets(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }
}
