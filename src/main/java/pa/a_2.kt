package pa

/** The state of a select that has registered no clause yet. */
class a_2
