/*
 * Shows three help images one at a time. The close button ends the activity at once. The next
 * button steps through the images, and on the last one it ends the activity too.
 */
package com.telvadex.evdict.ui.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telvadex.evdict_lite.R;

import common_utils.DecodeIcon;
import common_utils.MyEffect;

public class TooltipActivity extends AppCompatActivity {

    /**
     * Index into idsImgLoad of the image now shown, starting at the first.
     */
    int iCurTrang = 0;
    int[] idsImgLoad = new int[]{
            R.drawable.help1, R.drawable.help2, R.drawable.help3
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tooltip);

        final ImageView ivTooltip = (ImageView) findViewById(R.id.iv_tooltip);
        ivTooltip.setImageBitmap(
                DecodeIcon.decodeScaleBitmapFromResource(getResources(), idsImgLoad[0], 1000, 1000));

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyEffect.playClickedEffect(view);
                finish();
            }
        });

        final Button btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyEffect.playClickedEffect(view);

                // With three images, the first press moves from index 0 to 1; the second moves to
                // 2 and changes the label to Finish; the third press finishes.
                if (iCurTrang == idsImgLoad.length - 1)
                    finish();
                else {
                    iCurTrang++;
                    ivTooltip.setImageBitmap(
                            DecodeIcon.decodeScaleBitmapFromResource(getResources(), idsImgLoad[iCurTrang], 1000, 1000));

                    if (iCurTrang == idsImgLoad.length - 1)
                        btnNext.setText("Finish");
                }
            }
        });
    }
}
