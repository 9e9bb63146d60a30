/*
 * Shows the device's loaded contacts as a checkable list grouped under letters A to Z and sends
 * the share text by SMS to the ones picked. onCreate starts a ContactsLoadTask with the activity
 * as its callback; onContactsLoaded turns each result into an Option in the flat contacts list,
 * and groupContacts buckets those same Option objects into the parallel groups and groupTitles
 * lists and builds the adapter. The select-all button and updateSelectState keep a 0/1 flag in
 * selectStates in step with how many contacts are checked. The share button reads gameId, gameName
 * and shareContent from the launching intent and hands the checked contacts to SmsSendTask.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.ExpandableListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.adapters.ContactsAdapter;
import cn.egame.terminal.snsplatform.log.InitialLetterHelper;
import cn.egame.terminal.snsplatform.model.ClientInfo;
import cn.egame.terminal.snsplatform.model.Option;
import cn.egame.terminal.snsplatform.task.ContactsCallback;
import cn.egame.terminal.snsplatform.task.ContactsLoadTask;
import cn.egame.terminal.snsplatform.task.SmsSendTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 通讯录页
public class ContactsActivity extends ExpandableListActivity implements
		View.OnClickListener, ContactsCallback {
	/**
	 * Parallel to groups: the title at index i labels the group list at index i, and removals in
	 * groupContacts keep the two aligned.
	 */
	List groupTitles = new ArrayList();
	List groups = new ArrayList(); // 每组的数据

	private ImageView backButton;
	private RelativeLayout shareButton;
	private ExpandableListView listView;

	/**
	 * Holds one entry, keyed by selectNumText: 1 when every contact is checked, otherwise 0.
	 */
	private Map selectStates = new HashMap();

	ContactsAdapter adapter;

	/**
	 * Flat list of every loaded Option in load order; the checked counts and the share list are
	 * both read from here, not from groups.
	 */
	List contacts = new ArrayList();
	TextView selectNumText;// 显示选择了几个联系人的TextView
	ImageView selectAllIcon;// 是否全部选择的图片

	private RelativeLayout selectAllButton;

	/**
	 * Set in onCreate and cleared in onDestroy while it still points at the destroyed instance.
	 */
	public static ContactsActivity instance = null;

	private String gameId, gameName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdk_game_contacts);

		instance = this;

		listView = getExpandableListView();

		selectNumText = (TextView) findViewById(R.id.showSelectNum);
		selectStates.put(selectNumText, 0);// 0表示当前全部未选择，需要设置为全选状态
		selectAllIcon = (ImageView) findViewById(R.id.selectall_icon);
		backButton = (ImageView) findViewById(R.id.m_back);
		shareButton = (RelativeLayout) findViewById(R.id.m_share);
		selectAllButton = (RelativeLayout) findViewById(R.id.m_selectall);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);

		listView.setOnChildClickListener(new ContactsChildClickListener(this));

		new ContactsLoadTask(this, this).execute(0);
	}

	@Override
	protected void onDestroy() {
		// Clears the static only if it still points at this activity, so a newer instance set in
		// its own onCreate is not wiped by an older one being destroyed.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	// The loaded names and numbers become the checkable contacts, grouped by initial letter.
	@Override
	public void onContactsLoaded(ArrayList<ClientInfo> clients) {
		for (ClientInfo client : clients) {
			Option option = new Option();
			// The client id becomes the Option name, which groupContacts uses for the initial
			// letter; the client secret becomes the value.
			option.setName(client.getClientId());
			option.setValue(client.getClientSecret());
			contacts.add(option);
		}
		groupContacts(contacts);
	}

	// 点击相应Button调用事件
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();

		} else if (v == shareButton) {
			// Collects checked contacts in load order, for example 2 checked out of 5 gives a list
			// of 2.
			List selectContacts = new ArrayList();
			for (int i = 0; i < contacts.size(); i++) {
				if (((Option) contacts.get(i)).isChecked()) {
					selectContacts.add(contacts.get(i));
				}
			}
			if (selectContacts.size() > 0) {
				if (getIntent() != null) {
					// The int extra is turned into its decimal text, for example 42 becomes "42",
					// so gameId is never null or empty and the check below depends on gameName. If
					// gameName is missing, nothing is sent and no message is shown.
					gameId = getIntent().getExtras().getInt("gameId") + "";
					gameName = getIntent().getStringExtra("gameName");
					if (gameId != null && gameName != null && !"".equals(gameId) && !"".equals(gameName)) {
						String content = getIntent().getExtras().getString("shareContent");
						new SmsSendTask(this, selectContacts, content).execute("");
					}
				} else {
					Toast toast = Toast.makeText(this, "数据丢失，请重试", Toast.LENGTH_SHORT);
					toast.show();
					finish();
				}

			} else {
				Toast toast = Toast.makeText(this, "您还没有选中要分享的联系人噢!",
						Toast.LENGTH_SHORT);
				toast.show();
			}
		} else if (v == selectAllButton) {
			// adapter is set only after groupContacts has run on a non-empty list, so it may
			// still be null here.
			if ((Integer) (selectStates.get(selectNumText)) == 0) {
				selectAllIcon
						.setBackgroundResource(R.drawable.egame_share_select_all);
				selectStates.put(selectNumText, 1);
				for (int i = 0; i < groupTitles.size(); i++) {
					for (int j = 0; j < ((List) groups.get(i)).size(); j++) {
						((Option) (this.adapter.getChild(i, j)))
								.setChecked(true);
					}
				}
			} else {
				selectAllIcon
						.setBackgroundResource(R.drawable.egame_share_select_none);
				selectStates.put(selectNumText, 0);
				for (int i = 0; i < groupTitles.size(); i++) {
					for (int j = 0; j < ((List) groups.get(i)).size(); j++) {
						((Option) (this.adapter.getChild(i, j)))
								.setChecked(false);
					}
				}
			}
			// Recomputes the icon and the flag from the actual checked count in contacts, so the
			// final state follows the checks rather than the branch taken above.
			updateSelectState(contacts, selectAllIcon, selectNumText);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	public final void groupContacts(List berforeGroupContacts) {
		// 添加字母索引
		if (berforeGroupContacts.size() != 0) {
			// Creates 26 empty groups, one per letter, so that index 0 is A and index 25 is Z,
			// matching the switch below.
			groups.add(0, new ArrayList());
			groupTitles.add("A");

			groups.add(1, new ArrayList());
			groupTitles.add("B");

			groups.add(2, new ArrayList());
			groupTitles.add("C");

			groups.add(3, new ArrayList());
			groupTitles.add("D");

			groups.add(4, new ArrayList());
			groupTitles.add("E");

			groups.add(5, new ArrayList());
			groupTitles.add("F");

			groups.add(6, new ArrayList());
			groupTitles.add("G");

			groups.add(7, new ArrayList());
			groupTitles.add("H");

			groups.add(8, new ArrayList());
			groupTitles.add("I");

			groups.add(9, new ArrayList());
			groupTitles.add("J");

			groups.add(10, new ArrayList());
			groupTitles.add("K");

			groups.add(11, new ArrayList());
			groupTitles.add("L");

			groups.add(12, new ArrayList());
			groupTitles.add("M");

			groups.add(13, new ArrayList());
			groupTitles.add("N");

			groups.add(14, new ArrayList());
			groupTitles.add("O");

			groups.add(15, new ArrayList());
			groupTitles.add("P");

			groups.add(16, new ArrayList());
			groupTitles.add("Q");

			groups.add(17, new ArrayList());
			groupTitles.add("R");

			groups.add(18, new ArrayList());
			groupTitles.add("S");

			groups.add(19, new ArrayList());
			groupTitles.add("T");

			groups.add(20, new ArrayList());
			groupTitles.add("U");

			groups.add(21, new ArrayList());
			groupTitles.add("V");

			groups.add(22, new ArrayList());
			groupTitles.add("W");

			groups.add(23, new ArrayList());
			groupTitles.add("X");

			groups.add(24, new ArrayList());
			groupTitles.add("Y");

			groups.add(25, new ArrayList());
			groupTitles.add("Z");

			for (int index = 0; index < berforeGroupContacts.size(); index++) {
				String name = ((Option) berforeGroupContacts.get(index))
						.getName();
				// 获取姓名拼音首字母(组名)
				char groupName = InitialLetterHelper.getInstance().getInitialLetter(name.substring(0, 1));
				switch (groupName) {
				case 'A':
					((List) groups.get(0))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'B':
					((List) groups.get(1))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'C':
					((List) groups.get(2))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'D':
					((List) groups.get(3))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'E':
					((List) groups.get(4))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'F':
					((List) groups.get(5))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'G':
					((List) groups.get(6))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'H':
					((List) groups.get(7))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'I':
					((List) groups.get(8))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'J':
					((List) groups.get(9))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'K':
					((List) groups.get(10))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'L':
					((List) groups.get(11))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'M':
					((List) groups.get(12))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'N':
					((List) groups.get(13))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'O':
					((List) groups.get(14))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'P':
					((List) groups.get(15))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'Q':
					((List) groups.get(16))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'R':
					((List) groups.get(17))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'S':
					((List) groups.get(18))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'T':
					((List) groups.get(19))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'U':
					((List) groups.get(20))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'V':
					((List) groups.get(21))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'W':
					((List) groups.get(22))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'X':
					((List) groups.get(23))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'Y':
					((List) groups.get(24))
							.add((Option) berforeGroupContacts.get(index));
					break;
				case 'Z':
					((List) groups.get(25))
							.add((Option) berforeGroupContacts.get(index));
					break;
				// Any character outside A to Z goes into the first group, under the title "A".
				default:
					((List) groups.get(0))
							.add((Option) berforeGroupContacts.get(index));
				}
			}

			// 移除没有联系人的组
			for (int index = 0; index < groups.size(); index++) {
				// After a removal the next group shifts into the same index, so index is stepped
				// back to check it again. For example, with A and B empty and C filled: A is
				// removed, index goes -1 then 0, B is removed, and C is kept.
				if (((List) groups.get(index)).size() == 0) {
					groups.remove(index);
					groupTitles.remove(index);
					index--;
				}
			}

			// Runs only for a non-empty input; with no contacts the adapter stays null and no
			// group click listener is set.
			adapter = new ContactsAdapter(this, groupTitles, groups);
			listView.setAdapter(this.adapter);
			listView.setGroupIndicator(null);// 左侧的指示箭头去掉
			adapter.notifyDataSetChanged();
			for (int i = 0; i < groups.size(); i++) {
				// Expands every remaining group so all contacts show without tapping the letter
				// headers.
				listView.expandGroup(i);
			}

			listView.setOnGroupClickListener(new ContactsGroupClickListener(this));
		}
	}

	/**
	 * Counts checked Options in the given list. If every one is checked, it shows the none icon
	 * and stores 1; otherwise it shows the all icon and stores 0. An empty list counts as all
	 * checked, since 0 equals 0.
	 */
	public final void updateSelectState(List contacts, ImageView selectAllIcon,
			TextView selectNumText) {
		int isSelectedItemCount = 0;
		for (int i = 0; i < contacts.size(); i++) {
			if (((Option) contacts.get(i)).isChecked()) {
				isSelectedItemCount++;
			}
		}
		if (isSelectedItemCount == contacts.size()) {
			selectAllIcon
					.setBackgroundResource(R.drawable.egame_share_select_none);
			selectStates.put(this.selectNumText, 1);
		} else {
			selectAllIcon
					.setBackgroundResource(R.drawable.egame_share_select_all);
			selectStates.put(this.selectNumText, 0);
		}
		// For example, 3 of 5 checked shows "分享(3)" and leaves the flag at 0.
		selectNumText.setText("分享(" + isSelectedItemCount + ")");
	}
}
