/*
 * Multiplies BigDecimal values and truncates the product to two decimal places.
 */
package com.jalrivik.commuterbus.ezboarding.util;

import java.math.BigDecimal;

/**
 * 提供精确的小数位运算
 */
public class DecimalUtils {

    /*
     * 将多个BigDecimal数相乘,并保留两位小数
     */
    public static BigDecimal multiplyAll(BigDecimal v_0, BigDecimal... v) {

        int length = v.length;
        BigDecimal v_res = new BigDecimal("0.00");

        if(v_0 != null) {
            v_res = v_res.add(v_0);
        }

        for (int i = 0; i < length; i++) {
            // A zero running product returns at once, so later factors are skipped; a null v_0
            // therefore gives 0.00 whenever any factors are passed.
            if (v_res.compareTo(new BigDecimal("0.00")) == 0) {
                return v_res;
            }

            v[i] = (v[i] == null ? new BigDecimal("0.00") : v[i]);

            v_res = v_res.multiply(v[i]);
        }

        // For example, 1.239 × 2 = 2.478, which is truncated to 2.47.
        return v_res.setScale(2, BigDecimal.ROUND_DOWN);
    }

}
