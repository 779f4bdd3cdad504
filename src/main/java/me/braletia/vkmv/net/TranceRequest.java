/*
 * Serves as the request for path "trance" and holds the static string decoder that ApiRequest
 * uses. init builds substitution and round tables plus a 44-word expanded key once, and stores
 * them in v. decrypt seeds a four-word block from the caller's name hash. Every eight chars it
 * enciphers that block again and XORs its halves into the chars.
 */
package me.braletia.vkmv.net;

public class TranceRequest extends ApiRequest {

    /**
     * Layout: [0] substitution table, [1]–[4] the four rotated round tables, [5] the expanded key
     * words, [6] the starting mask; it is filled lazily by decrypt with no locking.
     */
    private static Object[] v;

    @Override
    protected String getPath() {
        return "trance";
    }

    private static final void init() {
        int[] pow = new int[256];
        int c = 1;
        // Each step multiplies c by 3 in the byte field: c ^ c<<1, then XOR 0x11b when bit 7 was
        // set, which clears bit 8 and keeps c in 0..255; e.g. 1 → 3 → 5.
        for (int i = 0;i < 256; i++) {
            pow[i] = c;
            c = c ^ c << 1 ^ (c >>> 7) * 0x11b;
        }
        byte[] s0 = new byte[256];
        // Index 0 is set here because the loop writes only at indices held in pow, and pow never
        // holds zero.
        s0[0] = (byte) 0x63;
        for (int i = 0;i < 255; i++) {
            c = pow[255 - i];
            // Copying the byte into bits 8–15 makes the shifts by 4–7 act as byte rotations; the
            // cast keeps the low 8 bits.
            c |= c << 8;
            s0[pow[i]] = (byte) ((c ^ (c >> 4) ^ (c >> 5) ^ (c >> 6) ^ (c >> 7)) ^ 0x63);
        }
        int[] t0 = new int[256];
        int[] t1 = new int[256];
        int[] t2 = new int[256];
        int[] t3 = new int[256];
        for (int i = 0;i < 256; i++) {
            c = s0[i] & 0xFF;
            int c2 = c << 1 ^ (c >>> 7) * 0x11b;
            int v = c << 8 ^ ((c ^ c2) << 24 ^ c << 16) ^ c2;
            v = v & -1;
            t0[i] = v;
            // t1–t3 are t0 rotated left by 8, 16 and 24 bits, so a round looks up all four byte
            // positions without rotating at run time.
            t1[i] = v << 8 | v >>> 24;
            t2[i] = v << 16 | v >>> 16;
            t3[i] = v << 24 | v >>> 8;
        }
        int[] rcon = new int[30];
        c = 1;
        // Successive doublings with the same reduction; only rcon[0..9] are read, since i/nk − 1
        // reaches at most 43/4 − 1 = 9.
        for (int i = 0;i < 30; i++) {
            rcon[i] = c;
            c = (c >>> 7) * 0x11b ^ c << 1;
        }
        byte[] key = new byte[16];
        try {
            System.arraycopy(longToBytes(scrambleLong(seedValue()) ^ Long.MAX_VALUE - System.currentTimeMillis() >> 63 & 1L),
                    0, key, 0, 8);
        } catch (Exception e) {
            // longToBytes yields no bytes, so the low half of the key stays zero
        }
        key[8] = 0;
        key[9] = 0;
        key[10] = 0;
        key[11] = 0;
        key[12] = 0;
        key[13] = 0;
        key[14] = 0;
        key[15] = 0;
        int nk = key.length / 4;
        // nk is 4, and 44 words give 11 groups of four round-key words.
        int[] w = new int[44];
        for (int i = 0, j = 0; i < nk; i++, j += 4) {
            w[i] = (key[j] & 0xFF) | ((key[j + 1] & 0xFF) << 8) |
                    ((key[j + 2] & 0xFF) << 16) | (key[j + 3] << 24);
        }
        for (int i = nk; i < 44; i++) {
            int t = w[i - 1];
            // Every fourth word is rotated by 8 bits, passed byte by byte through s0 and XORed
            // with the next rcon.
            if (i % nk == 0) {
                t = subWord(s0, rotateRight(t, 8)) ^ rcon[(i / nk) - 1];
            }
            w[i] = w[i - nk] ^ t;
        }
        v = new Object[]{s0, t0, t1, t2, t3, w, new int[]{0, 0, 0, 0}};
    }

    private static final long scrambleLong(long value) {
        long mixed = (8848610064680933640L + value >> 24) + (8848610064680933640L + value) >> 24;
        return 8848610064680933640L;
    }

    private static final long seedValue() {
        return -8754357526118674749L;
    }

