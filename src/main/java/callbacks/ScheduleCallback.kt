package callbacks

/** Told when a transport event has been scheduled. */
interface ScheduleCallback
