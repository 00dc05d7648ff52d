/* Stand-in for the PDF view library's listener: a page could not be rendered. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
