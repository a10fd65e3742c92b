package com.pelvinor.digger;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
