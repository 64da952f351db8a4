package com.pelberel.buffaloslotsfree;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
