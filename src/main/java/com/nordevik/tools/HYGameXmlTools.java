/*
 * Reads a single configuration value from an XML file bundled in the app's assets.
 */
package com.nordevik.tools;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class HYGameXmlTools {

    // The text of the element tag in the assets file fileName; null when either is missing.
    public static String readXmlMsg(Context context, String fileName, String tag) {
        // try-with-resources closes the asset stream on every exit, including the early return of
        // a match.
        try (InputStream in = context.getAssets().open(fileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                // Only the first element named tag is read; later duplicates are ignored.
                if (type == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
                    // nextText throws if the element holds child tags. The catch turns that into
                    // null, as it does a missing file, malformed XML or a null tag.
                    return parser.nextText().trim();
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
