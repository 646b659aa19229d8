package com.solmelia.wifimaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start example: launches MainActivity as the launcher does, prints the header and the
 * drawer's titles, and saves the screen to target/screen.png.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("Header: " + MainActivity.Header.getText());
        ListView drawer = (ListView) activity.findViewById(R.id.nav_list);
        for (int i = 0; i < drawer.getCount(); i++) {
            System.out.println("Drawer: " + ((NavItem) drawer.getItemAtPosition(i)).getTitle());
        }
        save(activity.getWindow().getDecorView(), "target/screen.png");
    }

    /** Draws a window's view into a PNG file. */
    static void save(View view, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
