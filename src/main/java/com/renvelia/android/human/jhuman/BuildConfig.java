package com.renvelia.android.human.jhuman;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
