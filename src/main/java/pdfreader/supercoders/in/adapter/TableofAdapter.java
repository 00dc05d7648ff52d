/*
 * Supplies a ListView with bookmark titles. Count and items come straight from the constructor's
 * list, and ids are positions. Each row is a recycled or newly inflated row_item whose title view
 * shows the bookmark's title.
 */
package pdfreader.supercoders.in.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shockwave.pdfium.PdfDocument;

import java.util.List;

import pdfreader.supercoders.in.R;

/** One row per top-level bookmark of the document, in order, for the table of contents sheet. */
public class TableofAdapter extends BaseAdapter {

    List<PdfDocument.Bookmark> bookmarks;
    /**
     * The caller's list is kept, not copied, so rows follow later changes once the ListView is
     * notified; a null list fails in getCount.
     */
    Context context;

    public TableofAdapter(Context context, List<PdfDocument.Bookmark> bookmarks) {
        this.context = context;
        this.bookmarks = bookmarks;
    }

    @Override
    public int getCount() {
        return bookmarks.size();
    }

    @Override
    public Object getItem(int i) {
        return bookmarks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while letting the ListView add it itself.
            view = LayoutInflater.from(context).inflate(R.layout.row_item, viewGroup, false);
        }
        TextView title = view.findViewById(R.id.title);
        title.setText(bookmarks.get(position).getTitle());
        return view;
    }
}
