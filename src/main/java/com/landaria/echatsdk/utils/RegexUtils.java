/*
 * Thin wrappers over java.util.regex that turn null input into an empty result instead of an
 * exception. Each call compiles its pattern again, so nothing is shared between calls.
 */
package com.landaria.echatsdk.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexUtils {

    private static final String REGEX_URL = "[a-zA-Z]+://[^\\s]*";

    private RegexUtils() {
    }

    public static boolean isURL(CharSequence input) {
        // Pattern.matches needs the whole input to match, so any text around a URL makes the
        // result false.
        return input != null && input.length() > 0 && Pattern.matches(REGEX_URL, input);
    }

    /** Every match of regex in input. */
    public static List<String> getMatches(String regex, CharSequence input) {
        List<String> matches = new ArrayList<>();
        if (input == null) {
            return matches;
        }
        Matcher matcher = Pattern.compile(regex).matcher(input);
        while (matcher.find()) {
            matches.add(matcher.group());
        }
        return matches;
    }

    /** For every match, the whole match followed by its groups (null for groups that took no part). */
    public static List<List<String>> getMatcheAllGroups(String regex, CharSequence input) {
        List<List<String>> result = new ArrayList<>();
        if (input == null) {
            return result;
        }
        Matcher matcher = Pattern.compile(regex).matcher(input);
        while (matcher.find()) {
            List<String> groups = new ArrayList<>();
            // Group 0 is the whole match, so each list has groupCount()+1 entries; "(a)(b)?" on
            // "a" yields ["a", "a", null].
            for (int i = 0; i <= matcher.groupCount(); i++) {
                groups.add(matcher.group(i));
            }
            result.add(groups);
        }
        return result;
    }

    public static String[] getSplits(String input, String regex) {
        if (input == null) {
            return new String[0];
        }
        // String.split drops trailing empty strings, so "a,b,," split on "," gives ["a", "b"].
        return input.split(regex);
    }
}
