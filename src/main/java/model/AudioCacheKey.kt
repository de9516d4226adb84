package model

/** The key of a chapter's entry in the audio cache: a hash of the chapter's url (its title without one). */
data class AudioCacheKey(val key: String)
