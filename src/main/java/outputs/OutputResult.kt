package outputs

/** Where the outcome of a session output goes. */
class OutputResult
