package app.camera

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** The scope's context, as the blocks read it. */
fun CoroutineScope.f(): CoroutineContext = coroutineContext
