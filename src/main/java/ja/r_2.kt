package ja

typealias r_2 = kotlinx.coroutines.channels.ClosedSendChannelException
