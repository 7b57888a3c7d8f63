// Stand-in for Play services' Task, the type a completion listener is handed.
package com.google.android.gms.tasks

open class Task<TResult>
