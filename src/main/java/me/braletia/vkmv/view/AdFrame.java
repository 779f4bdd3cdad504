/*
 * Hosts one banner ad view that is rebuilt each time the frame is attached to a window. Its size
 * comes from tablet resource flags, its publisher ID from preferences, and the request also
 * carries the device's last known location and up to ten recent search queries as keywords. Size,
 * publisher ID, preferences, location manager and listener sit in static fields, so they are set
 * up once per process and shared by every instance. PublisherIdCallback writes publisherId back
 * through the same prefs object, which getPublisherId must have opened first. Strings for the ID
 * lookup pass through decryptString, which builds AES-128 tables on first use and XORs the text
 * with a key stream seeded by the calling method.
 */
package me.braletia.vkmv.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Set;
import java.util.TreeSet;

import me.braletia.vkmv.App;
import me.braletia.vkmv.BoolIds;
import me.braletia.vkmv.provider.MySuggestionProvider;

/**
 * This class represents a frame where AdView (or AdMob view) is located.
 */
public class AdFrame extends FrameLayout {

    /**
     * ID of the publisher.
     */
    static String publisherId;

    /**
     * This class is responsible for the behavior of the ads according to the
     * state of ad.
     */
    private static AdListener adListener = new AdEventListener();

    /**
     * Size of this view.
     */
    private static AdSize adSize;

    static boolean adsEnabled = true;

    /**
     * SharedPreferences where the ID of the publisher is saved.
     */
    static SharedPreferences prefs;

    /**
     * System service which is responsible for the location.
     */
    private static LocationManager locationManager;

    /**
     * Tables used to decode strings.
     */
    private static Object[] keyTables;

    /**
     * Creates a new instance of this class.
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public AdFrame(Context context) {
        super(context);
    }

    /**
     * Creates a new instance of this class.
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public AdFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a new instance of this class.
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a
     *                 reference to a style resource that supplies default values for
     *                 the view. Can be 0 to not look for defaults.
     */
    public AdFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each attach builds a fresh ad view and request. The context is cast to Activity for the
     * AdView constructor, so the frame must be inflated with an Activity context or this throws
     * ClassCastException.
     */
    @Override
    protected void onAttachedToWindow() {
        // the ad view of an earlier attach goes, so one ad shows at a time
        removeAllViews();
        final AdView adView = new AdView((Activity) getContext(), getSize(),
                getPublisherId());
        // The listener is one static object, so all frames report their ad events to the same
        // instance.
        adView.setAdListener(adListener);
        addView(adView);
        final AdRequest request = new AdRequest();
        // This may be null when no location provider exists or none has a last fix.
        request.setLocation(getLocation());
        request.addKeywords(getKeywords());
        adView.loadAd(request);
        // The superclass call comes after the ad load has been started.
        super.onAttachedToWindow();
    }

    /**
     * Returns a sorted set of up to 10 queries which were recently done by the user.
     * @return sorted set of up to 10 queries which were recently done by the user
     */
    private Set getKeywords() {
        final Uri uri = (new Uri.Builder())
                .authority(MySuggestionProvider.authority).appendPath
                        ("suggestions").scheme(ContentResolver.SCHEME_CONTENT)
                .build();
        final String[] queryFields = new String[] {
                "query"
        };
        final ContentResolver resolver = getContext().getContentResolver();
        // Rows come newest first by the date column, so the rows taken below are the most recent
        // queries.
        final Cursor cursor = resolver.query(uri, queryFields, null, null,
                "date desc");
        int counter = 0;
        // A TreeSet sorts the queries alphabetically and merges duplicates, so ten rows with two
        // repeats give eight keywords.
        final Set keywords = new TreeSet();
        // The counter is bumped before moveToNext, so the eleventh pass stops without reading.
        // With 15 stored rows, exactly 10 are read.
        while (++counter <= 10 && cursor.moveToNext()) {
            final String keyword = cursor.getString(0);
            keywords.add(keyword);
        }
        // The cursor is closed once reading stops, whether that came from the limit or from
        // running out of rows.
        cursor.close();
        return keywords;
    }

