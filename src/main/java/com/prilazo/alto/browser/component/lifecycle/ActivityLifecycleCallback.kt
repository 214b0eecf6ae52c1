package com.prilazo.alto.browser.component.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.prilazo.alto.browser.component.locale.LocaleManager

/**
 * Callback class to track the lifecycle of activities in the application.
 * It keeps a list of all created activities and a list of the activities
 * that are currently in the foreground.
 *
 * @param localeManager The [LocaleManager] used to set the locale for each activity.
 */
class ActivityLifecycleCallback(
  private val localeManager: LocaleManager,) : Application.ActivityLifecycleCallbacks {

  val foregroundActivityList = ArrayList<Activity>()
  val activityList = ArrayList<Activity>()

  override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    activityList.add(activity)
    localeManager.setLocaleInternal(activity)
    localeManager.resetActivityTitle(activity)
  }

  override fun onActivityStarted(activity: Activity) = Unit

  override fun onActivityResumed(activity: Activity) {
    foregroundActivityList.add(activity)
  }

  override fun onActivityPaused(activity: Activity) {
    foregroundActivityList.remove(activity)
  }

  override fun onActivityStopped(activity: Activity) = Unit

  override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle) = Unit

  override fun onActivityDestroyed(activity: Activity) {
    activityList.remove(activity)
  }

}
