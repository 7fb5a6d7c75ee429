package com.ralvavo.lib;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
