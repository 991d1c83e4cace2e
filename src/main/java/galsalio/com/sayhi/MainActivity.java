/*
 * Fills the launcher layout from three sources. Three drawable templates are decoded into bitmaps
 * for a grid adapter, and five platform typefaces go to a list adapter. A RecentTexts fragment is
 * added to the recent container on first creation only.
 */
package galsalio.com.sayhi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Launcher screen: the template grid, the font previews and the RecentTexts list of saved images.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ArrayList<Bitmap> templates = new ArrayList<>();
        // Each id is decoded to a full Bitmap at creation time, and the grid adapter keeps all of
        // them, so every added template adds its memory for as long as the screen lives.
        for (int id : new int[]{R.drawable.template_1, R.drawable.template_2, R.drawable.template_3}) {
            templates.add(BitmapFactory.decodeResource(getResources(), id));
        }
        ((GridView) findViewById(R.id.templates_grid)).setAdapter(new TemplatesGridAdapter(this, templates));

        ArrayList<Typeface> fonts = new ArrayList<>(Arrays.asList(Typeface.DEFAULT, Typeface.DEFAULT_BOLD,
                Typeface.SERIF, Typeface.SANS_SERIF, Typeface.MONOSPACE));
        ((ListView) findViewById(R.id.fonts_list)).setAdapter(new font_list_Adapter(this, fonts));

        // On recreation the FragmentManager restores the earlier RecentTexts by itself. Adding
        // another here would stack a second fragment, and so a second poll, in the same container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.recent_container, new RecentTexts()).commit();
        }
    }
}
