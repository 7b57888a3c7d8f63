/*
 * CallbackExecutor is only another name for java.util.concurrent.Executor.
 */
package executor

typealias CallbackExecutor = java.util.concurrent.Executor
