/* Stand-in for the PDF view library's listener: the pages scrolled. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
