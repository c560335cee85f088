package com.calmelix.choi.pslt;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
