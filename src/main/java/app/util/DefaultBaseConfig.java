package app.util;

import config.AppConfigProvider;
import settings.SettingsProvider;

public class DefaultBaseConfig extends BaseConfig {

    public DefaultBaseConfig() {
        // Takes the app config and settings from their providers, so callers pass nothing.
        super(AppConfigProvider.provide(), SettingsProvider.provide());
    }
}
