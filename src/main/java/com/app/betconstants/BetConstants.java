package com.app.betconstants;

import com.rest.WebRequestConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * Number tables for the bet screens. All numbers are strings. A patti is three digits written in
 * ascending order with 0 counted as the highest digit (190, 550, 100); its ank is the last digit of
 * its digit sum. The cut of a digit d is (d + 5) % 10.
 */
public class BetConstants {

    private ArrayList<String> data;

    public BetConstants() {
    }

    /**
     * JODI: 00 to 99. RED JODI: the 20 jodis whose digits are equal or cuts of each other.
     * S. P. / D. P. / T. P. PANEL: the 120 / 90 / 10 pattis with three / two / one different
     * digits. Any other type leaves getData() null. JODI, S. P. and D. P. fill a ten-column grid
     * under the header 1 to 9, 0, so each column holds the jodis ending in its digit, or the
     * pattis of its ank.
     */
    public BetConstants(String type) {
        if (WebRequestConstants.GAME_JODI.equals(type)) {
            data = underHeader(jodis(false), false);
        } else if (WebRequestConstants.GAME_RED_JODI.equals(type)) {
            data = jodis(true);
        } else if (WebRequestConstants.GAME_SINGLE_PANA.equals(type)) {
            data = underHeader(pattis(3, -1), true);
        } else if (WebRequestConstants.GAME_DOUBLE_PANA.equals(type)) {
            data = underHeader(pattis(2, -1), true);
        } else if (WebRequestConstants.GAME_TRIPPLE_PANA.equals(type)) {
            data = pattis(1, -1);
        }
    }

    /**
     * SASP / SADP: the 12 single / 9 double pattis whose ank is the given digit. CYCLE: the 10
     * pattis made of the jodi's two digits and one more digit, taken as 1 to 9 and then 0. A
     * number that is not one digit (SASP, SADP) or two digits (CYCLE) leaves getData() null.
     */
    public BetConstants(String type, String number) {
        if (WebRequestConstants.GAME_SINGLE_ANK_SP_PANEL.equals(type) && isDigits(number, 1)) {
            data = pattis(3, number.charAt(0) - '0');
        } else if (WebRequestConstants.GAME_SINGLE_ANK_DP_PANEL.equals(type) && isDigits(number, 1)) {
            data = pattis(2, number.charAt(0) - '0');
        } else if (WebRequestConstants.GAME_CYCLE.equals(type) && isDigits(number, 2)) {
            data = new ArrayList<>();
            for (int i = 1; i <= 10; i++) {
                data.add(patti(number.charAt(0) - '0', number.charAt(1) - '0', i % 10));
            }
        }
    }

    public ArrayList<String> getData() {
        return data;
    }

    /**
     * The jodis made by keeping or cutting each digit, then the same for the reversed jodi, e.g.
     * 12 gives 12, 17, 62, 67, 21, 26, 71, 76. Empty unless the number is two digits.
     */
    public ArrayList<String> getFamilyJodi(String jodi) {
        LinkedHashSet<String> family = new LinkedHashSet<>();
        if (isDigits(jodi, 2)) {
            int a = jodi.charAt(0) - '0';
            int b = jodi.charAt(1) - '0';
            for (int i = 0; i < 4; i++) {
                family.add("" + pick(a, i & 2) + pick(b, i & 1));
            }
            for (int i = 0; i < 4; i++) {
                family.add("" + pick(b, i & 2) + pick(a, i & 1));
            }
        }
        return new ArrayList<>(family);
    }

    /**
     * The red jodi itself, then the other jodis of its pair of digits, e.g. 05 gives 05, 00, 50, 55.
     * Empty unless the number is a red jodi.
     */
    public ArrayList<String> getRedFamilyJodi(String jodi) {
        LinkedHashSet<String> family = new LinkedHashSet<>();
        if (isDigits(jodi, 2)) {
            int low = (jodi.charAt(0) - '0') % 5;
            if (low == (jodi.charAt(1) - '0') % 5) {
                family.add(jodi);
                for (int i = 0; i < 4; i++) {
                    family.add("" + pick(low, i & 2) + pick(low, i & 1));
                }
            }
        }
        return new ArrayList<>(family);
    }

