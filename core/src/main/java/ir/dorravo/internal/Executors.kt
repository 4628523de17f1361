package ir.dorravo.internal

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

private val cpuThread = Executors.newSingleThreadExecutor()

/**
 * Runs the task on the SDK's background thread, one task after another.
 */
fun cpuExecutor(task: () -> Unit) {
    cpuThread.execute(task)
}

/**
 * Runs the task on the main thread.
 */
fun uiExecutor(task: () -> Unit) {
    Handler(Looper.getMainLooper()).post(task)
}
