/*
 * Holds a single Context field and has no methods.
 */
package com.telvadex.evdict.utils;

import android.content.Context;

public class XmlMapParser {
    private Context mContext;
}
