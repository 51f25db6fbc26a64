/*
 * Provides u's a(a) for reader a. A reader of type h is passed to its own o(); for any other
 * reader the cached state i is rewritten from 13, 12 or 14 to 9, 8 or 10. A state of 0 is first
 * replaced by access$6800's result, and any remaining state raises IllegalStateException. The
 * static block fills the four message fragments in z before any call.
 */
package com.google.gson.jpush.c;

import com.google.gson.jpush.a.a.h;
import com.google.gson.jpush.a.u;

final class b extends u {

    /**
     * Filled in slot order 0 to 3; the exception text uses them in the order 3, 0, 2, 1.
     */
    private static final String[] z;

    static {
        String[] target = new String[4];
        String encoded = "";
        int step = -1;
        String[] strings = target;
        int index = 0;
        // step starts at -1, so the default branch fills slot 0, then steps 0, 1 and 2 fill slots
        // 1, 2 and 3; step 2 publishes the array to z and leaves the loop.
        decode: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int ready;
            if (length <= 1) {
                pos = 0;
                ready = 0;
            } else {
                pos = 0;
                ready = 1;
            }
            while (true) {
                if (ready == 0) {
                    int start = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        switch (start % 5) {
                            case 0:
                                key = 5;
                                break;
                            case 1:
                                key = 87;
                                break;
                            case 2:
                                key = 32;
                                break;
                            case 3:
                                key = 97;
                                break;
                            default:
                                key = 89;
                                break;
                        }
                        // Each character is XOR-ed with one of five keys chosen by its index
                        // modulo 5.
                        buffer[pos] = (char) (key ^ ch);
                        pos = start + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        start = pos;
                        pos = length;
                    }
                    ready = 1;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (step) {
                        case 0:
                            target[index] = value;
                            encoded = "";
                            index = 2;
                            target = strings;
                            step = 1;
                            continue decode;
                        case 1:
                            target[index] = value;
                            index = 3;
                            target = strings;
                            encoded = "";
                            step = 2;
                            continue decode;
                        case 2:
                            target[index] = value;
                            z = strings;
                            break decode;
                        default:
                            target[index] = value;
                            encoded = "";
                            index = 1;
                            target = strings;
                            step = 0;
                            continue decode;
                    }
                }
                ready = 0;
            }
        }
    }

    @Override
    public final void a(a reader) {
        // Readers of type h handle the call in o(), and i is left untouched.
        if (reader instanceof h) {
            ((h) reader).o();
            return;
        }
        int peeked = reader.i;
        if (peeked == 0) {
            peeked = a.access$6800(reader);
        }
        // Each accepted state maps to a fixed replacement, and the method returns right after
        // storing it.
        if (peeked == 13) {
            reader.i = 9;
            return;
        }
        if (peeked == 12) {
            reader.i = 8;
            return;
        }
        if (peeked == 14) {
            reader.i = 10;
            return;
        }
        // The message interleaves z[3], reader.f(), z[0], access$6900, z[2], reader.u(), z[1] and
        // reader.q().
        throw new IllegalStateException(new StringBuilder(z[3]).append(reader.f()).append(z[0]).append(a.access$6900(reader)).append(z[2]).append(reader.u()).append(z[1]).append(reader.q()).toString());
    }

}
