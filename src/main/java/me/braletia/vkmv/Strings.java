/*
 * Holds a single named integer constant, mystore, for other code to reference.
 */
package me.braletia.vkmv;

public final class Strings {
    public static final int mystore = 2131034112;
}
