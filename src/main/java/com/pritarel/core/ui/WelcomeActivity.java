package com.pritarel.core.ui;

import com.pritarel.core.databinding.ActivityWelcomeBinding;

/**
 * 启动页 (launcher): shows the welcome layout while CoreWelcomeActivity checks the declaration.
 */
public class WelcomeActivity extends CoreWelcomeActivity<ActivityWelcomeBinding> {

    @Override
    public ActivityWelcomeBinding createViewBinding() {
        return ActivityWelcomeBinding.inflate(getLayoutInflater());
    }
}
