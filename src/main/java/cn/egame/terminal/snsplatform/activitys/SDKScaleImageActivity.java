/*
 * Full-screen gallery of screenshots built from the "paths" string array extra, opened at the
 * "position" extra. Each path is wrapped in a GameEntry for the ScreenshotAdapter. Tapping any
 * image closes the screen, and every close plays the scale_alpha_out exit animation.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.adapters.ScreenshotAdapter;
import cn.egame.terminal.snsplatform.model.GameEntry;

import java.util.ArrayList;

public class SDKScaleImageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ScreenshotAdapter imageAdapter;
    private Gallery gallery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_scaleimage);
        Intent intent = getIntent();
        // With no intent the gallery is not set up at all.
        if (intent != null) {
            gallery = (Gallery) findViewById(R.id.gallery);
            gallery.setOnItemClickListener(this);
            findViewById(R.id.progress).setVisibility(View.GONE);
            gallery.setVisibility(View.VISIBLE);
            String[] paths = intent.getStringArrayExtra("paths");
            // Position defaults to 0, the first screenshot, when the extra is missing.
            int currentPos = intent.getIntExtra("position", 0);
            ArrayList<GameEntry> arrayList = new ArrayList<GameEntry>();
            for (int i = 0; i < paths.length; i++) {
                GameEntry entry = new GameEntry(paths[i]);
                arrayList.add(entry);
            }
            imageAdapter = new ScreenshotAdapter(this, arrayList);
            gallery.setAdapter(imageAdapter);
            // Selection is set after the adapter so the gallery already has items to jump to.
            gallery.setSelection(currentPos);
            findViewById(R.id.progress).setVisibility(View.GONE);
            gallery.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Placed in finish so that both item taps and the default back handling, which calls
        // finish, use the same exit animation.
        overridePendingTransition(0, R.anim.scale_alpha_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
