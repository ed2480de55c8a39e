// Stand-in for Konfig's config scope.
package com.iamkaf.konfig.api.v1;

public enum ConfigScope { COMMON }
