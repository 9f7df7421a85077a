/*
 * Static helpers for the dictionary app's screens: they turn raw dictionary HTML into a styled
 * page in a WebView, give image views a darkened pressed state, open the store page or a share
 * chooser, upload an image file over HTTP and return its link, and re-decode bitmaps as ARGB_8888.
 * loadDataWv is the main content path: it strips unwanted crawled tables, patches heading markup,
 * pulls out a single embedded video iframe and stores its id in DetailWordOfDayFm.VIDEO_ID, then
 * wraps the result in a stylesheet and loads it against the asset folder. The class keeps no
 * fields of its own; that video id is the only static field any method here writes.
 */
package com.telvadex.evdict.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;

import com.telvadex.evdict.logic_wordofday.DetailWordOfDayFm;
import com.telvadex.evdict_lite.R;
import com.enum_definition.GlobalResources;

import common_utils.XulyText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

public class UtilsApp {
    public static final int RESULT_SUCCESS = 0, RESULT_FAILED = -1;


    /**
     * Adds the pressed-state darkening from HighlightImageView to every image in the array.
     */
    public static void hilightIv(ImageView[] imgs) {
        HighlightImageView(imgs, Color.argb(100, 185, 185, 185));
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void HighlightImageView(ImageView[] arrayImageView, int color) {

        // Only the RGB channels of this multiplier matter to LightingColorFilter. Each channel is
        // scaled by 185/255 and then 1 is added, so a white pixel (255) becomes 186, a darker copy
        // of the image.
        int selectedColor = Color.argb(0, 185, 185, 185);

        for (ImageView imageView : arrayImageView) {
            // Only images backed by a BitmapDrawable are changed; any other drawable type is left
            // as it is and stays non-clickable.
            if (imageView.getDrawable() instanceof BitmapDrawable) {
                // convert to bitmap:
                Bitmap bm = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                // copy bitmap to new bitmap with same attributes:
                Bitmap mutableBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
                // The canvas draws into a new ARGB_8888 bitmap of the same size, so the source
                // bitmap is never modified and transparency is kept.
                Canvas canvas = new Canvas(mutableBitmap);
                // color filter:
                Paint paint = new Paint();
                ColorFilter filter_selected = new LightingColorFilter(selectedColor, 1);
                paint.setColorFilter(filter_selected);
                canvas.drawBitmap(bm, 0, 0, paint);
                // create state list drawable and set the modified bitmap (also as default):
                StateListDrawable stateListDrawable = new StateListDrawable();
                // States are matched in the order they were added, so the pressed state must come
                // before the empty state set. The empty set matches every state and would hide the
                // pressed copy if it were added first.
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                        new BitmapDrawable(mutableBitmap));
                stateListDrawable.addState(new int[]{},                       // use default
                        imageView.getDrawable());
                imageView.setImageDrawable(stateListDrawable);
                // make imageView clickable ...
                imageView.setClickable(true);
            }
        }
    }


