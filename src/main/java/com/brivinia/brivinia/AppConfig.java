/*
 * Build-time constants for the release build: application id, empty flavor, version code 7,
 * version name 1.1.0, and debugging off.
 */
package com.brivinia.brivinia;

public final class AppConfig {
  public static final String applicationId = "com.brivinia.brivinia";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 7;
  public static final String versionName = "1.1.0";
  public static final boolean debug = false;
}
