/*
 * Tests ColorUtil.colorize: & codes become § codes, #rrggbb becomes the §x sequence with one § per
 * hex digit, tags become format codes closed by §r, and a gradient colours each character from the
 * first colour to the last.
 */
package com.norderia.backpacks;

import static com.norderia.backpacks.ColorUtil.colorize;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ColorUtilTest {
    @Test
    void ampersandCodes() {
        assertEquals("\u00a7aGreen \u00a7lbold", colorize("&aGreen &lbold"));
    }

    @Test
    void hexBecomesTheXSequence() {
        assertEquals("\u00a7x\u00a7f\u00a7f\u00a75\u00a75\u00a70\u00a70Orange", colorize("#ff5500Orange"));
    }

    @Test
    void tagsBecomeFormatCodes() {
        assertEquals("\u00a7lA\u00a7r \u00a7oB\u00a7r \u00a7nC\u00a7r \u00a7mD\u00a7r \u00a7kE\u00a7r",
                colorize("<bold>A</bold> <italic>B</italic> <underline>C</underline>"
                        + " <strikethrough>D</strikethrough> <obfuscated>E</obfuscated>"));
    }

    @Test
    void gradientRunsFromFirstToLastColourAndKeepsItsTag() {
        // B is the midpoint: ff fades to 7f and 00 rises to 7f, giving #7f007f, and each letter
        // keeps its §l.
        assertEquals("\u00a7x\u00a7f\u00a7f\u00a70\u00a70\u00a70\u00a70\u00a7lA"
                + "\u00a7x\u00a77\u00a7f\u00a70\u00a70\u00a77\u00a7f\u00a7lB"
                + "\u00a7x\u00a70\u00a70\u00a70\u00a70\u00a7f\u00a7f\u00a7lC",
                colorize("<gradient:#ff0000:#0000ff><bold>ABC</bold></gradient>"));
    }

    @Test
    void nullGivesEmpty() {
        assertEquals("", colorize(null));
    }
}
