/*
 * Stand-in for the PDF view library, whose renderer is a native Android library that can't run on
 * the JVM. It draws nothing: Apache PDFBox opens the document, with its password, and gives the
 * page count and the outline; the view keeps the current page and the zoom and reports to the
 * configured listeners.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {
    private float zoom = 1f;
    private int currentPage;
    private int pageCount;
    private boolean swipeHorizontal;
    private List<PdfDocument.Bookmark> tableOfContents = new ArrayList<>();
    private OnPageChangeListener onPageChangeListener;
    private OnTapListener onTapListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri, null);
    }

    public Configurator fromFile(File file) {
        return new Configurator(null, file);
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Sets the zoom at once here; the library animates to the scale.
     */
    public void zoomWithAnimation(float scale) {
        zoom = scale;
    }

    public void resetZoomWithAnimation() {
        zoom = 1f;
    }

    /** With nothing drawn, a page's width is the view's width at zoom 1. */
    public void fitToWidth(int page) {
        zoom = 1f;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isSwipeHorizontal() {
        return swipeHorizontal;
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return tableOfContents;
    }

    public void jumpTo(int page) {
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (onPageChangeListener != null) onPageChangeListener.onPageChanged(pageCount, currentPage);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any ACTION_UP, including the end of a drag, counts as a tap here; the library reports a
        // tap only for a confirmed single tap.
        if (event.getAction() == MotionEvent.ACTION_UP && onTapListener != null) {
            onTapListener.onTap(event);
        }
        return true;
    }

    public class Configurator {
        private final Uri uri;
        private final File file;
        private String password;
        private int defaultPage;
        private boolean horizontal;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;
        private OnTapListener onTap;

        Configurator(Uri uri, File file) {
            this.uri = uri;
            this.file = file;
        }

        /**
         * This and the other setters that store nothing are ignored here, while the library
         * applies them to swiping, double tap, drawing, scrolling, spacing and antialiasing.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            return this;
        }

        public Configurator onDrawAll(OnDrawListener listener) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            return this;
        }

        public Configurator onTap(OnTapListener listener) {
            onTap = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        /** Opens the document after the current message, as the library loads in the background. */
        public void load() {
            swipeHorizontal = horizontal;
            onPageChangeListener = onPageChange;
            onTapListener = onTap;
            new Handler(Looper.getMainLooper()).post(this::open);
        }

        private void open() {
            try (PDDocument document = Loader.loadPDF(read(), password == null ? "" : password)) {
                pageCount = document.getNumberOfPages();
                tableOfContents = outline(document);
            } catch (InvalidPasswordException e) {
                report(new IOException("Password required or incorrect password", e));
                return;
            } catch (Exception e) {
                report(e);
                return;
            }
            if (onLoad != null) onLoad.loadComplete(pageCount);
            jumpTo(defaultPage);
        }

        private byte[] read() throws IOException {
            if (file != null) return Files.readAllBytes(file.toPath());
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                if (in == null) throw new IOException("Cannot open " + uri);
                return in.readAllBytes();
            }
        }

        private List<PdfDocument.Bookmark> outline(PDDocument document) throws IOException {
            List<PdfDocument.Bookmark> bookmarks = new ArrayList<>();
            PDDocumentOutline outline = document.getDocumentCatalog().getDocumentOutline();
            if (outline == null) return bookmarks;
            // Only top-level items are read, each without children, while the library's table of
            // contents also holds nested bookmarks.
            for (PDOutlineItem item : outline.children()) {
                PDPage page = item.findDestinationPage(document);
                int index = page == null ? 0 : document.getPages().indexOf(page);
                bookmarks.add(new PdfDocument.Bookmark(item.getTitle(), Math.max(index, 0)));
            }
            return bookmarks;
        }

        private void report(Exception e) {
            if (onError != null) onError.onError(e);
        }
    }
}
