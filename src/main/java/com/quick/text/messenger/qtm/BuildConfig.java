package com.quick.text.messenger.qtm;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
