/*
 * Covers the job seeker account under the rb_qz tab. It fills in and saves the profile, picks a
 * head picture from the gallery or takes one with the camera and has it cropped, checks the rules
 * that refuse a save, logs in with a password containing URL-special characters, and counts
 * Volley's network threads. Picture and crop intents are answered with a file from picture().
 * Saved data is checked by reading the profile back from the server through profile() and field().
 */
package com.renvelia.android.human.jhuman;

import static com.renvelia.android.human.jhuman.DirectoryTest.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.volley.NetworkDispatcher;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The job seeker's tab (求职者): the profile, its head picture, and saving both. */
public class JobSeekerTest extends AppTest {
    /**
     * The crop action the app must send after a picture is picked or taken.
     */
    private static final String CROP = "com.android.camera.action.CROP";

    @Test
    public void fillInTheProfilePickAndCropAHeadPictureAndSave() throws Exception {
        openTab();
        host.text("ed_job_name", "孙强");
        host.text("ed_job_age", "26");
        host.text("ed_job_phone", "13700000001");
        host.text("ed_job_code", "500222199001011234");
        host.text("ed_job_xx", "綦江区文龙街道1号");
        host.click("tv_girl");
        host.click("rel_type");
        host.run(100);
        // Row 2 of the job-type list is the type that the next line expects.
        host.item("lv_job_yx", 2, false);
        assertEquals("财务/会计", host.text("tv_qz_type"));
        // Ticks the agreement, without which the save is refused.
        host.click("img_info_on");
        host.click("userImage");
        host.view("上传图片");
        host.click("相册");
        host.run(100);
        // The gallery pick is answered with the file, and the app then asks to crop that very
        // file, which is answered with the same file again.
        assertEquals(Intent.ACTION_PICK, host.pending.getAction());
        File picture = picture();
        host.pick(picture);
        host.run(100);
        assertEquals(CROP, host.pending.getAction());
        assertEquals(Uri.fromFile(picture), host.pending.getData());
        host.pick(picture);
        host.run(100);
        // 64 is the width of the generated picture, so the cropped picture is shown at full size.
        assertEquals(64, ((BitmapDrawable) ((ImageView) host.view("userImage")).getDrawable()).getBitmap().getWidth());
        // Exactly one file named IMG_ plus 14 digits plus .jpg must be saved to external storage.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.matches("IMG_\\d{14}\\.jpg"));
        assertEquals(1, saved.length);
        host.onlyTls(); // the profile must travel over TLS
        host.click("right_action");
        assertTrue(host.until(() -> "保存成功".equals(toast())));
        host.offline(false);
        JsonObject profile = profile();
        // jt03 is the id stored for the job type picked in the list.
        assertEquals("孙强 女 26 13700000001 jt03 财务/会计", String.join(" ", field(profile, "udName"), field(profile, "udSex"),
                field(profile, "udAger"), field(profile, "udTel"), field(profile, "udQiuzhiTypeId"), field(profile, "udJobName")));
        // The uploaded head picture must be byte-for-byte the file that was saved locally.
        assertArrayEquals(Files.readAllBytes(saved[0].toPath()), TrainingTest.fetch(field(profile, "udLog")));
        host.run(300);
        // The ID number and the street address typed into the form must never appear in the log.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("500222199001011234") || log.msg.contains("綦江区文龙街道1号")));
    }

    @Test
    public void aPasswordWithASpaceAndAnAmpersandLogsIn() throws Exception {
        // The password is percent-encoded for the registration form: %26 is an ampersand and %20
        // is a space, so the login below types them raw.
        call("http://api.example/user/regUserInfo.html", "type=1&pwd=ab%26cd%2012&phone=13700000008&name=kongge");
        host.main();
        host.login("rb_qz", "13700000008", "ab&cd 12");
        assertTrue(App.isLogin);
        assertEquals("kongge", App.userName);
    }

    @Test
    public void theAppsRequestsShareOneQueue() throws Exception {
        openTab();
        // one queue: Volley's four network threads, however many requests went out
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }

    @Test
    public void saveIsRefusedWithoutAgreementAgeOrPicture() throws Exception {
        openTab();
        // The checks run in this order: agreement, then age, then head picture. Clicking
        // img_info_on a second time unticks the agreement again.
        host.click("right_action");
        assertEquals("请同意责任描述", toast());
        host.click("img_info_on");
        host.click("right_action");
        assertEquals("年龄不能为空！", toast());
        host.text("ed_job_age", "26");
        host.click("right_action");
        assertEquals("请选择头像！", toast());
        host.click("img_info_on");
        host.click("right_action");
        assertEquals("请同意责任描述", toast());
        host.run(300);
        // None of the refused saves reached the server, so the stored time is unchanged.
        assertEquals("2017-07-25 09:00:00", field(profile(), "udDtaeTime"));
    }

    @Test
    public void aHeadPictureTakenWithTheCameraIsCroppedAndShown() throws Exception {
        openTab();
        host.click("userImage");
        host.click("拍照");
        host.run(100);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, host.pending.getAction());
        // The camera is told where to write its photo, and the crop request must point at that
        // same Uri.
        Uri photo = host.pending.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        host.pick(picture());
        host.run(100);
        assertEquals(CROP, host.pending.getAction());
        assertEquals(photo, host.pending.getData());
        host.pick(picture());
        host.run(100);
        assertTrue(((ImageView) host.view("userImage")).getDrawable() instanceof BitmapDrawable);
    }

    private void openTab() throws Exception {
        host.main();
        host.login("rb_qz", "13700000001", "123456");
        host.click("rb_qz");
        assertTrue(host.until(() -> host.find("lv_job_yx") != null && ((AdapterView<?>) host.find("lv_job_yx")).getAdapter() != null));
    }

    /** A small PNG made on the phone, as a gallery or camera gives it. */
    private File picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 80, 40));
        // Written to the app's cache directory, where the app can read it back like a gallery
        // file.
        File file = File.createTempFile("head", ".png", host.app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The job seeker's profile as the stand-in server keeps it. */
    private static JsonObject profile() throws Exception {
        String reply = TrainingTest.get("http://jobs-app.example/userdetail/getUserDetailedInfo.html?uid=u1003");
        // The profile sits under result.t in the server's JSON reply.
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("result").getAsJsonObject("t");
    }

    private static String field(JsonObject profile, String name) {
        return profile.get(name).getAsString();
    }
}
