/*
 * Abstract Application base that stores itself in a static field on creation and sets a
 * first-start flag when the installed version code is newer than the stored one. It hands each
 * resumed activity to ActivityHolder, holds two view models that other code sets and reads, and
 * calls Logger.setEnabled(false). Subclasses supply handleAgreementResult.
 */
package com.pritarel.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;

import log.Logger;

import app.util.ActivityHolder;
import app.util.AppInfoUtil;
import app.util.PrefsUtil;

public abstract class AppContext extends Application {

  private Activity8683ViewModel activity8683ViewModel;
  private Activity8689ViewModel activity8689ViewModel;

  /**
   * Set in onCreate; null before that.
   */
  public static AppContext instance;

  /**
   * 检查是否首次启动
   */
  private void checkFirstStartUp() {
    // A stored value that is not a Long is treated as 0. Example: stored 5 and installed 6 set
    // is_first_start_up to true and store 6. Stored 6 with installed 6 changes nothing.
    Object value = PrefsUtil.getPref(this, "agree_declaration_app_version", 0L);
    long versionCodeLocal = 0;
    if (value instanceof Long)
      versionCodeLocal = (long) value;
    long versionCode = AppInfoUtil.getVersionCode(this);
    if (versionCode > versionCodeLocal) {
      PrefsUtil.putPref(this, "is_first_start_up", true);
      PrefsUtil.putPref(this, "agree_declaration_app_version", versionCode);
    }
  }

  public static AppContext getInstance() {
    return instance;
  }

  private void registerActivityCallbacks() {
    //当前存在的Activity
    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      }

      @Override
      public void onActivityStarted(Activity activity) {
      }

      @Override
      public void onActivityResumed(Activity activity) {
        // Each resumed activity is passed to ActivityHolder.
        ActivityHolder.getInstance().setActivity(activity);
      }

      @Override
      public void onActivityPaused(Activity activity) {
      }

      @Override
      public void onActivityStopped(Activity activity) {
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
      }
    });
  }

  public static void setInstance(AppContext app) {
    instance = app;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex.install runs after super.attachBaseContext, once the base context is attached.
    MultiDex.install(this);
  }

  /**
   * Subclasses handle the agreement outcome reported for the given activity.
   */
  public abstract void handleAgreementResult(Activity activity, boolean isSuccess);

  /**
   * These view model getters return null until the matching setter has been called.
   */
  public Activity8683ViewModel getActivity8683ViewModel() {
    return activity8683ViewModel;
  }

  public Activity8689ViewModel getActivity8689ViewModel() {
    return activity8689ViewModel;
  }

  public void setActivity8683ViewModel(Activity8683ViewModel activity8683ViewModel) {
    this.activity8683ViewModel = activity8683ViewModel;
  }

  public void setActivity8689ViewModel(Activity8689ViewModel activity8689ViewModel) {
    this.activity8689ViewModel = activity8689ViewModel;
  }

  @Override
  public Resources getResources() {
    Resources resources = super.getResources();

    // When the font scale differs from 1.0, fontScale is set to 1.0 on the configuration and
    // passed to createConfigurationContext. The resources from super are returned either way.
    if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
      Configuration configuration = resources.getConfiguration();
      configuration.fontScale = 1.0f;
      createConfigurationContext(configuration);
    }
    return resources;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The instance is stored first so that any code run later in startup can reach it through
    // getInstance.
    setInstance(this);
    checkFirstStartUp();
    registerActivityCallbacks();
    Logger.setEnabled(false);
  }
}
