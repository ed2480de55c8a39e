// Stand-in for Konfig's reason handed to reload listeners.
package com.iamkaf.konfig.api.v1;

public enum ReloadCause { COMMAND }
