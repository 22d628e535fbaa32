package com.lorbeno.mobile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.lorbeno.stubserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the program under Robolectric, its host here, with the local API server: the application from the
 * manifest, the launcher activity, then MainActivity, and writes a PNG of each of its four tabs under target/.
 * Not a test: run it with {@code mvn -B test -Dtest=Launcher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void run() throws IOException {
        ApiServer server = AppDriver.startServer();
        System.out.println("API server stand-in on " + server.url());
        MainActivity main = AppDriver.start();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int tab = 0; tab < 4; tab++) {
            tabs.setCurrentTab(tab);
            AppDriver.waitFor(() -> !main.isShowingLoading());
            long settle = System.currentTimeMillis() + 1500; // images arrive from the image loader's own threads
            AppDriver.waitFor(() -> System.currentTimeMillis() > settle);
            View window = main.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(shot));
            File file = new File(dir, "tab" + (tab + 1) + "-" + tabs.getCurrentTabTag() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Tab " + (tab + 1) + ": " + file.getAbsolutePath());
        }
        server.stop();
    }
}
