package org.cocos2dx.weiqi;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
