package com.pritarel.core;

import android.app.Activity;

import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.ui.MainActivity;

/**
 * The application: once the declaration is accepted, the welcome screen gives way to the main tabs.
 */
public class App extends AppContext {

  @Override
  public void handleAgreementResult(Activity activity, boolean isSuccess) {
    if (isSuccess && activity instanceof BaseActivity) {
      ((BaseActivity) activity).startActivityFinish(MainActivity.class);
    }
  }
}
