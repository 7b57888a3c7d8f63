package access

/** What a reflection access filter allows for a class. */
enum class AccessResult { ALLOW, INDIRECTLY_ALLOW, BLOCK_INACCESSIBLE, BLOCK_ALL }
