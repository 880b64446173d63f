package org.telegram.passport;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Telegram Passport SDK's PassportScope (the SDK, org.telegram:passport, is not
 * served by Maven Central): the list of data types a passport request asks for.
 */
public class PassportScope {

    public final List<String> data;

    public PassportScope(String... data) {
        this.data = Collections.unmodifiableList(Arrays.asList(data));
    }
}
