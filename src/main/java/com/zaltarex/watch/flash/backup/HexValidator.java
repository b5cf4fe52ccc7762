/*
 * Holds the pattern, compiled once and anchored at both ends; matcher is left null here.
 */
package com.zaltarex.watch.flash.backup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks a colour typed as "#RRGGBB": a '#' and six hex digits.
 */
public class HexValidator {

    public Pattern pattern = Pattern.compile("^#[0-9a-fA-F]{6}$");
    public Matcher matcher;
}