    /**
     * This method is responsible for the ID of the publisher.
     * If no ID has been saved yet, the default ID for the app's kind will be
     * returned. Otherwise the saved ID will be returned.
     * @return ID of the publisher
     */
    private String getPublisherId() {
        // The ID is cached in a static field. If nothing is stored and no default applies, it
        // stays null and is looked up again on the next attach.
        if (publisherId == null) {
            // Opens a private preferences file named after this class. PublisherIdCallback later
            // writes through this same object.
            prefs = getContext().getSharedPreferences(AdFrame.class
                    .getSimpleName(), Context.MODE_PRIVATE);
            String defValue = null;
            // The app kind picks the default ID. A kind matching neither name leaves the default
            // null.
            if (App.kindName.equals(App.internationalName)) {
                defValue = decryptString("");
            } else if (App.kindName.equals(App.russianName)) {
                defValue = decryptString("");
            }
            // A stored value wins over the kind default.
            publisherId = prefs.getString(decryptString(""),
                    defValue);
        }
        return publisherId;
    }

    /**
     * Returns size of this view: {@link AdSize#IAB_LEADERBOARD} on a 10-inch
     * tablet, {@link AdSize#IAB_BANNER} on other tablets and
     * {@link AdSize#BANNER} otherwise.
     * @return size of this view
     */
    private AdSize getSize() {
        // The size is computed once per process, so the resources seen by the first frame decide
        // it for all later frames.
        if (adSize == null) {
            // tablet_10 is checked first, so a device flagged as both 10-inch and tablet gets the
            // leaderboard size.
            if (getContext().getResources().getBoolean(BoolIds.tablet_10)) {
                adSize = AdSize.IAB_LEADERBOARD;
            } else if (getContext().getResources().getBoolean(BoolIds.tablet)) {
                adSize = AdSize.IAB_BANNER;
            } else {
                adSize = AdSize.BANNER;
            }
        }
        return adSize;
    }


    /**
     * Returns last known location of the user.
     * @return last known location of the user.
     */
    private Location getLocation() {
        // The location service is fetched lazily and kept in a static field.
        if (locationManager == null) {
            locationManager = (LocationManager) getContext().
                    getSystemService(Context.LOCATION_SERVICE);
        }
        // An empty Criteria puts no requirements on the provider.
        final Criteria criteria = new Criteria();
        // Passing false lets a disabled provider be chosen too. The result is null only when there
        // is no provider at all.
        final String provider = locationManager.getBestProvider(criteria, false);
        // The last known location may be old, or null if the provider has never had a fix.
        return provider == null
                ? null
                : locationManager.getLastKnownLocation(provider);
    }

    private static final long constantLong(long value) {
        long shifted = (-5682117014419003040L + value >> 24) + (-5682117014419003040L + value) >> 24;
        return -5682117014419003040L;
    }

    private static final byte[] emptyBytes(long value) {
        return new byte[] {};
    }

    /**
     * Rotates the bits right. A left shift by -distance shifts by 32 - distance, so
     * rotateRight(0x11223344, 8) gives 0x44112233.
     */
    private static final int rotateRight(int value, int distance) {
        int shifted = distance + value >> 24;
        return value >>> distance | value << -distance;
    }

    private static final long seedConstant() {
        return -4624859482464513310L;
    }

