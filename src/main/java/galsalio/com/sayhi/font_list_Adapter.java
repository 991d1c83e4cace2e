/*
 * Lists Typefaces and renders the same sample sentence in each one so fonts can be compared side
 * by side. Rows are inflated from R.layout.textview, and their TextView is cached in a Holder tag
 * for reuse.
 */
package galsalio.com.sayhi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter that previews each Typeface on the fixed sample_text.
 */
public class font_list_Adapter extends ArrayAdapter<Typeface> {

    String sample_text ="Hello Beautiful People.";
    private Context context;
    private ArrayList<Typeface> data = new ArrayList<>();
    private Holder holder = null;
    private static class Holder {
        RelativeLayout ll;
        TextView textView;
    }
    public font_list_Adapter(Context context, ArrayList<Typeface> data) {
        // The layout given to super is not used for rendering, because getView inflates
        // R.layout.textview itself.
        super(context, R.layout.notif_list_item, data);
        this.context = context;
        this.data = data;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // The cast requires the Context to be an Activity.
            row = ((Activity) context).getLayoutInflater().inflate(R.layout.textview, parent, false);
            holder = new Holder();
            holder.textView = (TextView)row.findViewById(R.id.t1);
            holder.textView.setTypeface(data.get(position));
            holder.textView.setText(sample_text);

            row.setTag(holder);
        } else {
            // The typeface and text are reapplied because the recycled row may have shown a
            // different font.
            holder = (Holder) row.getTag();
            holder.textView.setTypeface(data.get(position));
            holder.textView.setText(sample_text);

        }
        return row;
    }
}
