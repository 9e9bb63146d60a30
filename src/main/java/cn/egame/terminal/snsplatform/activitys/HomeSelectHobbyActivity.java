/*
 * Lets the user pick one of three gender options and one interest from a grid, then returns both
 * to the caller. onCreate wires the views and starts HobbyLoadTask behind a progress dialog. items
 * holds the grid rows built by buildItemList, and interests holds the matching Interest objects.
 * restoreSelection marks the gender and interest passed in the "bundle" extra, and refreshViews
 * closes the dialog and redraws the grid. submit checks that both choices were made before putting
 * them in a RESULT_OK intent and finishing.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.Interest;
import cn.egame.terminal.snsplatform.stats.LogParams;
import cn.egame.terminal.snsplatform.log.DialogFactory;
import cn.egame.terminal.snsplatform.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeSelectHobbyActivity extends BaseActivity implements View.OnClickListener {
    SimpleAdapter adapter;
    /**
     * Grid row maps with keys "info", "img" and "isselect"; a row's index must equal the index of
     * its Interest in interests, since submit looks up interestId by selectedIndex.
     */
    List items = new ArrayList();
    List interests = new ArrayList();
    /**
     * -1 means no interest is chosen, and submit refuses to finish while it is negative.
     */
    int selectedIndex = -1;
    String selectedType = "";
    private ImageView backButton;
    private RelativeLayout commitButton;
    GridView gameGrid;
    private LinearLayout manLayout;
    private LinearLayout madeLayout;
    private LinearLayout allLayout;
    private ImageView manPoint;
    private ImageView madePoint;
    private ImageView allPoint;
    /**
     * 1, 2 or 3 after a choice in selectGender, and -1 when none is made; submit sends it as
     * "grendId".
     */
    private int gender = -1;
    private ProgressDialog progressDialog;

    Handler handler = new HobbyHandler(this);

    /**
     * The keys match those restoreSelection reads: s goes under "grend" and s1 under "type".
     */
    public static Bundle buildArguments(String s, String s1) {
        Bundle bundle = new Bundle();
        bundle.putString("grend", s);
        bundle.putString("type", s1);
        return bundle;
    }

    // Turns loaded interests into unselected grid item maps
    static List buildItemList(List list) {
        // Each row starts with the unselected image and "isselect" set to "false", in input order;
        // e.g. three interests give three maps at indexes 0 to 2.
        List result = new ArrayList();
        for(int i = 0; i < list.size(); i++) {
            Map map = new HashMap();
            map.put("info", ((Interest)list.get(i)).getInterest());
            map.put("img", Integer.valueOf(R.drawable.egame_select_contactsoff));
            map.put("isselect", "false");
            result.add(map);
        }
        return result;
    }

    /**
     * Stores the gender code and marks exactly one radio image; any other string, including "",
     * resets gender to -1 and clears all three marks.
     */
    private void selectGender(String s) {
        if ("man".equals(s)) {
            gender = 1;
            manPoint.setBackgroundResource(R.drawable.egame_radiobutton_select);
            madePoint.setBackgroundResource(R.drawable.egame_radiobutton_unselect);
            allPoint.setBackgroundResource(R.drawable.egame_radiobutton_unselect);
        } else if ("made".equals(s)) {
            gender = 2;
            madePoint.setBackgroundResource(R.drawable.egame_radiobutton_select);
            manPoint.setBackgroundResource(R.drawable.egame_radiobutton_unselect);
            allPoint.setBackgroundResource(R.drawable.egame_radiobutton_unselect);
        } else if ("all".equals(s)) {
            gender = 3;
            allPoint.setBackgroundResource(R.drawable.egame_radiobutton_select);
            manPoint.setBackgroundResource(R.drawable.egame_radiobutton_unselect);
            madePoint.setBackgroundResource(R.drawable.egame_radiobutton_unselect);
        } else {
            gender = -1;
            manPoint.setBackgroundResource(R.drawable.egame_radiobutton_unselect);
            madePoint.setBackgroundResource(R.drawable.egame_radiobutton_unselect);
            allPoint.setBackgroundResource(R.drawable.egame_radiobutton_unselect);
        }
    }

    public final void restoreSelection() {
        // Compares the stored "grend" text with three fixed labels; a missing or different value
        // falls through to selectGender(""), which leaves no gender chosen.
        if ("\u7537\u751f".equals(getIntent().getBundleExtra("bundle").get("grend")))
            selectGender("man");
        else if ("\u5973\u751f".equals(getIntent().getBundleExtra("bundle").get("grend")))
            selectGender("made");
        else if ("\u6240\u6709".equals(getIntent().getBundleExtra("bundle").get("grend")))
            selectGender("all");
        else
            selectGender("");
        // The loop does not stop at a match: with duplicate names every matching row is marked and
        // selectedIndex ends on the last one, and an empty items selects nothing.
        for(int i = 0; i < items.size(); i++)
            if (((Map)items.get(i)).get("info").equals(getIntent().getBundleExtra("bundle").getString("type"))) {
                ((Map)items.get(i)).put("img", Integer.valueOf(R.drawable.egame_lselect_contactson));
                selectedIndex = i;
                selectedType = getIntent().getBundleExtra("bundle").getString("type");
                ((Map)items.get(selectedIndex)).put("isselect", "true");
            }

    }

    public final void submit() {
        // When both are missing one combined toast is shown; otherwise gender is checked before
        // the interest, so only the first missing choice is reported.
        if (gender < 0 && selectedIndex < 0) {
            Toast.makeText(this, "\u8bf7\u9009\u62e9\u4f60\u7684\u7231\u597d", Toast.LENGTH_LONG).show();
        } else {
            if (gender < 0) {
                Toast.makeText(this, "\u8bf7\u9009\u62e9\u4f60\u60f3\u548c\u8c01\u4e00\u8d77\u73a9\u6e38\u620f", Toast.LENGTH_LONG).show();
                return;
            }
            if (selectedIndex < 0) {
                Toast.makeText(this, "\u8bf7\u9009\u62e9\u4f60\u559c\u6b22\u7684\u6e38\u620f\u7c7b\u578b", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            String s = "";
            // gender can only be 1, 2 or 3 here because negatives returned above, so s always gets
            // one of the three labels.
            if (gender == 1)
                s = "\u7537\u751f";
            else
            if (gender == 2)
                s = "\u5973\u751f";
            else
            if (gender == 3)
                s = "\u6240\u6709\u4eba";
            bundle.putString("grend", s);
            // The numeric code as text, e.g. gender 2 gives "2".
            bundle.putString("grendId", (new StringBuilder()).append(gender).toString());
            bundle.putString("type", selectedType);
            Logger.logDebug("tracer", "tracer");
            // Depends on interests holding, at selectedIndex, the Interest behind the selected
            // grid row.
            bundle.putString("interestId", ((Interest)interests.get(selectedIndex)).getInterestId());
            intent.putExtra("bundle", bundle);
            // The result is set before finish so the caller receives RESULT_OK with the "bundle"
            // extra.
            setResult(RESULT_OK, intent);
            finish();
            LogParams.logActionWithoutExts(61014);
            return;
        }
    }

    public final void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    // Closes the progress dialog and redraws the grid with the current marks.
    final void refreshViews() {
        dismissProgress();
        // With no adapter yet, only the dialog is closed.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void onClick(View view) {
        if (view == backButton)
            finish();
        else
            if (view == commitButton)
                submit();
            else
                if (view == allLayout)
                    selectGender("all");
                else
                    if (view == manLayout)
                        selectGender("man");
                    else
                        if (view == madeLayout)
                            selectGender("made");

    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title feature must be requested before setContentView, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.egamesns_novice_grend);
        gameGrid = (GridView)findViewById(R.id.m_game_gridview);
        backButton = (ImageView)findViewById(R.id.menu);
        ((TextView)findViewById(R.id.title)).setText("\u7231\u597d");
        commitButton = (RelativeLayout)findViewById(R.id.m_novice_commit);
        manLayout = (LinearLayout)findViewById(R.id.llMan);
        madeLayout = (LinearLayout)findViewById(R.id.llMade);
        allLayout = (LinearLayout)findViewById(R.id.llAll);
        allPoint = (ImageView)findViewById(R.id.pointAll);
        manPoint = (ImageView)findViewById(R.id.pointMan);
        madePoint = (ImageView)findViewById(R.id.pointMade);
        madeLayout.setOnClickListener(this);
        manLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        gameGrid.setOnItemClickListener(new HobbyItemClickListener(this));
        progressDialog = DialogFactory.createProgressDialog(this);
        // The dialog is shown before the load starts and stays up until dismissProgress runs.
        progressDialog.show();
        (new HobbyLoadTask(this, this)).execute(new String[] {
            ""
        });
    }
}
