/*
 * Binds each saved image row to a list item that shows its bitmap and has share, delete and resend
 * buttons. Each getView decodes the file at the row's image_path and attaches fresh click
 * listeners that capture that row's list position and stored Position key. Delete removes the row
 * through DatabaseClass and sets db_updated in the "db_update" preferences, which RecentTexts
 * polls to reload the list. Resend saves the path under "path" in the "Login Credentials"
 * preferences.
 */
package galsalio.com.sayhi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Notif_list_Adapter extends ArrayAdapter<HashMap<String,String>> {

    private Context context;
    private ArrayList<HashMap<String,String>> data = new ArrayList<>();
    /**
     * Shared across calls; each getView reassigns it to the holder of the row being bound.
     */
    private Holder holder = null;
    private static class Holder {
        RelativeLayout ll;
        ImageView imageView,delete,share,resend;
    }
    /**
     * RecentTexts passes in its own helper, so deletes made here and the fragment's reads go
     * through the same instance.
     */
    DatabaseClass database;
    public Notif_list_Adapter(Context context, ArrayList<HashMap<String, String>> data , DatabaseClass database) {
        super(context, R.layout.notif_list_item, data);
        this.context = context;
        this.data = data;
        this.database = database;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A null convertView means a new row: inflate it, look up its views and store the holder
        // as its tag, which the else branch reads back on reuse.
        if (row == null) {
            row = ((Activity) context).getLayoutInflater().inflate(R.layout.notif_list_item, parent, false);
            holder = new Holder();
            holder.delete = (ImageView)row.findViewById(R.id.notif_item_delete);
            holder.resend = (ImageView)row.findViewById(R.id.notif_item_resend);
            holder.share = (ImageView)row.findViewById(R.id.notif_item_reshare);

            holder.imageView = (ImageView) row.findViewById(R.id.notif_item_image);
            // Entries come from DatabaseClass.getAll_texts, so the keys are "position" and
            // "image_path".
            final HashMap<String, String> item_data = data.get(position);
            final String image_path = item_data.get("image_path");

            // decodeFile returns null when the file is missing or unreadable, which leaves the
            // ImageView empty.
            Bitmap bitmap = BitmapFactory.decodeFile(image_path);
            holder.imageView.setImageBitmap(bitmap);
            Log.e("adapter uri", image_path);
            // This is the Position key, not the list index: after deletions, row 0 can have
            // Position 5, and this value is what delete_item matches.
            final int pos = Integer.valueOf(item_data.get("position"));
            holder.share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The share runs 1000 ms later on a Handler tied to the calling thread's
                    // looper, and the path is reread from data at that time.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            final String image_path = data.get(position).get("image_path");
                            Uri photoUri = Uri.fromFile(new File(image_path));
                            shareIntent.setData(photoUri);
                            shareIntent.setType("image/png");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                            // createChooser lets the user pick the receiving app, and EXTRA_STREAM
                            // carries the file Uri.
                            context.startActivity(Intent.createChooser(shareIntent, "Share Via"));
                        }
                    }, 1000);

                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    database.delete_item(pos);
                    SharedPreferences sh_Pref = context.getSharedPreferences("db_update", Context.MODE_PRIVATE);
                    SharedPreferences.Editor toEdit = sh_Pref.edit();
                    // Setting this flag makes RecentTexts' one-second poll reload the rows and
                    // install a new adapter, and that reload is what replaces the rows shown.
                    toEdit.putInt("db_updated", 1);
                    toEdit.apply();
                    notifyDataSetChanged();
                }
            });
            holder.resend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Overwrites any earlier value under "path" in the "Login Credentials" file.
                    editor.putString("path", image_path);
                    editor.apply();
                    // 1500 is passed as a custom duration in milliseconds, not as one of the
                    // LENGTH constants.
                    Snackbar.make(view,"Widget updated with this image",1500).show();
                }
            });

            row.setTag(holder);
        } else {
            // A recycled row's old listeners still capture its previous position and path, so all
            // three are replaced below with listeners bound to this position.
            holder = (Holder) row.getTag();
            final HashMap<String, String> item_data = data.get(position);
            final String image_path = item_data.get("image_path");

            Bitmap bitmap = BitmapFactory.decodeFile(image_path);
            holder.imageView.setImageBitmap(bitmap);
            Log.e("adapter uri", image_path);
            final int pos = Integer.valueOf(item_data.get("position"));
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    database.delete_item(pos);
                    SharedPreferences sh_Pref = context.getSharedPreferences("db_update", Context.MODE_PRIVATE);
                    SharedPreferences.Editor toEdit = sh_Pref.edit();
                    toEdit.putInt("db_updated", 1);
                    toEdit.apply();
                    notifyDataSetChanged();
                }
            });
            holder.resend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("path", image_path);
                    editor.apply();
                    Snackbar.make(view,"Widget updated with this image",1500).show();
                }
            });
            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            final String image_path = data.get(position).get("image_path");
                            Uri photoUri = Uri.fromFile(new File(image_path));
                            shareIntent.setData(photoUri);
                            shareIntent.setType("image/png");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                            context.startActivity(Intent.createChooser(shareIntent, "Share Via"));
                        }
                    }, 1000);
                }
            });
        }
        return row;
    }
}
