/*
 * Drives the entrepreneur tab end to end through the test host: it registers or logs in a user,
 * opens the tab, publishes a product by answering the app's pick intent with a generated PNG, and
 * then checks the list, the picture in the list and the product's page. The picture helper makes
 * the input file, and firstPicture reads back what the first row shows. Together they let a test
 * tell the red picture it uploaded from anything else on screen.
 */
package com.renvelia.android.human.jhuman;

import static com.renvelia.android.human.jhuman.DirectoryTest.call;
import static com.renvelia.android.human.jhuman.DirectoryTest.page;
import static com.renvelia.android.human.jhuman.DirectoryTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

import com.renvelia.android.human.jhuman.activity.WebDetailActivity_;

/** The 创业者 tab: the entrepreneur's own products, 发布产品 with a picture, a product's page. */
public class EntrepreneurTabTest extends AppTest {

    /** A picture file in the phone's storage: one colour, or nothing in it. */
    private File picture(int color, boolean empty) throws Exception {
        // A fresh temporary file for each call, marked for deletion when the JVM exits, so
        // generated pictures do not pile up between runs.
        File file = File.createTempFile("product", ".png");
        file.deleteOnExit();
        // The bitmap is 60 by 40 and filled with a single colour, so any pixel of the decoded
        // picture, the centre included, equals that colour.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // When empty is true the stream is opened and closed without writing anything, which
            // leaves a zero-byte file. The second test uploads such a file to get a refusal.
            if (!empty) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file;
    }

    private Integer firstPicture() {
        ListView list = (ListView) host.find("lv_entre");
        // Yields null while the list is missing, not yet laid out or has no rows, so a caller
        // polling with host.until just tries again rather than failing on a missing child.
        ImageView image = list == null || list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.img_goods);
        // Also null while the row still has a placeholder or no drawable at all, because only a
        // BitmapDrawable can be sampled.
        if (image == null || !(image.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Samples the centre pixel. For a picture shown at 60 by 40 that is (30, 20), which stays
        // clear of any edge effects from scaling.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void newEntrepreneurPublishesAProductWithAPictureAndOpensIt() throws Exception {
        // Registers a fresh type=2 account on the server before the app starts, so this user's
        // product list begins empty.
        call("http://api.example/user/regUserInfo.html", "type=2&pwd=123456&phone=13700000009&name=xinchuang");
        host.main();
        host.login("rb_cy", "13700000009", "123456");
        host.click("rb_cy");
        // Waits for the adapter rather than for rows, because an empty list never gets a row to
        // wait for.
        assertTrue(host.until(() -> host.find("lv_entre") != null && ((ListView) host.find("lv_entre")).getAdapter() != null));
        assertEquals("创业者", host.text("title"));
        assertTrue(rows(host, "lv_entre").isEmpty());
        host.click("right_action");
        assertTrue(host.until(() -> host.pending != null));
        assertEquals(Intent.ACTION_PICK, host.pending.getAction());
        host.onlyTls(); // the upload and the list travel over TLS
        host.pick(picture(Color.RED, false));
        // One row means the upload went through and the list was fetched again with the new
        // product.
        assertTrue(host.until(() -> rows(host, "lv_entre").size() == 1));
        host.offline(false);
        host.pull("ptr_layout"); // its picture comes over plain HTTP
        assertEquals("产品1", rows(host, "lv_entre").get(0));
        // The colour is boxed so that equals can compare it with the null that firstPicture
        // returns until the picture arrives. A null gives false, so until keeps polling.
        assertTrue(host.until(() -> Integer.valueOf(Color.RED).equals(firstPicture())));
        host.item("lv_entre", 0, false);
        assertTrue(host.until(() -> host.top() instanceof WebDetailActivity_));
        assertEquals("产品1", host.text("title"));
        assertTrue(page(host).contains("<h2>产品1</h2>"));
    }

    @Test
    public void aPictureTheServerRefusesShowsItsMessageAndKeepsTheList() throws Exception {
        host.main();
        host.login("rb_cy", "13700000002", "123456");
        host.click("rb_cy");
        assertTrue(host.until(() -> rows(host, "lv_entre").size() == 4));
        assertEquals("农家土蜂蜜|纯天然土蜂蜜，500克装", rows(host, "lv_entre").get(0));
        host.click("right_action");
        host.until(() -> host.pending != null);
        // The zero-byte picture, which the server refuses.
        host.pick(picture(Color.BLUE, true));
        assertTrue(host.until(() -> "请选择产品图片".equals(toast())));
        // After the refusal the four seeded products are still listed, so a failed upload leaves
        // the list untouched.
        assertEquals(4, rows(host, "lv_entre").size());
    }
}
