/*
 * Tests GTPhotoBll in three areas: listing photos on the device, uploading photos to a personal or
 * class album, and listing an org's albums. The local-photo test fills an in-memory SQLite table
 * and serves it through the Media provider under the media authority. GTPhotoBll's media query
 * therefore sees exactly the rows the test inserts, including a wrong mime type and a file that
 * does not exist. The upload tests write real JPEG and PNG files into the cache dir, fetch the
 * returned URLs and then check that Consts.IMGPATH holds no leftovers. The failure cases call
 * StandInServer.stop() partway through, so later calls get no answer.
 */
package com.dranovan.zhxy.bll;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.dbmodel.GTPhotoTestModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static com.dranovan.zhxy.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GTPhotoBllTest {

    /** The device's MediaStore, which Robolectric lacks: one table queried with the caller's SQL. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. Each test that needs
         * the provider must assign a fresh database before setupContentProvider; otherwise query
         * runs against null.
         */
        static SQLiteDatabase db;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, so every media content URI reads the same images table. Projection,
         * selection, arguments and sort order go to SQLite unchanged, with no grouping or having
         * clause.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return db.query("images", p, s, a, null, null, o); }
        @Override public String getType(Uri u) { return null; }
        /**
         * Writes are accepted and dropped: insert gives null, and delete and update report 0 rows,
         * so the code under test cannot change the table.
         */
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Writes a w by h bitmap of one colour to the app cache dir in the given format at quality
     * 100, and returns its path. The file name does not set the format, so c.gif below holds PNG
     * bytes.
     */
    private static String image(String name, int color, int w, int h, Bitmap.CompressFormat format) throws Exception {
        File f = new File(app().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(format, 100, out);
        }
        return f.getPath();
    }

    /**
     * Adds one row in column order _data, mime_type, date_modified. Nothing checks that the path
     * exists.
     */
    private static void media(String path, String mime, long modified) {
        Media.db.execSQL("insert into images values (?, ?, ?)", new Object[] {path, mime, modified});
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * True when Consts.IMGPATH is missing or empty. list() gives null for a missing folder, so
     * both cases count as no leftover upload files.
     */
    private static boolean noTempFiles() {
        String[] left = new File(Consts.IMGPATH).list();
        return left == null || left.length == 0;
    }

    @Test
    public void localPhotosAreTheExistingJpegAndPngFilesWithTheirTimes() throws Exception {
        // SQLiteDatabase.create(null) opens an in-memory database, so each run starts from an
        // empty table.
        Media.db = SQLiteDatabase.create(null);
        Media.db.execSQL("create table images (_data text, mime_type text, date_modified integer)");
        Robolectric.setupContentProvider(Media.class, "media");
        String jpg = image("a.jpg", Color.RED, 8, 8, Bitmap.CompressFormat.JPEG);
        String png = image("b.png", Color.BLUE, 8, 8, Bitmap.CompressFormat.PNG);
        // Lasttime is expected from these file times (2000000 and 3000000), not from the table's
        // date_modified values. Both orders put the PNG before the JPEG.
        new File(jpg).setLastModified(3000000);
        new File(png).setLastModified(2000000);
        media(jpg, "image/jpeg", 3);
        // This row's file exists, but its mime type is image/gif, and it must be left out.
        media(image("c.gif", Color.GREEN, 8, 8, Bitmap.CompressFormat.PNG), "image/gif", 4);
        // gone.jpg is never written, so this row points at a missing file and must be dropped.
        media(new File(app().getCacheDir(), "gone.jpg").getPath(), "image/jpeg", 5);
        media(png, "image/png", 1);
        List<String> found = new ArrayList<>();
        for (GTPhotoTestModel m : new GTPhotoBll(app()).getLocalPhotos1()) found.add(m.getPath() + "@" + m.getLasttime());
        // Only the existing JPEG and PNG remain, PNG first, each as path@lasttime.
        assertEquals(Arrays.asList(png + "@2000000", jpg + "@3000000"), found);
        assertTrue(new GTPhotoBll(app()).getLocalPhotos().isEmpty());
    }

    @Test
    public void photosUploadToThePersonalAlbumAsDistinctTempFiles() throws Exception {
        TestSupport.login("wangfang");
        String jpg = image("r.jpg", Color.RED, 40, 30, Bitmap.CompressFormat.JPEG);
        // Tags the 40x30 JPEG as rotated 90 degrees. The upload must apply the rotation, which the
        // 30x40 size of the fetched image checks.
        ExifInterface exif = new ExifInterface(jpg);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        List<String> paths = Arrays.asList(jpg, image("g.png", Color.GREEN, 30, 40, Bitmap.CompressFormat.PNG));
        // Here T1001, type 2 and album 我的相册 target the personal album. The reply is JSON with a
        // code and a result array holding one URL per path, in path order.
        JSONObject res = JSON.parseObject(new GTPhotoBll(app()).doSavePhotos("T1001", "2", "我的相册", "春天", paths, "T1001"));
        assertEquals("0", res.getString("code"));
        List<String> urls = res.getJSONArray("result").toJavaList(String.class);
        assertEquals(2, urls.size());
        byte[] turned = fetch(urls.get(0)), png = fetch(urls.get(1));
        // Different bytes show that the second upload did not send the first upload's temp file.
        assertFalse(Arrays.equals(turned, png));
        Bitmap b = BitmapFactory.decodeByteArray(turned, 0, turned.length);
        assertEquals("30x40", b.getWidth() + "x" + b.getHeight());
        // A PNG file begins with byte 0x89 and a JPEG file with 0xFF, so the PNG source was
        // re-encoded as JPEG before upload.
        assertEquals(0xff, png[0] & 0xff);
        assertTrue(noTempFiles());
    }

    @Test
    public void classAlbumBranchAndFailures() throws Exception {
        TestSupport.login("wangfang");
        List<String> paths = Arrays.asList(image("r.jpg", Color.RED, 40, 30, Bitmap.CompressFormat.JPEG));
        GTPhotoBll bll = new GTPhotoBll(app());
        // Type 1 with C0101 and album 春游 saves to that class album and succeeds.
        assertEquals("0", JSON.parseObject(bll.doSavePhotos("C0101", "1", "春游", "", paths, "T1001")).getString("code"));
        // Type 2 with C0101 as the first argument is refused with code 1.
        assertEquals("1", JSON.parseObject(bll.doSavePhotos("C0101", "2", "我的相册", "", paths, "T1001")).getString("code"));
        StandInServer.stop();
        // With the server stopped there is no JSON at all: doSavePhotos returns an empty string,
        // which callers must check for before parsing.
        assertEquals("", bll.doSavePhotos("T1001", "2", "我的相册", "", paths, "T1001"));
        // Temp files are removed after a failed upload too.
        assertTrue(noTempFiles());
    }

    @Test
    public void albumsOfAnOrgAsItemMaps() throws Exception {
        TestSupport.login("wangfang");
        // Each album becomes a map with ItemName, ItemID and ItemCreateTime, and the expected
        // string also fixes the key order.
        assertEquals("[{ItemName=春游, ItemID=1, ItemCreateTime=1714020000000}]", new GTPhotoBll(app()).getPhotosList("C0101").toString());
        StandInServer.stop();
        // No answer gives an empty list, not null.
        assertTrue(new GTPhotoBll(app()).getPhotosList("C0101").isEmpty());
    }
}
