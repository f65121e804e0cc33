/*
 * Holds the ID of the only menu resource, main, as a compile-time int constant.
 */
package com.taldedor;

public final class R$menu {
    public static final int main=0x7f0b0000;
}
