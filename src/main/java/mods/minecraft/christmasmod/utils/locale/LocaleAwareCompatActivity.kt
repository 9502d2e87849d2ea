/*
 * An open AppCompatActivity subclass with no members of its own.
 */
package mods.minecraft.christmasmod.utils.locale

import androidx.appcompat.app.AppCompatActivity

open class LocaleAwareCompatActivity : AppCompatActivity()
