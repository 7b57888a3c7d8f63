package ha

typealias y_2 = kotlinx.coroutines.CoroutineStart
