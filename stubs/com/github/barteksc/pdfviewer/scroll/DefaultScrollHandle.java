/* Stand-in for the PDF view library's scroll handle: nothing is drawn, so it holds no state. */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
