/*
 * Turns a list of File objects into rows of a file browser, each showing a name and at most one of
 * three icons: PDF, other file or folder. The adapter holds the caller's list by reference and
 * changes it in place through clear and addAll, while rootDirectory's parent path picks the entry
 * shown as the parent-folder link.
 */
package pdfreader.supercoders.in.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.Objects;

import pdfreader.supercoders.in.R;

public class FileMangerAdapter extends BaseAdapter {

    List<File> fileList;

    Context context;
    File rootDirectory;

    public FileMangerAdapter(List<File> fileList, Context context, File rootDirectory) {
        this.fileList = fileList;
        this.context = context;
        this.rootDirectory = rootDirectory;
    }


    @Override
    public int getCount() {
        return fileList.size();
    }

    public void clear() {
        fileList.clear();
    }

    /**
     * Empties the held list and copies the given entries in; like clear, it does not notify
     * observers, so the view changes only after notifyDataSetChanged.
     */
    public void addAll(List<File> fileList) {
        this.fileList.clear();
        this.fileList.addAll(fileList);
    }

    @Override
    public Object getItem(int i) {
        return fileList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {


        File currentFile = fileList.get(position);
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.file_list, viewGroup, false);
            // Child views are stored as tags keyed by their own ids, so recycled rows skip
            // findViewById on later binds.
            view.setTag(R.id.filetext, view.findViewById(R.id.filetext));
            view.setTag(R.id.file_img, view.findViewById(R.id.file_img));
            view.setTag(R.id.folder_img, view.findViewById(R.id.folder_img));
            view.setTag(R.id.pdf_img, view.findViewById(R.id.pdf_img));

        }

        TextView fileName = (TextView) view.getTag(R.id.filetext);
        ImageView fileImage = (ImageView) view.getTag(R.id.file_img);
        ImageView folderImage = (ImageView) view.getTag(R.id.folder_img);
        ImageView pdfImage = (ImageView) view.getTag(R.id.pdf_img);

        fileName.setText(currentFile.getName());
        // requireNonNull throws NullPointerException when rootDirectory has no parent; otherwise
        // the entry whose path equals that parent gets the label and no icon.
        if (currentFile.getPath().equals(Objects.requireNonNull(rootDirectory.getParentFile()).getPath())) {
            fileName.setText("⬆️Parent folder");
            pdfImage.setVisibility(View.GONE);
            folderImage.setVisibility(View.GONE);
            fileImage.setVisibility(View.GONE);
        } else if (currentFile.isFile() && currentFile.getName().toLowerCase().endsWith("pdf")) {

            // The name was lowercased, so "Report.PDF" takes the PDF icon; every branch sets all
            // three icons because a recycled row keeps the visibility from its previous item.
            pdfImage.setVisibility(View.VISIBLE);
            folderImage.setVisibility(View.GONE);
            fileImage.setVisibility(View.GONE);

        } else if (currentFile.isFile()) {

            fileImage.setVisibility(View.VISIBLE);
            pdfImage.setVisibility(View.GONE);
            folderImage.setVisibility(View.GONE);

        } else {

            folderImage.setVisibility(View.VISIBLE);
            fileImage.setVisibility(View.GONE);
            pdfImage.setVisibility(View.GONE);

        }


        // Checked after the branches above, so an entry named "0" becomes Back with no icon
        // whatever its type.
        if (currentFile.getName().equalsIgnoreCase("0")) {
            fileName.setText("⬆️ Back");
            pdfImage.setVisibility(View.GONE);
            folderImage.setVisibility(View.GONE);
            fileImage.setVisibility(View.GONE);
        }

        return view;
    }


}
