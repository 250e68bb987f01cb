package com.example.hjr_uc_single;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
