/*
 * Stand-in for nuiton-i18n's I18n, whose served versions lack I18n.__ (see README): only the
 * members that this program calls. Texts come from the resource bundle "i18n" on the class path.
 */
package org.nuiton.i18n;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18n {

    private static final ResourceBundle bundle = ResourceBundle.getBundle("i18n");

    /**
     * @return the key's text, its arguments filled in, or the key itself when the bundle lacks it
     */
    public static String __(String key, Object... args) {
        String text = bundle.containsKey(key) ? bundle.getString(key) : key;
        return args.length == 0 ? text : MessageFormat.format(text, args);
    }

    /**
     * Only marks a key as one to translate.
     */
    public static String n_(String key) {
        return key;
    }
}
