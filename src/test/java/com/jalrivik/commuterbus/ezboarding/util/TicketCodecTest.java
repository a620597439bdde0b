/*
 * Checks TicketCodec.buildTicketCode against a reference encoder, and checks encodeId on two fixed
 * values.
 */
package com.jalrivik.commuterbus.ezboarding.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;
import java.math.BigInteger;

public class TicketCodecTest {
    private static final String A = "Zf-YaNg1JpKmLd2XbSTcM0qW3P8hiUwFG_oRrVjCyzDk4Ol5uQ6ExHv7AstBn9Ie";

    private static String code(String digits) {
        // Appends 1 when the binary form has an even count of ones, else 0: digits 5 (binary 101)
        // give 51.
        BigInteger n = new BigInteger(digits + (new BigInteger(digits).bitCount() % 2 == 0 ? 1 : 0));
        String s = "";
        do {
            // Takes six bits per character and prepends it, so the most significant character
            // comes first behind CBFV2.
            s = A.charAt(n.intValue() & 63) + s;
            n = n.shiftRight(6);
        } while (n.signum() > 0);
        return "CBFV2" + s;
    }

    @Test
    public void codeFollowsFieldLayoutParityAndAlphabet() {
        long user = 111111111111111111L, time = 222222222222222222L, tid = 333333333333333333L, channel = 444444444444444444L;
        String z = "000000000000000000";
        // 12.349 gives 34: cut, not rounded.
        assertEquals(code("" + tid + channel + user + time + "2012" + "34" + "04"),
                TicketCodec.buildTicketCode(user, time, tid, channel, 2, new BigDecimal("12.349")));
        // A 19-digit tid and a 2-digit time come out as 18 zeros each.
        assertEquals(code(z + channel + user + z + "1" + "1234" + "05" + "04"),
                TicketCodec.buildTicketCode(user, 12L, 1234567890123456789L, channel, 1, new BigDecimal("1234.05")));
        assertEquals("CBFV2" + A.charAt(40), TicketCodec.buildTicketCode(null, null, null, null, 0, null));
        assertEquals("1F", TicketCodec.encodeId(5L));
        assertEquals("1Y", TicketCodec.encodeId(7L));
    }
}
