package com.apps.fluity.dolli.mods.data

/**
 * The server's posts array.
 */
class ResponseArray : ArrayList<Mod>()
