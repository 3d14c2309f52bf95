package com.nordefen.kuissurveifamily100;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
