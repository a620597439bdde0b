/*
 * Checks that multiplyAll multiplies its arguments and truncates toward zero at two decimals, with
 * a null argument giving 0.00.
 */
package com.jalrivik.commuterbus.ezboarding.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;

public class DecimalUtilsTest {
    private static BigDecimal b(String s) {
        return s == null ? null : new BigDecimal(s);
    }

    @Test
    public void multiplyAllTruncatesToTwoPlaces() {
        // 1.239 × 2 = 2.478 becomes 2.47, so the digit is dropped, not rounded; -2.478 becomes
        // -2.47, toward zero; 1.5³ = 3.375 becomes 3.37.
        assertEquals(b("2.47"), DecimalUtils.multiplyAll(b("1.239"), b("2")));
        assertEquals(b("-2.47"), DecimalUtils.multiplyAll(b("-1.239"), b("2")));
        assertEquals(b("3.37"), DecimalUtils.multiplyAll(b("1.5"), b("1.5"), b("1.5")));
        // BigDecimal.equals compares scale, so the result must be 0.00 exactly, not 0.
        assertEquals(b("0.00"), DecimalUtils.multiplyAll(null, b("5")));
        assertEquals(b("0.00"), DecimalUtils.multiplyAll(b("3"), (BigDecimal) null));
    }
}
