package com.elmetra.dpapi.bean;

/**
 * Which device-portal environment a client talks to.
 */
public enum BuildType {
    RELEASE("release"), DEBUG("debug"), DEV("dev"), ACC("acc");

    private final String buildType;

    BuildType(String buildType) {
        this.buildType = buildType;
    }

    public String getBuildType() {
        return buildType;
    }
}
