package n9

typealias f_2 = kotlin.coroutines.CoroutineContext
