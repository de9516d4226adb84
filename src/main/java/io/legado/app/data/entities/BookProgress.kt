package io.legado.app.data.entities

/**
 * A book's reading progress as it is exchanged in JSON (read through BookProgressTypeToken).
 * No caller in the build reads a field of it yet.
 */
class BookProgress
