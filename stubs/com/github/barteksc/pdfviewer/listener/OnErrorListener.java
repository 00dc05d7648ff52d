/* Stand-in for the PDF view library's listener: the document could not be loaded. */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
