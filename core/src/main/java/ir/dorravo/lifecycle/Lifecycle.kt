/*
 * Tracks whether the app is in the foreground from activity callbacks. A resume sets
 * AppState.onForeground to true and sends the activity to subscribers; a pause sets it to false.
 * The other callbacks do nothing.
 */
package ir.dorravo.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Follows the app's activities, registered with the application by the SDK's start.
 */
class Lifecycle(private val appState: AppState) : Application.ActivityLifecycleCallbacks {
    /**
     * A PublishSubject replays nothing, so a subscriber sees only the resumes that happen after it
     * subscribes.
     */
    private val resumed = PublishSubject.create<Activity>()

    /**
     * Emits each activity as it resumes from now on.
     */
    fun onActivityResumed(): Observable<Activity> = resumed

    override fun onActivityResumed(activity: Activity) {
        appState.onForeground = true
        resumed.onNext(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Between one activity's pause and the next one's resume, onForeground reads false.
        appState.onForeground = false
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