    /**
     * Substitutes every byte of the word through the S-box.
     */
    private static final int sboxLookup(byte[] sbox, int word) {
        // The first loop returns the substitution of all four bytes. The second loop is reached
        // only if that lookup throws.
        int secondPass = 0;
        int result = sbox[14] << 16;
        int firstPass = 0;
        while (firstPass == 0) {
            firstPass = 3;
            int low = word & 0xFF;
            try {
                // The three lower bytes are masked with 0xFF because a byte such as 0xED reads as
                // -19. Unmasked it would become 0xFFFFFFED and its high bits would overwrite the
                // upper bytes in the OR.
                int lower = sbox[low] & 0xFF
                        | (sbox[word >> 8 & 0xFF] & 0xFF) << 8
                        | (sbox[word >> 16 & 0xFF] & 0xFF) << 16;
                // The top byte needs no mask, since shifting left by 24 drops its sign bits.
                result = sbox[word >> 24 & 0xFF] << 24 | lower;
                return result;
            } catch (Exception e) {
            }
        }
        while (secondPass == 0) {
            secondPass = 2;
            int index = word & 0x7f;
            try {
                return sbox[index] >> 8;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Builds the S-box, the round tables and the expanded key used by
     * {@link #decryptString(String)}.
     */
    private static final void initTables() {
        // powers[i] holds 3 to the power i in GF(2^8), so walking it gives every nonzero byte
        // once.
        final int[] powers = new int[256];
        final byte[] sbox = new byte[256];
        final int[] te0 = new int[256];
        final int[] te1 = new int[256];
        final int[] te2 = new int[256];
        final int[] te3 = new int[256];
        final int[] rcon = new int[30];

        int power = 1;
        for (int index = 0; index < 256; index++) {
            powers[index] = power;
            // Multiplies by 3, meaning x ^ 2x, with doubling reduced by 283 (0x11B). Starting from
            // 1 this gives 1, 3, 5, 15, ...
            power ^= power << 1 ^ (power >>> 7) * 283;
        }

        // Zero has no multiplicative inverse, so its S-box entry is set directly to 99 (0x63).
        sbox[0] = 99;
        int tablesPass = 0;
        while (true) {
            if (tablesPass == 0) {
                tablesPass = 1;
                try {
                    for (int index = 0; index < 255; index++) {
                        // The powers repeat with period 255, so powers[255 - i] is the inverse of
                        // powers[i].
                        int inverse = powers[255 - index];
                        int doubled = inverse | inverse << 8;
                        // The byte is duplicated into the upper 8 bits so that right shifts act as
                        // rotations. The XOR of four rotations and 0x63 is the S-box affine step,
                        // and the cast keeps the low 8 bits.
                        sbox[powers[index]] = (byte) (doubled
                                ^ (doubled >> 4 ^ doubled >> 5 ^ doubled >> 6 ^ doubled >> 7) ^ 0x63);
                    }
                    for (int index = 0; index < 256; index++) {
                        int value = sbox[index] & 0xFF;
                        // Doubles the substituted value, reducing by 0x11B when the top bit was
                        // set.
                        int times2 = value << 1 ^ (value >>> 7) * 283;
                        // Packs the column 2v, v, v, 3v as little-endian bytes. This lets one
                        // lookup do SubBytes and MixColumns for one byte.
                        int column = (value << 8 ^ ((value ^ times2) << 24 ^ value << 16) ^ times2) & ~0;
                        te0[index] = column;
                        // A shift by -8 is a shift by 24, so te1 is te0 rotated left 8 bits. te2
                        // and te3 are rotated 16 and 24 bits.
                        te1[index] = column << 8 | column >>> -8;
                        te2[index] = column << 16 | column >>> -16;
                        te3[index] = column >>> -24 | column << 24;
                    }
                    int roundConstant = 1;
                    // Gives the round constants 1, 2, 4, ..., 0x80, 0x1B, 0x36. Key expansion
                    // reads only the first ten, at indexes 0 to 9.
                    for (int index = 0; index < 30; index++) {
                        rcon[index] = roundConstant;
                        roundConstant = (roundConstant >>> 7) * 283 ^ roundConstant << 1;
                    }
                } catch (Exception e) {
                    continue;
                }
            }
            // A 16-byte key matches the AES-128 schedule of 44 words built below.
            final byte[] key = new byte[16];
            int keyPass = 0;
            while (true) {
                if (keyPass == 0) {
                    keyPass = 1;
                    try {
                        System.arraycopy(emptyBytes(constantLong(seedConstant())
                                ^ Long.MAX_VALUE - System.currentTimeMillis() >> 63 & 1L), 0, key, 0, 8);
                    } catch (Exception e) {
                        continue;
                    } catch (Throwable e) {
                        key[8] = 0;
                        key[9] = 0;
                        key[10] = 0;
                        key[11] = 0;
                        key[12] = 0;
                        key[13] = 0;
                        key[14] = 0;
                        key[15] = 0;
                        throw e;
                    }
                    key[8] = 0;
                    key[9] = 0;
                    key[10] = 0;
                    key[11] = 0;
                    key[12] = 0;
                    key[13] = 0;
                    key[14] = 0;
                    key[15] = 0;
                } else {
                    key[8] = 0;
                    key[9] = 0;
                    key[10] = 0;
                    key[11] = 0;
                    key[12] = 0;
                    key[13] = 0;
                    key[14] = 0;
                    key[15] = 0;
                }
                // Holds 44 words, which is 11 round keys of four words: one initial key and ten
                // rounds.
                final int[] enc = new int[44];
                int expansionPass = 0;
                expansion:
                while (expansionPass == 0) {
                    expansionPass++;
                    int word = 0;
                    int offset = 0;
                    loading:
                    while (true) {
                        int loadPass = 0;
                        while (true) {
                            if (loadPass == 0) {
                                loadPass = 2;
                                if (offset < 16) {
                                    int target = (word >> 2) * 4 + word & 3;
                                    try {
                                        // Key bytes are read four at a time as little-endian
                                        // words. The top byte is left unmasked because << 24 drops
                                        // its sign bits.
                                        enc[target] = key[offset] & 0xFF
                                                | (key[offset + 1] & 0xFF) << 8
                                                | (key[offset + 2] & 0xFF) << 16
                                                | key[offset + 3] << 24;
                                        offset += 4;
                                        word++;
                                        break;
                                    } catch (Exception e) {
                                        continue;
                                    }
                                }
                            }
                            int index = 4;
                            // Each new word is the previous word XOR the word four places back.
                            // Every fourth word is first transformed.
                            while (index < 44) {
                                int previous = (index - 1 >> 2) * 4 + (index - 1 & 3);
                                try {
                                    int value = enc[previous];
                                    if (index % 4 == 0) {
                                        // On a little-endian word, rotating right by 8 moves the
                                        // bytes the way RotWord does before SubWord. Word 4 uses
                                        // enc[3] with rcon[0] = 1, and word 40 uses rcon[9].
                                        value = sboxLookup(sbox, rotateRight(value, 8)) ^ rcon[index / 4 - 1];
                                    }
                                    enc[(index >> 2) * 4 + (index & 3)] = value
                                            ^ enc[(index - 4 >> 2) * 4 + (index - 4 & 3)];
                                    index++;
                                } catch (Exception e) {
                                    continue expansion;
                                }
                            }
                            break loading;
                        }
                    }
                    break;
                }
                // Layout read by decryptString: 0 is the S-box, 1 to 4 are the round tables, 5 is
                // the round keys and 6 is the four-word starting vector.
                keyTables =
                        new Object[] { sbox, te0, te1, te2, te3, enc,
                                new int[] { 0, 0, 0, 0 } };
                return;
            }
        }
    }

    /**
     * Decodes a string with a key stream derived from the calling class and
     * method names.
     */
    static final String decryptString(String text) {
        // The tables are built on the first call and reused by every later call.
        if (keyTables == null) {
            initTables();
        }
        final StackTraceElement[] ste = Thread.currentThread()
                .getStackTrace();
        // The seed is the hash of the class and method name at stack index 3. The same text
        // therefore decodes differently when called from another method, so moving or wrapping a
        // call site changes the result.
        final int keyX = (ste[3].getClassName() + ste[3].getMethodName()).hashCode();
        final int[] ive = (int[]) keyTables[6];
        // All four state words start as the seed XOR the matching word of the starting vector.
        int s0 = keyX ^ ive[0];
        int s1 = keyX ^ ive[1];
        int s2 = keyX ^ ive[2];
        int s3 = keyX ^ ive[3];
        final int[] enc = (int[]) keyTables[5];
        final int[] t0 = (int[]) keyTables[1];
        final int[] t1 = (int[]) keyTables[2];
        final int[] t2 = (int[]) keyTables[3];
        final int[] t3 = (int[]) keyTables[4];
        final byte[] sbox = (byte[]) keyTables[0];

        final char[] chars = text.toCharArray();
        decoding:
        for (int pass = 0; pass == 0; pass = 1) {
            int length;
            int position;
            try {
                length = chars.length;
                position = 0;
            } catch (Exception e) {
                continue;
            }
            while (true) {
                int step;
                try {
                    if (position >= length) {
                        break decoding;
                    }
                    // A new block is produced every 8 characters by encrypting the previous state.
                    // For 20 characters, blocks are made at 0, 8 and 16, each chained from the one
                    // before.
                    if (position % 8 == 0) {
                        // perform AES block processing
                        int x0 = s0 ^ enc[0];
                        int x1 = s1 ^ enc[1];
                        int x2 = s2 ^ enc[2];
                        int x3 = enc[3] ^ s3;
                        int r;
                        // Each pass runs two rounds, with r taking 4, 12, 20 and 28. The loop
                        // exits with r at 36 after eight rounds; round nine follows, and the final
                        // round uses keys at 40.
                        for (r = 4; r < 36; r += 4) {
                            int y0 = t0[x0 & 0xFF] ^ t1[x1 >> 8 & 0xFF] ^ t2[x2 >> 16 & 0xFF] ^ t3[x3 >>> 24]
                                    ^ enc[r];
                            int y1 = t0[x1 & 0xFF] ^ t1[x2 >> 8 & 0xFF] ^ t2[x3 >> 16 & 0xFF] ^ t3[x0 >>> 24]
                                    ^ enc[r + 1];
                            int y2 = t0[x2 & 0xFF] ^ t1[x3 >> 8 & 0xFF] ^ t2[x0 >> 16 & 0xFF] ^ t3[x1 >>> 24]
                                    ^ enc[r + 2];
                            int y3 = t0[x3 & 0xFF] ^ t1[x0 >> 8 & 0xFF] ^ t2[x1 >> 16 & 0xFF] ^ t3[x2 >>> 24]
                                    ^ enc[r + 3];
                            r += 4;
                            x0 = t0[y0 & 0xFF] ^ t1[y1 >> 8 & 0xFF] ^ t2[y2 >> 16 & 0xFF] ^ t3[y3 >>> 24]
                                    ^ enc[r];
                            int mixed = t0[y1 & 0xFF] ^ t1[y2 >> 8 & 0xFF] ^ t2[y3 >> 16 & 0xFF] ^ t3[y0 >>> 24];
                            x1 = enc[r + 1] ^ mixed;
                            x2 = t0[y2 & 0xFF] ^ t1[y3 >> 8 & 0xFF] ^ t2[y0 >> 16 & 0xFF] ^ t3[y1 >>> 24]
                                    ^ enc[r + 2];
                            x3 = t0[y3 & 0xFF] ^ t1[y0 >> 8 & 0xFF] ^ t2[y1 >> 16 & 0xFF] ^ t3[y2 >>> 24]
                                    ^ enc[r + 3];
                        }
                        int y0 = t0[x0 & 0xFF] ^ t1[x1 >> 8 & 0xFF] ^ t2[x2 >> 16 & 0xFF] ^ t3[x3 >>> 24]
                                ^ enc[r];
                        int y1 = t0[x1 & 0xFF] ^ t1[x2 >> 8 & 0xFF] ^ t2[x3 >> 16 & 0xFF] ^ t3[x0 >>> 24]
                                ^ enc[r + 1];
                        int y2 = t0[x2 & 0xFF] ^ t1[x3 >> 8 & 0xFF] ^ t2[x0 >> 16 & 0xFF] ^ t3[x1 >>> 24]
                                ^ enc[r + 2];
                        int y3 = t0[x3 & 0xFF] ^ t1[x0 >> 8 & 0xFF] ^ t2[x1 >> 16 & 0xFF] ^ t3[x2 >>> 24]
                                ^ enc[r + 3];

                        // last round is special
                        int last = r + 4;
                        // The final round uses S-box bytes only, with no column mixing. The top
                        // byte again needs no mask because of the 24-bit shift.
                        int sub0 = sbox[y0 & 0xFF] & 0xFF ^ (sbox[y1 >> 8 & 0xFF] & 0xFF) << 8
                                ^ (sbox[y2 >> 16 & 0xFF] & 0xFF) << 16 ^ sbox[y3 >>> 24] << 24;
                        s0 = enc[last + 0] ^ sub0;
                        int sub1 = sbox[y1 & 0xFF] & 0xFF ^ (sbox[y2 >> 8 & 0xFF] & 0xFF) << 8
                                ^ (sbox[y3 >> 16 & 0xFF] & 0xFF) << 16 ^ sbox[y0 >>> 24] << 24;
                        s1 = enc[last + 1] ^ sub1;
                        int sub2 = sbox[y2 & 0xFF] & 0xFF ^ (sbox[y3 >> 8 & 0xFF] & 0xFF) << 8
                                ^ (sbox[y0 >> 16 & 0xFF] & 0xFF) << 16 ^ sbox[y1 >>> 24] << 24;
                        s2 = enc[last + 2] ^ sub2;
                        int sub3 = sbox[y3 & 0xFF] & 0xFF ^ (sbox[y0 >> 8 & 0xFF] & 0xFF) << 8
                                ^ (sbox[y1 >> 16 & 0xFF] & 0xFF) << 16 ^ sbox[y2 >>> 24] << 24;
                        s3 = enc[last + 3] ^ sub3;
                    }
                    step = 0;
                } catch (Exception e) {
                    break;
                }
                while (true) {
                    if (step == 0) {
                        step = 3;
                        try {
                            // Each state word feeds two characters: even positions take its high
                            // 16 bits, odd positions its low 16 bits. Position 13 gives 13 % 8 =
                            // 5, the low half of s2.
                            switch (position % 8) {
                                case 0:
                                    chars[position] = (char) (s0 >> 16 ^ chars[position]);
                                    break;
                                case 1:
                                    // A compound XOR on a char narrows the int result, so only the
                                    // low 16 bits of s0 apply.
                                    chars[position] ^= s0;
                                    break;
                                case 2:
                                    chars[position] = (char) (s1 >> 16 ^ chars[position]);
                                    break;
                                case 3:
                                    chars[position] ^= s1;
                                    break;
                                case 4:
                                    chars[position] = (char) (s2 >> 16 ^ chars[position]);
                                    break;
                                case 5:
                                    chars[position] ^= s2;
                                    break;
                                case 6:
                                    chars[position] = (char) (s3 >> 16 ^ chars[position]);
                                    break;
                                case 7:
                                    chars[position] ^= s3;
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    try {
                        // The position advances whatever the switch did, so each character is
                        // visited exactly once.
                        step = position + 1;
                        position = step;
                        break;
                    } catch (Exception e) {
                    }
                }
            }
        }
        // The operation is a plain XOR with the key stream. Running the output through again from
        // the same calling method restores the input.
        return new String(chars);
    }
}
