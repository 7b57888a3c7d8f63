package ha

typealias w_2 = kotlinx.coroutines.CoroutineScope
