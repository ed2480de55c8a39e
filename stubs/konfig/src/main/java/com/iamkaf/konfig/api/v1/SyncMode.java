// Stand-in for Konfig's server-to-client sync mode.
package com.iamkaf.konfig.api.v1;

public enum SyncMode { LOGIN_AND_RELOAD }
