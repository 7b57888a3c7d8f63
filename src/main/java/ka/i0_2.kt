package ka

/** Commands of a sharing strategy. */
enum class i0_2 { START, STOP, STOP_AND_RESET_REPLAY_CACHE }