    /**
     * The pattis made by keeping or cutting each digit, written in patti order, e.g. 123 gives
     * 123, 128, 137, 178, 236, 268, 367, 678. Empty unless the number is a patti.
     */
    public ArrayList<String> getFamilyPanel(String number) {
        LinkedHashSet<String> family = new LinkedHashSet<>();
        if (isPatti(number)) {
            int a = number.charAt(0) - '0';
            int b = number.charAt(1) - '0';
            int c = number.charAt(2) - '0';
            for (int i = 0; i < 8; i++) {
                family.add(patti(pick(a, i & 4), pick(b, i & 2), pick(c, i & 1)));
            }
        }
        return new ArrayList<>(family);
    }

    private static ArrayList<String> jodis(boolean redOnly) {
        ArrayList<String> jodis = new ArrayList<>();
        for (int a = 0; a < 10; a++) {
            for (int b = 0; b < 10; b++) {
                if (!redOnly || a % 5 == b % 5) {
                    jodis.add("" + a + b);
                }
            }
        }
        return jodis;
    }

    /** All pattis, ascending, with the given count of different digits and, unless -1, ank. */
    private static ArrayList<String> pattis(int differentDigits, int ank) {
        ArrayList<String> pattis = new ArrayList<>();
        for (int n = 0; n < 1000; n++) {
            int a = n / 100;
            int b = n / 10 % 10;
            int c = n % 10;
            int different = a == b && b == c ? 1 : (a == b || b == c || a == c ? 2 : 3);
            if (isPatti("" + a + b + c) && different == differentDigits
                    && (ank == -1 || (a + b + c) % 10 == ank)) {
                pattis.add("" + a + b + c);
            }
        }
        return pattis;
    }

    /**
     * Orders numbers row by row for ten columns headed 1 to 9, 0: column c holds, in their order,
     * the numbers whose last digit (or ank) is (c + 1) % 10. Every column has as many numbers.
     */
    private static ArrayList<String> underHeader(ArrayList<String> numbers, boolean byAnk) {
        ArrayList<ArrayList<String>> columns = new ArrayList<>();
        for (int c = 0; c < 10; c++) {
            columns.add(new ArrayList<>());
        }
        for (String number : numbers) {
            int digit = 0;
            for (char d : (byAnk ? number : number.substring(number.length() - 1)).toCharArray()) {
                digit += d - '0';
            }
            columns.get((digit + 9) % 10).add(number);
        }
        ArrayList<String> grid = new ArrayList<>();
        for (int row = 0; row < columns.get(0).size(); row++) {
            for (ArrayList<String> column : columns) {
                grid.add(column.get(row));
            }
        }
        return grid;
    }

    /** Writes three digits in patti order: ascending, with 0 counted as the highest digit. */
    private static String patti(int a, int b, int c) {
        int[] ranks = {a == 0 ? 10 : a, b == 0 ? 10 : b, c == 0 ? 10 : c};
        Arrays.sort(ranks);
        return "" + ranks[0] % 10 + ranks[1] % 10 + ranks[2] % 10;
    }

    private static boolean isPatti(String number) {
        return isDigits(number, 3)
                && number.equals(patti(number.charAt(0) - '0', number.charAt(1) - '0', number.charAt(2) - '0'));
    }

    /** The digit itself when cut is 0, else its cut. */
    private static int pick(int digit, int cut) {
        return cut == 0 ? digit : (digit + 5) % 10;
    }

    private static boolean isDigits(String number, int length) {
        return number != null && number.matches("[0-9]{" + length + "}");
    }
}
