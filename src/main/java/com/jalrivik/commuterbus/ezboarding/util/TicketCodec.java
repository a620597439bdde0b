package com.jalrivik.commuterbus.ezboarding.util;

import org.apache.commons.lang3.StringUtils;

import java.math.BigDecimal;
import java.math.BigInteger;

public class TicketCodec {
    private static String alphabet = "Zf-YaNg1JpKmLd2XbSTcM0qW3P8hiUwFG_oRrVjCyzDk4Ol5uQ6ExHv7AstBn9Ie";

    // Returns 1 when the count of '1' digits is even, otherwise 0
    private static int binaryParity(String bitStream) {
        int sum = 0;
        int i = 0;
        while (i < StringUtils.length(bitStream)) {
            int bit = Integer.parseInt(StringUtils.substring(bitStream, i, i + 1));
            if (bit == 1) {
                sum++;
            }
            i++;
        }
        if (sum % 2 == 0) {
            return 1;
        }
        return 0;
    }

    // Milliseconds since a fixed epoch, shifted into the upper bits
    public static long timestampBits() {
        // Shifting by 22 leaves the low 22 bits zero.
        return (System.currentTimeMillis() - 1483200000931L) << 22;
    }

    public static String encodeId(Long id) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(id);
        // The parity digit goes after the decimal id, so id 5 (binary 101, two ones) becomes 51.
        buffer.append(binaryParity(new BigInteger(buffer.toString(), 10).toString(2)));
        return StringUtils.upperCase(new BigInteger(buffer.toString(), 10).toString(36));
    }

    public static String buildTicketCode(Long userId, Long timestamp, Long tid, Long channelId, int ticketCategory, BigDecimal price) {
        return prefixCode("FV2", assembleCode(userId, timestamp, tid, channelId, ticketCategory, price));
    }

    // Decimal digits: four 18-digit ids, category, amount, cents, "04" and a parity digit
    private static String assembleCode(Long userId, Long timestamp, Long tid, Long channelId, Integer ticketCategory, BigDecimal price) {
        StringBuilder buffer = new StringBuilder();
        // Field order is tid, channel, user, timestamp, unlike the parameter order; changing
        // it changes every code.
        buffer.append(formatId18(tid));
        buffer.append(formatId18(channelId));
        buffer.append(formatId18(userId));
        buffer.append(formatId18(timestamp));
        // A null category is written as 9; a category of 10 or more adds digits and shifts every
        // later field.
        buffer.append(ticketCategory != null ? ticketCategory.intValue() : 9);
        // Whole units are padded to at least three digits: 12.50 gives 012 here and 50 below,
        // while 1000 or more is not cut.
        buffer.append(leftPad(amountToString(price), "000"));
        buffer.append(formatTwoDigits(price));
        buffer.append("04");
        // Parity covers every digit written so far.
        buffer.append(binaryParity(new BigInteger(buffer.toString(), 10).toString(2)));
        // Leading zeros from an all-zero tid field vanish once the digits become a
        // BigInteger.
        return toCustomBase64(new BigInteger(buffer.toString()));
    }

    private static String prefixCode(String vendorCode, String rawCode) {
        return "CB" + vendorCode + rawCode;
    }

    private static String formatTwoDigits(BigDecimal price) {
        if (price == null) {
            return "00";
        }
        // ROUND_DOWN truncates, so only two decimal places count: a remainder of 34.5 gives
        // 34.
        int decimal = DecimalUtils.multiplyAll(price, new BigDecimal("100")).remainder(new BigDecimal("100")).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        if (decimal < 10) {
            return "0" + decimal;
        }
        return String.valueOf(decimal);
    }

    // Writes the number in base 64 using the custom alphabet
    private static String toCustomBase64(BigInteger number64) {
        StringBuilder result = new StringBuilder();
        BigInteger number = number64;
        while (true) {
            // Digits come out least significant first and are reversed at the end; 100 gives
            // indexes 1 and 36, and zero gives the single character at index 0.
            if (number.compareTo(BigInteger.valueOf(63)) <= 0) {
                break;
            }
            BigInteger rem = number.remainder(new BigInteger(String.valueOf(64)));
            result.append(alphabet.charAt(rem.intValue()));
            number = number.divide(new BigInteger(String.valueOf(64)));
        }
        result.append(alphabet.charAt(number.intValue()));
        return result.reverse().toString();
    }

    private static String formatId18(Long id) {
        // Any id whose text is not exactly 18 characters is written as 18 zeros, keeping the field
        // width fixed.
        return (id == null || id.toString().length() != 18) ? "000000000000000000" : id.toString();
    }

    private static String leftPad(String left, String right) {
        if (StringUtils.length(left) >= right.length()) {
            return left;
        }
        if (left == null) {
            left = "";
        }
        // Fills from the start of the pad string, so 5 with 000 gives 005.
        return StringUtils.substring(right, 0, right.length() - left.length()) + left;
    }

    private static String amountToString(BigDecimal amount) {
        if (amount == null) {
            return "0";
        }
        // intValue drops the fraction, so 12.99 gives 12.
        return String.valueOf(amount.intValue());
    }
}
