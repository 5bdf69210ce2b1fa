/*
 * Reformats a string by applying a PatternType's regex and replacement text, and the replacement
 * can refer to capture groups such as $1.
 */
package br.com.lanmelio.pyxis.helper;

import br.com.lanmelio.pyxis.type.PatternType;

public abstract class PatternHelper {

    public static String format(PatternType patternType,
                                String value) {
        // Every match is replaced; a value with no match comes back unchanged, and a null value
        // throws NullPointerException.
        return value.replaceAll (patternType.getPattern (), patternType.getGroup ());
    }

}
