/*
 * Five named integer constants that other code reads by name; being static final, their values are
 * copied into each class that uses them.
 */
package me.braletia.vkmv;

public final class Ids {
    public static final int login = 2131623936;
    public static final int main = 2131623937;
    public static final int media = 2131623938;
    public static final int search = 2131623939;
    public static final int search_video = 2131623940;
}