    public static void rating(Activity mContext) {
        String packageName = mContext.getApplicationContext().getPackageName();
        try {
            // The market: scheme opens the store app directly. If no activity handles it,
            // startActivity throws and the catch opens the web store page for the same package
            // instead.
            Uri url = Uri.parse("market://details?id="
                    + packageName);

            mContext.startActivity(new Intent(Intent.ACTION_VIEW).setData(url));
        } catch (Exception e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id="
                            + packageName)));
        }

    }

    public static void shareEmail(Activity mContext) {
        String packageName = mContext.getApplicationContext().getPackageName();
        // The attachment is read from imgshare.png in the app's local storage directory, so that
        // file must already be written before this runs.
        Uri uri = Uri.parse("file://" + GlobalResources.LOCAL_STORAGE_DIRECTORY_PATH + "imgshare.png");
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("image/png");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                GlobalResources.SHARE_CONTENT_CONTENT);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                GlobalResources.SHARE_CONTENT_SUBJECT);

        emailIntent
                .putExtra(
                        Intent.EXTRA_TEXT,
                        "Download app here: https://play.google.com/store/apps/details?id="
                                + packageName);
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);

        // The chooser lets the user pick any app that accepts an image/png send, titled with the
        // sharing_options string.
        mContext.startActivity(Intent.createChooser(emailIntent, mContext.getString(R.string.sharing_options)));

    }


    /**
     * Wraps the fragment in bare html and body tags with no styling, unlike toHtmlData and
     * loadDataWv.
     */
    public static String getHtmlData(String data) {
        String dataStyled = "<html><head></head>"
                + "<body>"
                + data
                + "</body></html>";
        return dataStyled;
    }

    private static String xoaDoanCrawlLoi(String datapara) {

        // Keeps the text before the first red table and the text after the first closing table tag
        // that follows it. A closing tag must follow the marker, or the [1] index throws.
        if (datapara.contains("<table style='background:#E9F7FC;color:red'>")) {
            String[] arrData = datapara.split("<table style='background:#E9F7FC;color:red'>");
            datapara = arrData[0] + arrData[1].split("</table>", 2)[1];
        }
        if (datapara.contains("<table class='prettytable'>")) {
            // Every prettytable block matched by the pattern is replaced by an empty table with
            // the same class, so the table element stays but its content is gone.
            datapara = XulyText.replaceWithRegularExpression(datapara, "<table class='prettytable'>.*</table>", "<table class='prettytable'></table>");
        }

        return datapara;

    }

    private static String getDataStyledIFrameVideo(String datapara) {

        String datatemp = datapara;
        String temp1 = "", temp2;

        String[] arrData = datatemp.split("<iframe");
        // Acts only when the text holds exactly one "<iframe". Example: "A<iframe
        // src='x'></iframe>B" splits into "A" and " src='x'></iframe>B", and the result is "AB".
        // With no iframe, or with several, the text is returned unchanged.
        if (arrData.length == 2) {


            temp1 = arrData[0];
            String[] arrDataIframe = arrData[1].split("</iframe>");
            temp2 = new String();

            // When the iframe has no closing tag, temp2 stays empty, so everything after the
            // iframe start is dropped.
            if (arrDataIframe.length >= 2)
                temp2 = arrDataIframe[1];

            // remember the embedded video id, then drop the iframe from the content
            Elements eliframe = Jsoup.parse(datapara).select("iframe");
            String srciframe = eliframe.first().attr("src");
            srciframe = srciframe.replace("https://www.youtube.com/embed/", "");
            srciframe = srciframe.replace("?rel=0", "");
            DetailWordOfDayFm.VIDEO_ID = srciframe;


            datapara = temp1 + temp2;
        }
        return datapara;
    }


    public static void loadDataWv(WebView wv, String _html) {
        String pish = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
        // A null _html skips all cleanup, and string concatenation then puts the text "null" into
        // the body.
        if (_html != null) {
            // xoa doan look lỗi
            _html = xoaDoanCrawlLoi(_html);
            String data2 = _html.replace("<p>transfer <strong class=<h2> Các từ liên quan</h2>", "<p>transfer </p><h2> Các từ liên quan</h2>");
            data2 = data2.replace("<p><strong class='selflink<h2> Các từ liên quan</h2>", "<h2> Các từ liên quan</h2>");
            // This runs after the two patches above because they produce the same related-words
            // heading, so each heading, patched or original, gets the synonym h3 added after it.
            data2 = data2.replace("<h2> Các từ liên quan</h2>", "<h2> Các từ liên quan</h2><h3> Từ đồng nghĩa</h3>");
            //<span class='type'><br>- <i>colloq.</i></span>
            data2 = data2.replaceAll("<span class='type'>", "<span style=\"font-style: italic;color:red;font-weight: bold;font-size: 20px;text-decoration: underline;\"><br>");

            // Inserting spaces splits these two fixed Wikimedia image URLs, so those exact
            // addresses no longer appear in the loaded page.
            data2 = data2.replace("http://upload.wikimedia.org/wikipedia/commons/8/8d/Greater_coat_of_arms_of_Sweden.svg", "http://upload.wikimedia.org/" +
                    " wikipedia/commons/8/8d/" +
                    " Greater_coat_of_arms_of_Sweden.svg");
            data2 = data2.replace("http://upload.wikimedia.org/wikipedia/commons/4/4c/Flag_of_Sweden.svg", "http://upload.wikimedia.org/wikipedia/" +
                    " commons/4/4c/" +
                    " Flag_of_Sweden.svg");

            _html = getDataStyledIFrameVideo(data2);
        }
        String mainStyleSheet = "body {font-size: medium;text-align: justify;} " +
                "h4, h5 {  background: url('dot.jpg') no-repeat scroll left 10px rgba(0, 0, 0, 0); font-weight: 400;font-size: 18px;margin: 5px 0;padding: 0 0 0 7px;} " +
                "h2 {color: blue;margin: 7px 0;font-size: 19px;} " +
                "h1 {font-size: 19px;} " +
                "h3 {color: red;margin: 5px 0;} " +
                "p {margin: 5px 10px 0 27px;font-size: 17px;} " +
                "em {font-size: 17px;} " +
                "strong {color: brown;} " +
                "ul, ul li ul {font-size: 1.1em; } " +
                "a {color: #2196f3;text-decoration: none;}";
        // HTML
        String mainContent = "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, minimum-scale=1.0, maximum-scale=1\" />" +
                "<style type=\"text/css\">" +
                mainStyleSheet +
                "</style>" +
                "</head>" +
                "<body>" +
                _html +
                "</body></html>";
        // The asset base URL lets the relative 'dot.jpg' in the h4/h5 style resolve to the app's
        // assets. The XML declaration is placed before the html tag.
        wv.loadDataWithBaseURL("file:///android_asset/", pish + mainContent, "text/html", "charset=UTF-8", null);

    }

    /**
     * Builds the same page style as loadDataWv and adds a custom font from the assets. The font
     * URL is absolute, so it resolves whatever base URL the caller later loads the string with.
     * The string is returned, not loaded.
     */
    public static String toHtmlData(String data) {
        String dataStyled = "<html><head>"
                + "<style type=\"text/css\">"
                + "@font-face {"
                + "font-family: MyFont;"
                + "src: url(\"file:///android_asset/fonts/utm-avo.ttf\")"
                + "}"
                + "body {"
                + "font-family: MyFont;"
                + "font-size: medium;text-align: justify;} " +
                "h4, h5 {  background: url('dot.jpg') no-repeat scroll left 10px rgba(0, 0, 0, 0); font-weight: 400;font-size: 18px;margin: 5px 0;padding: 0 0 0 7px;} " +
                "h2 {color: blue;margin: 7px 0;font-size: 19px;} " +
                "h1 {font-size: 19px;} " +
                "h3 {color: red;margin: 5px 0;} " +
                "p {margin: 5px 10px 0 27px;font-size: 17px;} " +
                "em {font-size: 17px;} " +
                "strong {color: brown;} " +
                "ul, ul li ul {font-size: 1.1em; } " +
                "a {color: #2196f3;text-decoration: none;}"
                + "</style></head>"
                + "<body>"
                + data
                + "</body></html>";
        return dataStyled;
    }

    public static void loadDataWv2(WebView wv, String data) {
        String pish = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
        // With a null base URL, relative links and images in data have no base to resolve against,
        // so data should carry its own full URLs or styles.
        wv.loadDataWithBaseURL(null, pish + data, "text/html", "charset=UTF-8", null);

    }

    public static void loadDataWvGame(WebView wv, String data) {
        // Making html a table and body a full-height table-cell centres the paragraph vertically
        // while the text stays left-aligned.
        String style = "<html><head><style type='text/css'>"
                + "html,body {"
                + "margin: 0;padding: 0;"
                + "width: 100%;height: 100%;}"
                + "html {display: table;}"
                + "body {display: table-cell;vertical-align: middle;text-align: left;}"
                + "</style></head>"
                + "<body>"
                + "<p>"
                + data
                + "</p></body></html>";
        String pish = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
        wv.loadDataWithBaseURL(null, pish + style, "text/html", "charset=UTF-8", null);

    }

    public static String uploadImgur(String filePath, String keyUpload) {
        try {
            File file = new File(filePath);
            String key = "YOUR_IMGUR_CLIENT_ID";
            // The built-in key is used only when the caller passes null; it is sent both in the
            // Authorization header and as the "key" form part.
            if (keyUpload != null)
                key = keyUpload;
            HttpClient client = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            HttpPost httpPost = new HttpPost("https://api.imgur.com/3/upload.json");

            httpPost.setHeader("Authorization", "Client-ID " + key);

            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            entity.addPart("image", new FileBody(file));
            entity.addPart("key", new StringBody(key));
            entity.addPart("description", new StringBody("test upimgae"));
            httpPost.setEntity(entity);

            // This is a blocking network call, so it must run off the main thread. On the main
            // thread Android throws, and the catch below turns that into a null result.
            HttpResponse response = client.execute(httpPost, localContext);

            String reply = EntityUtils.toString(response.getEntity());
            // The link is read from data.link in the JSON reply. A reply without these fields
            // throws and falls through to the null return.
            String link = new JSONObject(reply).getJSONObject("data").getString("link");

            return link;

        } catch (Exception e) {
            e.printStackTrace();

        }

        // Reached on any failure, such as a missing file, a network error or an unexpected reply,
        // so callers must treat null as a failed upload.
        return null;

    }

    public static Bitmap LoadBitmapArbg8888(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        } else {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            // PNG ignores the quality argument and is lossless, so the bytes keep every pixel
            // before they are decoded again as ARGB_8888.
            bitmap.compress(CompressFormat.PNG, 0, data);
            byte[] bytes = data.toByteArray();
            // Decode the byte stream in raw arrays of Bitmap
            ByteArrayInputStream butestStream = new ByteArrayInputStream(bytes);
            boolean loadSuccess = false;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Config.ARGB_8888;
            opts.inSampleSize = 1;
            Bitmap tempSrc = null;
            // The loop repeats only after an OutOfMemoryError. An IllegalArgumentException ends it
            // with tempSrc still null.
            do {
                loadSuccess = true;
                try {
                    tempSrc = BitmapFactory.decodeStream(butestStream, null, opts);
                } catch (IllegalArgumentException e) {
                    Log.e("nth", "LoadBitmapFromInputStream - Illegal argument exception.");
                    loadSuccess = true;
                } catch (OutOfMemoryError e) {
                    // resampling reduces image size by a factor of 2
                    opts.inSampleSize *= 2;

                    // Each retry doubles inSampleSize (1, 2, 4, ...), which halves both the width
                    // and the height of the decoded bitmap.
                    Log.i("nth", "LoadBitmapFromInputStream - Out of memory! resampling to " + opts.inSampleSize);
                    loadSuccess = false;
                }
            } while (!loadSuccess);

            return tempSrc;
        }
    }

    public static String getLanguageTracker(boolean isEng) {
        return isEng ? "English" : "Vietnamese";
    }
}
