// Stand-in for an obfuscated array helper library; hands on to commons-lang3.
package org.a.a.a;

import org.apache.commons.lang3.ArrayUtils;

public class a_2 {
    /** Reverses the array in place. */
    public static void b(Object[] array) {
        ArrayUtils.reverse(array);
    }

    /** The elements from start (inclusive) to end (exclusive). */
    public static Object[] a(Object[] array, int start, int end) {
        return ArrayUtils.subarray(array, start, end);
    }
}
