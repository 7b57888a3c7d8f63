package work

/** Marks a listener of work processing. */
interface WorkListener

/** The processor a work listener is built for. */
class WorkProcessor
