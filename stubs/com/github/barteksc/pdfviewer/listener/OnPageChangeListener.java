/* Stand-in for the PDF view library's listener: the current page changed. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int pageCount, int page);
}
