/*
 * Returns the first, highest-priority locale of the context's current configuration.
 */
package mods.minecraft.christmasmod.utils.locale

import android.content.Context
import java.util.Locale

object LocaleHelper {

    fun getCurrentLocale(context: Context): Locale = context.resources.configuration.locales[0]
}
