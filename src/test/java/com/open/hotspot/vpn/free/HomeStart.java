package com.open.hotspot.vpn.free;

import static com.open.hotspot.vpn.free.AccountServer.await;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.open.hotspot.vpn.free.ui.activity.HomeActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as its host here runs it, not part of the test suite: HomeActivity against the
 * account server that vpnservice.url names, left to load the server list, then its screen is
 * written to target/home.png. See the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStart {

    @Test
    public void start() throws Exception {
        // Does not start AccountServer: whoever runs it must set vpnservice.url first.
        final HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Polls up to 10 s until at least one country has been loaded.
        await(() -> home.dbHelper.getUniqueCountries().size() > 0);
        View screen = home.getWindow().getDecorView();
        // createBitmap throws if the view has zero width or height; NATIVE graphics mode makes
        // draw() render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Loaded " + home.dbHelper.getUniqueCountries().size() + " countries; screen in target/home.png");
    }
}
