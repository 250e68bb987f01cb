package com.galvatro.qlyyz;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
