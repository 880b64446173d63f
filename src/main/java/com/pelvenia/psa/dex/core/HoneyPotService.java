/*
 * Process-wide static list of strings: addSign appends, getAll copies them into an array in
 * insertion order, duplicates kept.
 */
package com.pelvenia.psa.dex.core;

import java.util.ArrayList;
import java.util.List;

public class HoneyPotService {

    private static List<String> signs = new ArrayList<>();

    public static void addSign(String data) {
        signs.add(data);
    }

    public static String[] getAll() {
        return signs.toArray(new String[signs.size()]);
    }

}
