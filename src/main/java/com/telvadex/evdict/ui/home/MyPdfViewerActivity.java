/*
 * Shows one page of a PDF stored as an app asset as a single image; the asset name comes from the
 * pdf_file extra of the starting intent, and the zero-based page index from the page extra, which
 * defaults to 0.
 */
package com.telvadex.evdict.ui.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import com.telvadex.evdict_lite.R;
import com.renvinor.frame.utils.Mlog;
import com.renvinor.frame.utils.XulyFile;

import common_utils.ToastUtils;

import java.io.File;

public class MyPdfViewerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pdf_view);

        String file = getIntent().getExtras().getString("pdf_file");
        int iPage = getIntent().getIntExtra("page", 0);

        // the asset is copied to a file, which PdfRenderer needs, and the page drawn at twice its size
        try {
            File f = new File(getCacheDir(), file);
            XulyFile.copyFileFromAsset(this, file, f);
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY));
            PdfRenderer.Page page = renderer.openPage(iPage);
            // For example, a 612 by 792 page becomes a 1224 by 1584 bitmap, which render fills
            // because no destination rectangle is passed; it is erased to white first, since
            // render draws over the bitmap's existing pixels.
            Bitmap bm = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
            bm.eraseColor(Color.WHITE);
            page.render(bm, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // The page is closed before the renderer, as PdfRenderer requires.
            page.close();
            renderer.close();
            ((ImageView) findViewById(R.id.iv_pdf)).setImageBitmap(bm);
        } catch (Exception e) {
            // On any failure the error is logged and a toast is shown, and the image view stays
            // empty.
            Mlog.E("pdf " + file + " page " + iPage + ": " + e);
            ToastUtils.showToast(getString(R.string.pdf_not_shown), this);
        }
    }
}
