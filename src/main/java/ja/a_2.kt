package ja

typealias a_2 = kotlinx.coroutines.channels.BufferOverflow
