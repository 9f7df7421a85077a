package com.telvadex.evdict.ui.home;

import android.app.Activity;
import android.os.Bundle;

import com.telvadex.evdict_lite.R;

public class MyPdfViewerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pdf_view);

        // Throws if the intent carries no extras at all. A missing "page" extra gives 0.
        String file = getIntent().getExtras().getString("pdf_file");
        int iPage = getIntent().getIntExtra("page", 0);

    }
}
