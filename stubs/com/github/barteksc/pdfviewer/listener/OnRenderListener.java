/* Stand-in for the PDF view library's listener: the first pages were rendered. */
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages);
}