    static final String decrypt(String m) {
        if (null == v) init();
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // The seed comes from the class and method name at stack index 3, so the same input
        // decoded from another call site gives different output.
        String className = stackTraceElements[3].getClassName() + stackTraceElements[3].getMethodName();
        int iv = className.hashCode();
        int[] xk = (int[]) v[6];
        int c0 = iv ^ xk[0];
        int c1 = iv ^ xk[1];
        int c2 = iv ^ xk[2];
        int c3 = iv ^ xk[3];
        int[] rk = (int[]) v[5];
        int[] t0 = (int[]) v[1];
        int[] t1 = (int[]) v[2];
        int[] t2 = (int[]) v[3];
        int[] t3 = (int[]) v[4];
        byte[] sbox = (byte[]) v[0];
        char[] mArray = m.toCharArray();
        for (int i = 0, len = mArray.length; i < len; ++i) {
            if (i % 8 == 0) {
                // nr = 44/4 − 2 = 9 table rounds; with the first and last key groups that uses all
                // 4 + 36 + 4 = 44 words.
                int nr = rk.length / 4 - 2, r = 0;
                int _c0 = c0 ^ rk[r++];
                int _c1 = c1 ^ rk[r++];
                int _c2 = c2 ^ rk[r++];
                int _c3 = c3 ^ rk[r++];
                for (int round = 0; round < nr; round++) {
                    int _c0_ = t0[_c0 & 0xFF] ^ t1[(_c1 >> 8) & 0xFF] ^
                            t2[(_c2 >> 16) & 0xFF] ^ t3[_c3 >>> 24] ^ rk[r++];
                    int _c1_ = t0[_c1 & 0xFF] ^ t1[(_c2 >> 8) & 0xFF] ^
                            t2[(_c3 >> 16) & 0xFF] ^ t3[_c0 >>> 24] ^ rk[r++];
                    int _c2_ = t0[_c2 & 0xFF] ^ t1[(_c3 >> 8) & 0xFF] ^
                            t2[(_c0 >> 16) & 0xFF] ^ t3[_c1 >>> 24] ^ rk[r++];
                    int _c3_ = t0[_c3 & 0xFF] ^ t1[(_c0 >> 8) & 0xFF] ^
                            t2[(_c1 >> 16) & 0xFF] ^ t3[_c2 >>> 24] ^ rk[r++];
                    _c0 = _c0_;
                    _c1 = _c1_;
                    _c2 = _c2_;
                    _c3 = _c3_;
                }
                // The last round uses only substitution and the key, with no table mixing, and its
                // output becomes the block for the next eight chars.
                c0 = (((sbox[_c0 & 0xFF] & 0xFF)) | ((sbox[(_c1 >> 8) & 0xFF] & 0xFF) << 8) |
                        ((sbox[(_c2 >> 16) & 0xFF] & 0xFF) << 16) | (sbox[_c3 >>> 24] << 24)) ^ rk[r++];
                c1 = (((sbox[_c1 & 0xFF] & 0xFF)) | ((sbox[(_c2 >> 8) & 0xFF] & 0xFF) << 8) |
                        ((sbox[(_c3 >> 16) & 0xFF] & 0xFF) << 16) | (sbox[_c0 >>> 24] << 24)) ^ rk[r++];
                c2 = (((sbox[_c2 & 0xFF] & 0xFF)) | ((sbox[(_c3 >> 8) & 0xFF] & 0xFF) << 8) |
                        ((sbox[(_c0 >> 16) & 0xFF] & 0xFF) << 16) | (sbox[_c1 >>> 24] << 24)) ^ rk[r++];
                c3 = (((sbox[_c3 & 0xFF] & 0xFF)) | ((sbox[(_c0 >> 8) & 0xFF] & 0xFF) << 8) |
                        ((sbox[(_c1 >> 16) & 0xFF] & 0xFF) << 16) | (sbox[_c2 >>> 24] << 24)) ^ rk[r++];
            }
            // Each 32-bit word covers two chars: even offsets use bits 16–31, odd offsets use the
            // low 16 bits through the narrowing ^=. The input only meets XOR, so decoding twice
            // from the same call site restores it.
            switch (i % 8) {
                case 0:
                    mArray[i] = (char) (mArray[i] ^ (c0 >> 16));
                    break;
                case 1:
                    mArray[i] ^= c0;
                    break;
                case 2:
                    mArray[i] = (char) (mArray[i] ^ (c1 >> 16));
                    break;
                case 3:
                    mArray[i] ^= c1;
                    break;
                case 4:
                    mArray[i] = (char) (mArray[i] ^ (c2 >> 16));
                    break;
                case 5:
                    mArray[i] ^= c2;
                    break;
                case 6:
                    mArray[i] = (char) (mArray[i] ^ (c3 >> 16));
                    break;
                case 7:
                    mArray[i] ^= c3;
                    break;
                default:
                    break;
            }
        }
        return new String(mArray);
    }

    private static final int subWord(byte[] sbox, int word) {
        // Applies s0 to each of the four bytes in place.
        return (sbox[word & 0xFF] & 0xFF) | (sbox[(word >> 8) & 0xFF] & 0xFF) << 8 | (sbox[(word >> 16) & 0xFF] & 0xFF) << 16 | (sbox[(word >> 24) & 0xFF] << 24);
    }

    private static final int rotateRight(int v, int distance) {
        // Java masks shift counts to 5 bits, so << −distance shifts left by 32 − distance; with
        // distance 8 that is 24.
        return (v >>> distance) | (v << -distance);
    }

    private static final byte[] longToBytes(long v) { return new byte[]{}; }
}
