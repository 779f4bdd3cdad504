/*
 * Holds ids of XML resources as compile-time constants, which javac copies into every class that
 * uses them.
 */
package me.braletia.vkmv;

public final class XmlIds {
	public static final int preferences = 2130968576;
	public static final int searchable = 2130968577;
}
