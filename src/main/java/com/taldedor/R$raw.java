/*
 * Holds the ID of the single raw resource as a compile-time int constant.
 */
package com.taldedor;

public final class R$raw {
    public static final int smssdk_pydb=0x7f050000;
}
