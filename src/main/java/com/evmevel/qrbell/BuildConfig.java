/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.evmevel.qrbell;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
