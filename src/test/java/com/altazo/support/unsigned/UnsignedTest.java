/*
 * Checks the unsigned byte, short and int types made through Unsigned's factories. It covers
 * parsing from strings and from signed primitives, conversion to int, long and BigInteger,
 * comparison and arithmetic. A null string gives null, and any value outside a type's range throws
 * NumberFormatException.
 */
package com.altazo.support.unsigned;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;

import org.junit.Test;

public class UnsignedTest {

    @Test
    public void makesComparesAndConvertsValues() {
        UByte b = Unsigned.ubyte("200");
        UShort s = Unsigned.ushort(40000);
        // 3000000000 exceeds Integer.MAX_VALUE, so it is passed as a long, and longValue and
        // toBigInteger must return it unchanged.
        UInteger i = Unsigned.uint(3000000000L);

        assertEquals(200, b.intValue());
        assertEquals(new BigInteger("40000"), s.toBigInteger());
        assertEquals(new BigInteger("3000000000"), i.toBigInteger());
        assertEquals(3000000000L, i.longValue());
        assertTrue(Unsigned.ushort(1).compareTo(s) < 0);
        assertTrue(i.compareTo(Unsigned.uint("2999999999")) > 0);
        assertEquals(Unsigned.ubyte(201), b.add(1));
        assertEquals(Unsigned.uint(0), i.subtract(i));
        assertNull(Unsigned.ubyte((String) null));
        assertNull(Unsigned.uint((String) null));
        assertNull(Unsigned.ushort((String) null));
    }

    @Test
    public void readsNegativeBytesAndShortsAsUnsigned() {
        // The byte -1 has all eight bits set and reads as 255 unsigned; the short -1 likewise
        // gives 65535.
        assertEquals(255, Unsigned.ubyte((byte) -1).intValue());
        assertEquals(65535, Unsigned.ushort((short) -1).intValue());
    }

    @Test
    public void refusesValuesOutOfRange() {
        Runnable[] outOfRange = {
                () -> Unsigned.ubyte(256),
                () -> Unsigned.ubyte((short) -1),
                () -> Unsigned.ubyte("-1"),
                () -> Unsigned.ushort(65536),
                () -> Unsigned.ushort("-1"),
                () -> Unsigned.uint(-1),
                () -> Unsigned.uint("4294967296"),
                () -> Unsigned.ubyte("x"),
                () -> UByte.MAX.add(1),
                () -> UShort.MIN.subtract(1),
                () -> UInteger.MAX.add(UInteger.valueOf(1)),
        };
        // Each case must throw NumberFormatException: a normal return reaches fail, and any other
        // exception escapes the catch and fails the test.
        for (Runnable r : outOfRange) {
            try {
                r.run();
                fail("accepted a value out of range");
            } catch (NumberFormatException expected) {
                // refused
            }
        }
    }
}
