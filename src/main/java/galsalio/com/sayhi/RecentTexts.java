/*
 * Shows the saved images from DatabaseClass in a list, with a background image and text that are
 * hidden while rows exist. A Runnable on a Handler created in onCreateView checks the "db_update"
 * preferences every second. When db_updated is nonzero, it reloads all rows, toggles the
 * background, installs a new Notif_list_Adapter and clears the flag. The adapter's delete button
 * sets that flag, so deletions reach the screen within about a second, and onDestroyView stops the
 * polling.
 */
package galsalio.com.sayhi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class RecentTexts extends Fragment {
    /**
     * This helper is handed to every adapter, so the adapter's deletes and these reads share one
     * instance.
     */
    DatabaseClass database;
    ArrayList<HashMap<String, String>> notifications_list;
    ListView list_of_notifs;
    Notif_list_Adapter adapter;
    Handler m_Handler;
     Runnable mRunnable;
    SharedPreferences sh_Pref;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        final View root=inflater.inflate(R.layout.recent_texts, container, false);
        database = new DatabaseClass(getActivity());
        notifications_list = database.getAll_texts();

        adapter = new Notif_list_Adapter(getActivity(),notifications_list,database);
        list_of_notifs = (ListView)root.findViewById(R.id.list_notifs);

        final   ImageView bg = (ImageView)root.findViewById(R.id.bg_image);
        final TextView bgtext = (TextView)root.findViewById(R.id.bg_text);
        // With no rows, the placeholder keeps the visibility its layout gives it.
        if(notifications_list.size()>0) {
            bg.setVisibility(View.INVISIBLE);
            bgtext.setVisibility(View.INVISIBLE);
        }
        sh_Pref = getActivity().getSharedPreferences("db_update", Context.MODE_PRIVATE);

        list_of_notifs.setAdapter(adapter);
        m_Handler = new Handler();

        mRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    // The default is 0 when the flag was never written, so a pass with no update
                    // does nothing.
                    int any_update = sh_Pref.getInt("db_updated", 0);
                    if(any_update!=0) {
                        notifications_list = database.getAll_texts();
                        if(notifications_list.size()>0) {
                            bg.setVisibility(View.INVISIBLE);
                            bgtext.setVisibility(View.INVISIBLE);
                        } else {
                            bg.setVisibility(View.VISIBLE);
                            bgtext.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is built because the old one still holds the previous list
                        // object that notifications_list no longer points to.
                        adapter = new Notif_list_Adapter(getActivity(),notifications_list,database);
                        list_of_notifs.setAdapter(adapter);
                        SharedPreferences.Editor toEdit = sh_Pref.edit();
                        // Resetting the flag makes the reload run once per update rather than
                        // every second.
                        toEdit.putInt("db_updated",0);
                        toEdit.apply();

                    }
                } catch (Exception e) {
                    // Any failure is printed and swallowed, so the rescheduling below still
                    // happens.
                    e.printStackTrace();
                }
                //Call this Runnable again just like recursion
                m_Handler.postDelayed(mRunnable, 1000);
            }
        };
       // Runs once at once, then keeps rescheduling itself on m_Handler every second until
       // onDestroyView removes it.
       mRunnable.run();
        return root;

    }
    @Override
    public void onDestroyView() {
        // Without this, the Runnable would keep firing after the view is destroyed and touch views
        // that are no longer shown.
        m_Handler.removeCallbacks(mRunnable);
        super.onDestroyView();
    }
}
