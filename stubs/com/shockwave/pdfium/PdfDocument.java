/* Stand-in for the native PDF library's document types: an outline item of the document. */
package com.shockwave.pdfium;

public class PdfDocument {
    public static class Bookmark {
        private final String title;
        private final long pageIdx;

        public Bookmark(String title, long pageIdx) {
            this.title = title;
            this.pageIdx = pageIdx;
        }

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }
    }
}
