package me.braletia.vkmv;

/** Resource IDs. */

public final class ReservedIds {
}
