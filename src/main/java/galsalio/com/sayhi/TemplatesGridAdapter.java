/*
 * Shows a grid of Bitmaps, one per cell. Each cell is inflated from R.layout.activity_template,
 * and its ImageView is cached in a Holder tag so recycled cells skip findViewById.
 */
package galsalio.com.sayhi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class TemplatesGridAdapter extends ArrayAdapter<Bitmap> {
    private Context context;
    private ArrayList<Bitmap> data = new ArrayList<>();
    private Holder holder = null;
    private static class Holder {
        ImageView imageItem;
    }

    public TemplatesGridAdapter(Context context, ArrayList<Bitmap> data) {
        super(context, R.layout.activity_template, data);
        this.context = context;
        this.data = data;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // The cast requires the Context to be an Activity and throws ClassCastException
            // otherwise.
            row = ((Activity) context).getLayoutInflater().inflate(R.layout.activity_template, parent, false);
            holder = new Holder();
            holder.imageItem = (ImageView) row.findViewById(R.id.template_image);
            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }
        // This is set outside both branches, so a recycled cell always shows the bitmap for its
        // new position.
        holder.imageItem.setImageBitmap(data.get(position));

        return row;
    }
}
