package threads

import futures.ResultFuture

// The future of a task handed to a worker thread.
class TaskFuture : ResultFuture()
