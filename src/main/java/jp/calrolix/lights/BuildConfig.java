package jp.calrolix.lights;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
