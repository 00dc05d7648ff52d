/*
 * Shows a searchable RecyclerView list of PDF entries: each FileItems becomes a file_item_row card
 * with name, path, type, size, a relative date and a PDF icon. allItems holds the full list while
 * itemList is what is displayed; the Filter swaps itemList for a name-matched subset or back to
 * allItems, and tapping a card hands its path to the ItemClickListener.
 */
package pdfreader.supercoders.in.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pdfreader.supercoders.in.R;
import pdfreader.supercoders.in.models.FileItems;
import pdfreader.supercoders.in.utils.ItemClickListener;
import pdfreader.supercoders.in.utils.StaticUtils;

public class LocalBookAdapter extends RecyclerView.Adapter<LocalBookAdapter.MyViewHolder> implements Filterable {

    private List<FileItems> itemList;
    /**
     * Never reassigned, so an empty search can always restore the complete list.
     */
    private final List<FileItems> allItems;
    ItemClickListener itemClickListener;

    /**
     * Both fields start as the same list reference; the context argument is not stored.
     */
    public LocalBookAdapter(Context applicationContext, List<FileItems> items, ItemClickListener itemClickListener) {
        this.itemList = items;
        this.allItems = items;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public LocalBookAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_item_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LocalBookAdapter.MyViewHolder holder, int position) {

        final FileItems item = itemList.get(position);
        holder.f_name.setText(item.getNames());
        holder.f_path.setText(item.getPaths());
        holder.f_type.setText(item.getTypes());
        // The listener receives the path text shown in the row, which is item.getPaths() as set
        // just above.
        holder.card_row.setOnClickListener(view -> itemClickListener.onClick(holder.f_path.getText().toString()));

        // getDates must hold epoch milliseconds as a decimal string; null throws
        // NullPointerException and non-numeric text throws NumberFormatException, stopping the
        // bind.
        long millisec = Long.parseLong(Objects.requireNonNull(item.getDates()));
        // Stays "xx" if formatting the relative time throws, so the size line is still filled.
        CharSequence timeAgo = "xx";
        try {
            timeAgo = DateUtils.getRelativeTimeSpanString(millisec);
        } catch (Exception exception) {
        }

        // Size and time are joined with a comma and four spaces, giving the size text followed by
        // ",    5 minutes ago".
        holder.f_size.setText(StaticUtils.Companion.getStringSizeLengthFile(Long.parseLong(Objects.requireNonNull(item.getSizes()))) + ",    " + timeAgo);
        holder.f_img.setImageResource(R.drawable.pdf);

    }


    @Override
    public int getItemCount() {
        // Counts the displayed, possibly filtered list rather than allItems.
        return itemList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Runs on a worker thread, so itemList is left for publishResults to replace.
                List<FileItems> resultList;
                // An empty query resets to the full list; otherwise every name is scanned, so the
                // query "Tax" keeps "my_tax_notes.pdf".
                if (charString.isEmpty()) {
                    resultList = allItems;
                } else {
                    List<FileItems> filteredList = new ArrayList<>();
                    for (FileItems row : allItems) {

                        // case-insensitive match on the file name
                        if (Objects.requireNonNull(row.getNames()).toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread; swapping the list and calling notifyDataSetChanged
                // rebinds every visible row.
                itemList = (List<FileItems>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Looks up the row's child views once when the row is inflated, so binding only sets their
     * content.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView f_name;
        public TextView f_path;
        public TextView f_size;
        public TextView f_type;
        ImageView f_img;
        LinearLayout card_row;

        public MyViewHolder(View itemView) {
            super(itemView);
            f_name = itemView.findViewById(R.id.f_name);
            f_path = itemView.findViewById(R.id.f_pth);
            f_size = itemView.findViewById(R.id.f_size);
            f_type = itemView.findViewById(R.id.f_type);
            f_img = itemView.findViewById(R.id.f_img);
            card_row = itemView.findViewById(R.id.card_row);
        }
    }


}
