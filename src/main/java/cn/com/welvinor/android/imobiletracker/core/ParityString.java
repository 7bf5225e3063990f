/*
 * Holds a 32-character string split into its characters at even and at odd positions. Each
 * constructor fills all three fields in one of three ways: it draws random characters, splits a
 * given string, or interleaves two given halves. Inputs that cannot be used, an empty string or a
 * half shorter than 16, fall back to generate. combined is public, while the two halves are
 * package-visible.
 */
package cn.com.welvinor.android.imobiletracker.core;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Random;

import kotlin.text.StringsKt;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import org.jetbrains.annotations.NotNull;

/**
 * A 32-character string together with its characters at even and at odd positions.
 */
public final class ParityString {
    /**
     * Sixty-five characters: ten digits, both letter cases and "+/=".
     */
    private final String alphabet = "1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ+/=";
    @NotNull String evenChars = "";
    @NotNull String oddChars = "";
    public @NotNull String combined = "";

    private final void generate() {
        // SecureRandom picks each character independently, so a character may repeat.
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        StringBuffer sbEven = new StringBuffer();
        StringBuffer sbOdd = new StringBuffer();

        IntRange range = new IntRange(0, 31);
        Iterator iterator = range.iterator();

        while (iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            char ch = this.alphabet.charAt(random.nextInt(this.alphabet.length()));
            // Index 0 counts as even, so positions 0, 2, ..., 30 give evenChars and 1, 3, ..., 31
            // give oddChars, 16 each.
            if (index % 2 != 1) {
                sbEven.append(ch);
            } else {
                sbOdd.append(ch);
            }
            sb.append(ch);
        }

        this.evenChars = sbEven.toString();
        this.oddChars = sbOdd.toString();
        this.combined = sb.toString();
    }


    public ParityString() {
        generate();
    }

    public ParityString(@NotNull String input) {
        // Any non-empty input is accepted as is, so its length need not be 32 and the halves
        // differ by at most one character.
        if (input.length() > 0) {
            StringBuffer sbEven = new StringBuffer();
            StringBuffer sbOdd = new StringBuffer();

            Iterator iterator = StringsKt.getIndices(input).iterator();

            while (iterator.hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
                char ch = input.charAt(index);
                if (index % 2 != 1) {
                    sbEven.append(ch);
                } else {
                    sbOdd.append(ch);
                }
            }

            this.combined = input;
            this.evenChars = sbEven.toString();
            this.oddChars = sbOdd.toString();
        }
        else {
            generate();
        }
    }

    // Interleaves the two parts, starting with evenPart; falls back to a random value if either is too short.
    public ParityString(@NotNull String evenPart, @NotNull String oddPart) {
        // Only the first 16 characters of each part are used; extra characters are ignored.
        if (evenPart.length() >= 16 && oddPart.length() >= 16) {
            StringBuffer sbCombined = new StringBuffer();
            StringBuffer sbEven = new StringBuffer();
            StringBuffer sbOdd = new StringBuffer();
            int oddIndex = 0;
            int evenIndex = 0;
            IntRange range = new IntRange(0, 31);
            Iterator iterator = range.iterator();

            while (iterator.hasNext()) {
                int i = ((IntIterator) iterator).nextInt();
                // Example: evenPart "ACE..." and oddPart "BDF..." give combined "ABCDEF...", with
                // evenPart's character first at each pair.
                if (i % 2 == 1) {
                    char ch = oddPart.charAt(oddIndex++);
                    sbOdd.append(ch);
                    sbCombined.append(ch);
                } else {
                    char ch = evenPart.charAt(evenIndex++);
                    sbEven.append(ch);
                    sbCombined.append(ch);
                }
            }

            this.evenChars = sbEven.toString();
            this.oddChars = sbOdd.toString();
            this.combined = sbCombined.toString();
        }
        else {
            generate();
        }
    }

}
