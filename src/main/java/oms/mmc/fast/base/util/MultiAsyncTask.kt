/*
 * Counts task completions on the main thread and reports only one outcome, whichever sets done
 * first. onFinish comes once every added task has called finishTask; onTimeOut comes if the delay
 * posted by execute runs first. Tasks are added before execute, and each gets this runner as owner
 * so its finishTask can report back. The work runs on a shared pool of daemon threads.
 */
package oms.mmc.fast.base.util

import android.os.Handler
import android.os.Looper

/**
 * Runs a set of tasks that each end by calling finishTask(), and tells the listener on the main thread once all
 * have ended (onFinish) or when they take longer than the timeout (onTimeOut). Tasks run on worker threads (they may
 * block, as an image fetched from the cache does): ASYNC starts every task at once, SYNC starts each after the previous
 * one ended.
 */
class MultiAsyncTask @JvmOverloads constructor(
    private val mode: InvokeMode,
    private val listener: OnFinishListener,
    private val timeoutMillis: Long = 10_000L
) {
    enum class InvokeMode { ASYNC, SYNC }

    companion object {
        private val WORKERS = java.util.concurrent.Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
    }

    interface OnFinishListener {
        fun onTimeOut()
        fun onFinish()
    }

    abstract class AsyncImageTask {
        internal var owner: MultiAsyncTask? = null
        private var finished = false

        abstract fun taskRun()

        fun finishTask() {
            // A second call does nothing, so one task cannot count twice toward the total.
            if (finished) return
            finished = true
            owner?.onTaskFinished()
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private val tasks = ArrayList<AsyncImageTask>()
    private var finishedCount = 0
    private var done = false
    private val timeout = Runnable {
        if (!done) {
            done = true
            listener.onTimeOut()
        }
    }

    fun addTask(task: AsyncImageTask): MultiAsyncTask {
        task.owner = this
        tasks.add(task)
        return this
    }

    fun execute() {
        // With no tasks, finish is still posted, so the listener is called later on the main
        // thread and never inside execute.
        if (tasks.isEmpty()) {
            handler.post { finish() }
            return
        }
        handler.postDelayed(timeout, timeoutMillis)
        if (mode == InvokeMode.ASYNC) tasks.toList().forEach { run(it) } else run(tasks[0])
    }

    private fun onTaskFinished() {
        handler.post {
            // The count is only changed here, on the main thread. In SYNC mode it is also the
            // index of the next task: after the first task ends it is 1, so tasks[1] starts.
            finishedCount++
            if (finishedCount >= tasks.size) finish()
            else if (mode == InvokeMode.SYNC) run(tasks[finishedCount])
        }
    }

    private fun run(task: AsyncImageTask) {
        WORKERS.execute { task.taskRun() }
    }

    private fun finish() {
        if (done) return
        done = true
        handler.removeCallbacks(timeout)
        listener.onFinish()
    }
}
