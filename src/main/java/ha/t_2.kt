package ha

typealias t_2 = kotlinx.coroutines.CoroutineDispatcher
