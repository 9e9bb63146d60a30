/*
 * Shows a user's profile and, on the signed-in user's own profile, lets it be edited and saved.
 * onCreate binds the views and reads the "userid" extra to decide whether the profile is the
 * user's own. It then starts a profile request handled by UserInfoListener, and static helpers act
 * on a passed-in activity instance. The edit button switches the same views into edit mode, where
 * birthday, city, school and hobby open a date dialog, list dialogs or another activity whose
 * results write back into the text views. Saving turns the views into form parameters and uploads
 * them, and finish reports saved info or an avatar path to the caller and sends a change
 * broadcast.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.log.BitmapUtil;
import cn.egame.terminal.snsplatform.log.LengthLimitWatcher;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.model.City;
import cn.egame.terminal.snsplatform.model.Province;
import cn.egame.terminal.snsplatform.model.UserDetail;
import cn.egame.terminal.snsplatform.server.account.AccountStore;
import cn.egame.terminal.snsplatform.stats.LogParams;
import cn.egame.terminal.snsplatform.task.BackgroundTask;
import cn.egame.terminal.snsplatform.task.CityListTask;
import cn.egame.terminal.snsplatform.task.FormUploadTask;
import cn.egame.terminal.snsplatform.task.ImageUploadTask;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.widgets.CustomDialogBuilder;
import cn.egame.terminal.widgets.DateSelectDialog;
import cn.egame.terminal.widgets.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class HomeUserInfoActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Loaded profile for this screen; the save branch of onClick and showAccount both read it, so
     * it must be set before either runs.
     */
    UserDetail userInfo;

    private View editLayout;

    private View saveLayout;

    private View genderLayout;

    TextView accountView;

    EditText nicknameEdit;

    TextView genderView;

    /**
     * Selected gender: 1 for the male icon, 2 for the female icon; any other value, 0 by default,
     * highlights neither icon and is still sent as "sex" on save.
     */
    int gender;

    TextView birthdayView;

    TextView cityView;

    TextView schoolView;

    EditText companyEdit;

    TextView hobbyView;

    private ImageView maleIcon;

    private ImageView femaleIcon;

    ImageView avatarView;

    /**
     * Names chosen in the school dialog; showSchoolDialog clears the captain and school names, and
     * schoolId, each time it opens.
     */
    String provinceName = "";

    String captainName = "";

    String schoolName = "";

    /**
     * -1 means the intent carried no "userid" extra, which isSelfProfile treats as the signed-in
     * user's own profile.
     */
    private int userId = -1;

    String provinceId;

    String cityName;

    String schoolId;

    // 头像是否可编辑

    boolean avatarEditable;

    List provinces;

    List provinceItems = new ArrayList();

    Province selectedProvince;

    List cityItems = new ArrayList();

    GridView provinceGridView;

    GridView captainGridView;

    GridView cityGridView;

    ListView schoolListView;


    /**
     * When non-null and nothing was saved, finish hands it back to the caller as the "paths" extra
     * with result code 10.
     */
    String photoPath;

    /**
     * Set as soon as a save request is sent; finish then returns result code 11 and ignores
     * photoPath.
     */
    private boolean infoChanged;

    /**
     * Kept so onDestroy can cancel the profile request if the screen closes first.
     */
    private RequestTask loadTask;

    /**
     * Returns the trimmed text, or null when it is empty or the literal "null", so the save step
     * leaves such fields out; e.g. "  null " trims to "null" and yields null.
     */
    private static String getTrimmedText(TextView textView)
    {
        String text = textView.getText().toString().trim();

        if ("".equals(text) || "null".equals(text)) {
            return null;
        }

        return text;
    }

    /**
     * Holds only the latest avatar upload; onDestroy aborts it if it is still running.
     */
    private ImageUploadTask uploadTask;

    /**
     * Uploads the bitmap to the image URL, passing the access token, a fixed "100" argument and
     * the local path; AvatarUploadCallback gets the same bitmap.
     */
    private void uploadAvatar(final Bitmap bitmap, String path)
    {
        uploadTask = new ImageUploadTask(HomeUserInfoActivity.this, new AvatarUploadCallback(this, bitmap),
            bitmap, ApiUrls.uploadImageUrl());
        uploadTask.execute(new String[] {
            SnsApp.getAccessToken(), "100", path
        });
    }

    boolean isDatePickerShowing = false;

    private void showDatePicker(String year, String month, String day)
    {
        int y = 1980;
        int m = 1;
        int d = 1;
        isDatePickerShowing = false;
        // Fields parse in order, so a failure keeps the default for that field and every later
        // one: "1990-05-x" gives 1990, 4, 1. The month goes in one lower than written, so "10"
        // becomes 9.
        try {
            y = Integer.parseInt(year);
            m = Integer.parseInt(month) - 1;
            d = Integer.parseInt(day);
        } catch (Exception e) {
        }
        final DateSelectDialog dateDialog = new DateSelectDialog(this, new BirthdayDateSetListener(this), y, m, d);
        // The key listener is given the dialog itself so it can act on it.
        dateDialog.setOnKeyListener(new HomeUserInfoKeyListener(this, dateDialog));
        dateDialog.show();
    }

    /**
     * Toggles the same views between read-only display and editing: the save bar and gender icons
     * replace the edit button and gender text, and the two EditTexts become enabled.
     */
    private void setEditMode(boolean isEdit)
    {
        saveLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        editLayout.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        genderLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        genderView.setVisibility(isEdit ? View.GONE : View.VISIBLE);

        nicknameEdit.setEnabled(isEdit);
        companyEdit.setEnabled(isEdit);

        if (isEdit) {
            nicknameEdit.setBackgroundResource(R.drawable.edittext_seletor);
            companyEdit.setBackgroundResource(R.drawable.edittext_seletor);
            birthdayView.setBackgroundResource(R.drawable.edittext_seletor);
            cityView.setBackgroundResource(R.drawable.edittext_seletor);
            schoolView.setBackgroundResource(R.drawable.edittext_seletor);
            hobbyView.setBackgroundResource(R.drawable.edittext_seletor);
            // Converts 8dp to pixels with rounding; at density 1.5, 8 × 1.5 + 0.5 = 12.5,
            // truncated to 12 px.
            int dp = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
            nicknameEdit.setPadding(dp, 0, 0, 0);
            companyEdit.setPadding(dp, 0, 0, 0);
            birthdayView.setPadding(dp, 0, 0, 0);
            cityView.setPadding(dp, 0, 0, 0);
            schoolView.setPadding(dp, 0, 0, 0);
            hobbyView.setPadding(dp, 0, 0, 0);
            // Only highlights the icon for the current gender; the other icon keeps whatever
            // background it already had.
            switch (gender) {
                case 1:
                    maleIcon.setBackgroundResource(R.drawable.egame_radiobutton_select);
                    break;
                case 2:
                    femaleIcon.setBackgroundResource(R.drawable.egame_radiobutton_select);
                    break;
                default:
                    break;
            }
        } else {
            // Leaving edit mode drops the field backgrounds and padding so the values read as
            // plain text.
            nicknameEdit.setBackgroundColor(Color.TRANSPARENT);
            companyEdit.setBackgroundColor(Color.TRANSPARENT);
            birthdayView.setBackgroundColor(Color.TRANSPARENT);
            cityView.setBackgroundColor(Color.TRANSPARENT);
            schoolView.setBackgroundColor(Color.TRANSPARENT);
            hobbyView.setBackgroundColor(Color.TRANSPARENT);
            nicknameEdit.setPadding(0, 0, 0, 0);
            companyEdit.setPadding(0, 0, 0, 0);
            birthdayView.setPadding(0, 0, 0, 0);
            cityView.setPadding(0, 0, 0, 0);
            schoolView.setPadding(0, 0, 0, 0);
            hobbyView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * True when no "userid" extra was given or it equals the signed-in uid.
     */
    private boolean isSelfProfile()
    {
        return userId == -1 || userId == SnsApp.getUid();
    }

    private void clearGenderSelection()
    {
        femaleIcon.setBackgroundResource(R.drawable.egame_radiobutton_unselect);
        maleIcon.setBackgroundResource(R.drawable.egame_radiobutton_unselect);
    }

    // 账号显示优先级：已登录账号、用户账号、备用名、用户名
    static void showAccount(HomeUserInfoActivity activity)
    {
        // Takes the first non-empty of the stored account, phone, email and name; if all are empty
        // the view keeps its current text.
        if (!TextUtils.isEmpty(AccountStore.getAccount())) {
            activity.accountView.setText(AccountStore.getAccount());
        } else if (!TextUtils.isEmpty(activity.userInfo.getPhone())) {
            activity.accountView.setText(activity.userInfo.getPhone());
        } else if (!TextUtils.isEmpty(activity.userInfo.getEmail())) {
            activity.accountView.setText(activity.userInfo.getEmail());
        } else if (!TextUtils.isEmpty(activity.userInfo.getName())) {
            activity.accountView.setText(String.valueOf(activity.userInfo.getName()));
        }
    }

    static void enableAvatarEdit(HomeUserInfoActivity activity)
    {
        // Once set, an avatar tap in onClick opens the photo dialog, but only on the user's own
        // profile.
        activity.avatarEditable = true;
    }

    static void exitEditMode(HomeUserInfoActivity activity)
    {
        // Lets code holding only the activity leave edit mode through the private setEditMode.
        activity.setEditMode(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_user_info);
        findViewById(R.id.back).setOnClickListener(this);
        editLayout = findViewById(R.id.ll_edit);
        saveLayout = findViewById(R.id.ll_save);
        genderLayout = findViewById(R.id.ll_gender_select);
        maleIcon = (ImageView) findViewById(R.id.iv_male);
        femaleIcon = (ImageView) findViewById(R.id.iv_female);
        editLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        maleIcon.setOnClickListener(this);
        femaleIcon.setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.headPortrait1);
        avatarView.setOnClickListener(this);

        Intent intent = getIntent();
        // A missing extra gives -1, the own-profile case.
        userId = intent.getIntExtra("userid", -1);
        // On another user's profile the avatar hint and edit button are hidden, so edit mode
        // cannot be entered from here.
        if (!isSelfProfile()) {
            findViewById(R.id.tv_complete_avatar).setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            TextView title = (TextView) findViewById(R.id.title);
            String nickname = intent.getStringExtra("nickname");
            // Without a nickname extra the title falls back to a generic string instead of
            // formatting an empty name.
            if (TextUtils.isEmpty(nickname)) {
                title.setText(R.string.title_friend_user_info_bak);
            } else {
                title.setText(getString(R.string.title_friend_user_info, nickname));
            }

        }
        accountView = (TextView) findViewById(R.id.account);
        nicknameEdit = (EditText) findViewById(R.id.nickname);
        genderView = (TextView) findViewById(R.id.gender);
        birthdayView = (TextView) findViewById(R.id.birthday);
        cityView = (TextView) findViewById(R.id.city);
        schoolView = (TextView) findViewById(R.id.school);
        companyEdit = (EditText) findViewById(R.id.company);
        hobbyView = (TextView) findViewById(R.id.hobby);
        // 设置最大名字的长度

        int nameMaxLength = 16;
        // Watches the nickname against a limit of 16, with the too-long message as its warning.
        LengthLimitWatcher watcher = new LengthLimitWatcher(this, nameMaxLength, nicknameEdit,
            R.string.egame_myinfo_nameTooLong);
        nicknameEdit.addTextChangedListener(watcher);

        // Same watcher for the company field with a limit of 22.
        int companyMaxLength = 22;
        LengthLimitWatcher companyNameCheck = new LengthLimitWatcher(this, companyMaxLength,
            companyEdit, R.string.egame_myinfo_companyTooLong);
        companyEdit.addTextChangedListener(companyNameCheck);
        birthdayView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        schoolView.setOnClickListener(this);
        hobbyView.setOnClickListener(this);
        // The "uids" parameter is added only when a user id was passed; e.g. userid 42 appends
        // "&uids=42", while -1 asks for the caller's own profile.
        loadTask =
        		new RequestTask(this, new UserInfoListener(this), 1, true, true, ApiUrls.userInfoUrl()
        				+ SnsApp.getAccessTokenParam()
        				+ (userId == -1 ? "" : "&uids=" + userId)
        				+ "&log_page_code=50009");
        loadTask.execute(new String[] {});

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The load task is cancelled through SnsUtils; the upload task is handled below.
        SnsUtils.cancelTasks(new RequestTask[] {
            loadTask
        });
        BackgroundTask[] tasks = {
            uploadTask
        };
        // A null task means no upload was started; already-cancelled tasks are skipped, others are
        // aborted and then cancelled with interruption.
        for (BackgroundTask task : tasks) {
            if (task != null && !task.isCancelled()) {
                task.abort();
                task.cancel(true);
            }
        }
    }

    @Override
    public void finish()
    {
        // The result intent points at HomeMeActivity and carries only the optional "paths" extra.
        Intent data = new Intent(HomeUserInfoActivity.this, HomeMeActivity.class);
        if (infoChanged) {
            setResult(11, data);

            Intent intent = new Intent("cn.egame.terminal.snsplatform.config.ACTION_CHANGE_INFO");
            sendBroadcast(intent);
        } else {
            // If neither a save nor an avatar path happened, no result is set and no broadcast is
            // sent.
            if (photoPath != null) {
                data.putExtra("paths", photoPath);
                setResult(10, data);
                Intent intent = new Intent("cn.egame.terminal.snsplatform.config.ACTION_CHANGE_INFO");
                sendBroadcast(intent);
            }
        }
        super.finish();
    }

    // 相册的code

    private static final int CROP_FROM_CAMERA = 102, PHOTO_PATH = 101, HOBBY = 103;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK, including a cancelled picker, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_PATH:// 照相2
                    Logger.logDebug("wz", "相册2=====");
                    try {
                        // The camera result is read from a fixed file on external storage rather
                        // than from the returned intent.
                        String jpgPath = Environment.getExternalStorageDirectory()
                            + "/camera.png";
                        Bitmap bitmap = BitmapUtil.loadBitmap(jpgPath);
                        uploadAvatar(bitmap, jpgPath);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(HomeUserInfoActivity.this, R.string.egame_camera_pic_error,
                            Toast.LENGTH_SHORT).show();
                    }
                    break;

                case CROP_FROM_CAMERA:// 照片2
                    Logger.logDebug("wz", "照片2=====");
                    try {
                        // Resolves the returned content URI to a file path through its MediaStore
                        // DATA column, then loads and uploads that file.
                        Uri uri = intent.getData();
                        ContentResolver resolver = getContentResolver();
                        Cursor cursor = resolver.query(uri, null, null, null, null);
                        String kk;
                        try {
                            cursor.moveToFirst();
                            kk = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        } finally {
                            cursor.close();
                        }
                        Bitmap bitmap = BitmapUtil.loadBitmap(kk);
                        uploadAvatar(bitmap, kk);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(HomeUserInfoActivity.this, R.string.egame_get_pic_error,
                            Toast.LENGTH_SHORT).show();
                    }

                    break;
                case HOBBY:
                    // Reads the two choices from the "grend" and "type" keys of the returned
                    // bundle and formats them into the hobby text.
                    Bundle bundle = intent.getBundleExtra("bundle");
                    String sex = bundle.getString("grend");
                    String convention = bundle.getString("type");
                    hobbyView.setText(getString(R.string.egame_interest, sex, convention));
                    break;
            }
        }

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_save:
                // 保存
                List params = new ArrayList();
                // The account name comes from the loaded profile; it has no editable field here.
                params.add(new BasicNameValuePair("name", userInfo.getName()));
                String nickname = getTrimmedText(nicknameEdit);
                // A blank nickname stops the save with a toast before infoChanged is set or any
                // request goes out.
                if (nickname == null) {
                    Toast.makeText(HomeUserInfoActivity.this, R.string.toast_nickname_null,
                        Toast.LENGTH_LONG).show();
                    return;
                }
                params.add(new BasicNameValuePair("nickname", nickname));
                String headUrl = userInfo.getHeadUrl();
                // head_url is sent only when the profile has a non-empty one.
                if (headUrl != null && !"".equals(headUrl)) {
                    params.add(new BasicNameValuePair("head_url", userInfo.getHeadUrl()));
                }
                // sex is always sent, even as "0" when no gender was chosen.
                params.add(new BasicNameValuePair("sex", String.valueOf(gender)));
                String birthday = getTrimmedText(birthdayView);
                if (birthday != null) {
                    params.add(new BasicNameValuePair("birthday", birthday));
                }
                String city = getTrimmedText(cityView);
                if (city != null) {
                    params.add(new BasicNameValuePair("city", city));
                }

                String school = getTrimmedText(schoolView);
                if (school != null) {
                    params.add(new BasicNameValuePair("school", school));
                }

                String company = getTrimmedText(companyEdit);
                if (company != null) {
                    params.add(new BasicNameValuePair("company", company));
                }

                String interest = getTrimmedText(hobbyView);
                if (interest != null) {
                    params.add(new BasicNameValuePair("interest", interest));
                }
                // Set before the request completes, so finish reports a change whether or not the
                // server accepts it.
                infoChanged = true;
                // Posts the form to the update URL with the access token and action code 61012;
                // ModifyInfoCallback handles the reply.
                new FormUploadTask(HomeUserInfoActivity.this, new ModifyInfoCallback(this), params, true,
                    false, ApiUrls.updateInfoUrl() + SnsApp.getAccessTokenParam()
                    + LogParams.actionCodeParam(61012)).execute(new String[0]);

                break;
            case R.id.ll_edit:
                setEditMode(true);
                break;
            case R.id.iv_male:
                clearGenderSelection();
                gender = 1;
                maleIcon.setBackgroundResource(R.drawable.egame_radiobutton_select);
                break;
            case R.id.iv_female:
                clearGenderSelection();
                gender = 2;
                femaleIcon.setBackgroundResource(R.drawable.egame_radiobutton_select);
                break;
            case R.id.birthday:
                // A visible save bar is the edit-mode test; outside edit mode taps on these fields
                // do nothing.
                if (saveLayout.isShown()) {
                    String date = birthdayView.getText().toString().trim();
                    // "1990-05-20" splits into three parts and is used as is; any other shape
                    // opens the picker at 1989-10-29.
                    String[] dates = date.split("-");
                    if (dates.length == 3) {
                        showDatePicker(dates[0], dates[1], dates[2]);
                    } else {
                        showDatePicker("1989", "10", "29");
                    }
                }
                break;
            case R.id.city: {
                if (saveLayout.isShown()) {
                	// Loads the province list in mode 1 for the city picker; the school picker
                	// uses mode 2.
                	new CityListTask(this, 1).execute(new String[0]);
                }
                break;
            }
            case R.id.school:
                if (saveLayout.isShown()) {
                    // 根据省获得学校列表
                	new CityListTask(this, 2).execute(new String[0]);
                }
                break;

            case R.id.hobby:

                if (saveLayout.isShown()) {
                    Intent intent = new Intent(HomeUserInfoActivity.this,
                        HomeSelectHobbyActivity.class);
                    // Defaults used when the current hobby text is too short to parse.
                    String sex = "所有";
                    String convention = "其它";
                    Bundle bundle = HomeSelectHobbyActivity.buildArguments(sex, convention);

                    String interst = hobbyView.getText().toString().trim();
                    // Takes the two characters after each marker phrase in the current text and
                    // preselects them in the hobby screen.
                    if (!TextUtils.isEmpty(interst) && interst.length() >= 9) {
                        int numStrIndex = interst.indexOf("想和");
                        int tagStrIndex = interst.indexOf("一起玩");
                        sex = interst.substring(numStrIndex + 2, numStrIndex + 4);
                        convention = interst.substring(tagStrIndex + 3, tagStrIndex + 5);
                        bundle = HomeSelectHobbyActivity.buildArguments(sex, convention);
                    }
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, HOBBY);
                }
                break;
            // Among the views this activity registers, only the avatar reaches here; the photo
            // dialog opens only on one's own profile after avatarEditable is set.
            default:
                // 修改头像
                if (isSelfProfile() && avatarEditable) {
                	CustomDialogBuilder builder = new CustomDialogBuilder(this);
                    // Three buttons: take a photo, pick one from the gallery, or dismiss.
                    builder.setFirstButton("de", new TakePhotoListener(this))
                        .setSecondButton("sd", new PickPhotoListener(this))
                        .setThirdButton("wewe", new DialogDismissListener(this));
                    
                    Dialog dialog = builder.create(R.layout.egamesns_select_photo_dialog_style, 0, null);
                    DialogHelper.setup(dialog, this);
                    dialog.show();
                    
                }
                break;
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Focus on the birthday field opens the same picker as a tap, in edit mode only and
        // whatever hasFocus is.
        if (saveLayout.isShown()) {
            switch (v.getId()) {
                case R.id.birthday:
                    String date = birthdayView.getText().toString().trim();
                    String[] dates = date.split("-");
                    if (dates.length == 3) {
                        showDatePicker(dates[0], dates[1], dates[2]);
                    } else {
                        showDatePicker("1989", "10", "29");
                    }
                    break;
            }
        }
    }

    /**
     * Builds one map per province under the "province" key, the key the dialogs' SimpleAdapters
     * bind to R.id.m_city; requires provinces to be set first.
     */
    final List buildProvinceItems() {
        List items = new ArrayList();
        for (int i = 0; i < provinces.size(); i++) {
            HashMap item = new HashMap();
            Province province = (Province) provinces.get(i);
            item.put("province", province.getProvinceName());
            items.add(item);
        }

        return items;
    }

    /**
     * Builds one map per city with its name under "city" and its id under "cityId", in the
     * province's own order.
     */
    static List buildCityItems(Province province) {
        List items = new ArrayList();
        for (int i = 0; i < province.getCities().size(); i++) {
            HashMap item = new HashMap();
            City city = (City) province.getCities().get(i);
            item.put("city", city.getCityName());
            item.put("cityId", city.getCityId());
            items.add(item);
        }

        return items;
    }

    /**
     * Stores the loaded provinces, shows the city dialog and fills its province grid; picking a
     * province is handled by CityProvinceClickListener.
     */
    public final void showCityDialog(final List provinceList) {
        provinces = provinceList;

        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
            R.layout.egamesns_select_city_dialog, null);
        provinceGridView = (GridView) layout.findViewById(R.id.m_province_listview);
        cityGridView = (GridView) layout.findViewById(R.id.m_city_listview);
        final TextView m_showWhichCity = (TextView) layout.findViewById(R.id.m_show);

        final TextView cancel = (TextView) layout.findViewById(R.id.cancel);
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        // The cancel view is passed to the back listener.
        builder.setSecondButton("sd", new BackButtonClickListener(this, cancel));
        Dialog mDialog =
        		builder.create(10000, 0, layout);
        DialogHelper.setup(mDialog, this);
        mDialog.show();

        SimpleAdapter adapter =
            new SimpleAdapter(this, buildProvinceItems(), R.layout.egamesns_city_item, new String[] {
                "province"
            }, new int[] {
                R.id.m_city
            });
        // The province grid is filled after the dialog is shown, from the list just stored in
        // provinces.
        provinceGridView.setAdapter(adapter);
        provinceGridView.setOnItemClickListener(new CityProvinceClickListener(this, cancel, m_showWhichCity,
            mDialog));
    }

    /**
     * Opens a three-step chooser, province, then the region (captain) list, then school, with the
     * title changing at each step.
     */
    public final void showSchoolDialog(List pp) {
        // Clears the previous choice so each opening starts empty.
        schoolName = "";
        captainName = "";
        schoolId = "";
        provinces = pp;

        final String provinceTitle = getResources().getString(R.string.egame_myinfo_select_school_province);
        // 所在大区
        final String captainTitle = getResources().getString(R.string.egame_myinfo_select_school_captain);
        // 选择学校
        final String schoolTitle = getResources().getString(R.string.egame_myinfo_select_school);

        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
            R.layout.egamesns_select_school_dialog, null);
        final TextView title = (TextView) layout.findViewById(R.id.title);

        final TextView showWhichSchool = (TextView) layout.findViewById(R.id.m_showSchool);
        provinceGridView = (GridView) layout.findViewById(R.id.m_province_listview);
        captainGridView = (GridView) layout.findViewById(R.id.m_captain_listview);
        schoolListView = (ListView) layout.findViewById(R.id.m_school_listview);

        final TextView cancel = (TextView) layout.findViewById(R.id.cancel);
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        // The back listener gets both step titles so it can restore the right one when stepping
        // back.
        builder.setSecondButton("sd", new HomeUserInfoBackClickListener(this, cancel, title, provinceTitle,
            captainTitle));
        Dialog mDialog = builder.create(10000, 0, layout);
        DialogHelper.setup(mDialog, this);
        mDialog.show();

        // The dialog always opens at the province step.
        title.setText(provinceTitle);

        if (!TextUtils.isEmpty(schoolName) || !TextUtils.isEmpty(captainName)) {
            showWhichSchool.setVisibility(View.VISIBLE);
        }

        SimpleAdapter adapter =
            new SimpleAdapter(this, buildProvinceItems(), R.layout.egamesns_city_item, new String[] {
                "province"
            }, new int[] {
                R.id.m_city
            });
        provinceGridView.setAdapter(adapter);
        // The province click listener gets the next step's title and the dialog so it can move on
        // to the captain list.
        provinceGridView.setOnItemClickListener(new ProvinceItemClickListener(this, cancel, title,
            captainTitle, showWhichSchool, schoolTitle, mDialog));
    }

}
