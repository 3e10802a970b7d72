/*
 * As the user types, looks up contacts, groups and apps by name and lists a few of each in three
 * stacked sections inside a scroll view, or shows a no-result panel when all three lookups come
 * back empty. Each non-empty text change asks for one row more than each display limit, so an
 * extra row decides whether that category's "look more" link, which hands the query and a category
 * to SearchActivity, is shown. The converted display lists and the raw app list stay in fields so
 * that item clicks can map a list position back to the entry that opens a contact, a group chat or
 * an app. Clearing the text hides the sections and swaps each list to an empty adapter.
 */
package com.dranovan.zhxy.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dranovan.baselib.activity.BaseActivity;
import com.dranovan.baselib.util.AndroidUtil;
import com.dranovan.zhxy.R;
import com.dranovan.zhxy.activity.contact.GTContactDetailActivity;
import com.dranovan.zhxy.activity.im.GTMessageGroupChatActivity;
import com.dranovan.zhxy.bll.GTAppBll;
import com.dranovan.zhxy.bll.GTContactBll;
import com.dranovan.zhxy.bll.GTGroupBll;
import com.dranovan.zhxy.dbmodel.GTAppDBModel;
import com.dranovan.zhxy.dbmodel.GTContactModel;
import com.dranovan.zhxy.dbmodel.GTUserGroupModel;
import com.dranovan.zhxy.util.UserTypeUtils;
import com.dranovan.zhxy.view.DeleteDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search_all)
public class SearchAllActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.edt_search)
    private EditText edt_search;
    @ViewInject(R.id.rlyt_login_del)
    private RelativeLayout rlyt_login_del;
    @ViewInject(R.id.tv_cancle)
    private TextView tv_cancle;

    private DeleteDialog delDialogout;
    /**
     * Last text seen by the watcher, null until the first change; item clicks check it, and
     * startSearch forwards it.
     */
    private String inputText;
    private Context mContext;

    private ScrollView scrollview;
    private RelativeLayout rlyt_search_no;
    private LinearLayout llyt_contact_search;
    private LinearLayout llyt_group_search;
    private LinearLayout llyt_app_search;
    private ListView lv_search_contacts;
    private ListView lv_search_groups;
    private ListView lv_search_apps;
    private LinearLayout rlyt_look_more_conotact;
    private LinearLayout rlyt_look_more_group;
    private LinearLayout rlyt_look_more_app;

    private TextView tv_search_text;

    /**
     * Raw app lookup result, kept because the app item click reads from it rather than from
     * appData; its first entries are in the same order as appData.
     */
    private List<GTAppDBModel> data_apps;
    /**
     * Display lists of at most the matching limit each; item clicks index them by list position.
     */
    private List<SearchAllResultDBModel> contactData;
    private List<SearchAllResultDBModel> groupData;
    private List<SearchAllResultDBModel> appData;

    private GTContactBll contactBll;
    private GTAppBll appBll;
    private GTGroupBll groupBll;
    private SearchAllAdapter contactAdapter;
    private SearchAllAdapter groupAdapter;
    private SearchAllAdapter appAdapter;
    /**
     * Each lookup asks for limit + 1 rows, so for contacts 6 rows returned means 5 are shown and
     * more exist.
     */
    private final int LIMIT_CONTACT_COUNT = 5;
    private final int LIMIT_GROUP_COUNT = 3;
    private final int LIMIT_APP_COUNT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mContext = this;
        // The three lookup helpers must exist before initView registers the text watcher that
        // calls them.
        contactBll = new GTContactBll(mContext);
        appBll = new GTAppBll(mContext);
        groupBll = new GTGroupBll(mContext);

        initView();
        setListeners();
    }

    /**
     * Routes the three "look more" rows to this activity's onClick; must run after initView, which
     * looks these views up.
     */
    private void setListeners() {
        rlyt_look_more_conotact.setOnClickListener(this);
        rlyt_look_more_group.setOnClickListener(this);
        rlyt_look_more_app.setOnClickListener(this);
    }

    private void initView() {
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        rlyt_search_no = (RelativeLayout) findViewById(R.id.rlyt_search_no);
        llyt_contact_search = (LinearLayout) findViewById(R.id.llyt_contact_search);
        llyt_group_search = (LinearLayout) findViewById(R.id.llyt_group_search);
        llyt_app_search = (LinearLayout) findViewById(R.id.llyt_app_search);
        rlyt_look_more_conotact = (LinearLayout) findViewById(R.id.rlyt_look_more_conotact);
        rlyt_look_more_group = (LinearLayout) findViewById(R.id.rlyt_look_more_group);
        rlyt_look_more_app = (LinearLayout) findViewById(R.id.rlyt_look_more_app);
        lv_search_contacts = (ListView) findViewById(R.id.lv_search_contacts);
        lv_search_groups = (ListView) findViewById(R.id.lv_search_groups);
        lv_search_apps = (ListView) findViewById(R.id.lv_search_apps);
        tv_search_text = (TextView) findViewById(R.id.tv_search_text);

        // Every result section and the no-result panel start hidden until the first text change
        // decides what to show.
        rlyt_search_no.setVisibility(View.GONE);
        llyt_contact_search.setVisibility(View.GONE);
        llyt_group_search.setVisibility(View.GONE);
        llyt_app_search.setVisibility(View.GONE);

        setButtonClickListener();

        // 让EditText获得焦点
        edt_search.setFocusableInTouchMode(true);
        edt_search.requestFocus();

        edt_search.setHintTextColor(getResources().getColor(R.color.main_bottom_line_bg));

        // Returning false leaves the editor action, such as the keyboard's search key, unconsumed;
        // results are driven only by text changes.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        // 添加EditText的文本监听器
        TextWatcher editWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The clear button is shown only while there is text to clear.
                if (s.length() > 0) {
                    rlyt_login_del.setVisibility(View.VISIBLE);
                } else {
                    rlyt_login_del.setVisibility(View.GONE);
                }

                // Stored before the lookups so the echoed text, the click guards and the "look
                // more" query all use the same string.
                inputText = s.toString();
                tv_search_text.setText(inputText);

                if (!TextUtils.isEmpty(inputText)) {

                    // Each query asks for one row beyond its display limit; the extra row is never
                    // shown and only signals that more results exist.
                    List<GTContactModel> data_contacts = contactBll.getContactsByName(inputText, LIMIT_CONTACT_COUNT + 1);
                    List<GTUserGroupModel> data_chats = groupBll.getGroupByName(inputText, LIMIT_GROUP_COUNT + 1);
                    data_apps = appBll.getAppDBListByName(inputText, LIMIT_APP_COUNT + 1);

                    // One non-empty category is enough to show the scroll view; when all three are
                    // null or empty, only the no-result panel is shown.
                    if (((data_contacts != null) && (data_contacts.size() > 0)) ||
                            ((data_chats != null) && (data_chats.size() > 0)) ||
                            ((data_apps != null) && (data_apps.size() > 0))) {

                        rlyt_search_no.setVisibility(View.GONE);
                        scrollview.setVisibility(View.VISIBLE);

                        if ((data_contacts != null) && (data_contacts.size() > 0)) {

                            llyt_contact_search.setVisibility(View.VISIBLE);

                            // Trims the rows to the limit: 6 contacts give 5 rows with "look more"
                            // visible, while exactly 5 give 5 rows with it hidden.
                            contactData = convertContactData(data_contacts, LIMIT_CONTACT_COUNT);
                            if ((contactData != null) && (contactData.size() > 0)) {
                                contactAdapter = new SearchAllAdapter(mContext,"contact",contactData, inputText);
                                lv_search_contacts.setAdapter(contactAdapter);

                                if (data_contacts.size() > LIMIT_CONTACT_COUNT) {
                                    rlyt_look_more_conotact.setVisibility(View.VISIBLE);
                                } else {
                                    rlyt_look_more_conotact.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            llyt_contact_search.setVisibility(View.GONE);
                        }

                        if ((data_chats != null) && (data_chats.size() > 0)) {

                            llyt_group_search.setVisibility(View.VISIBLE);

                            // Same pattern with limit 3: 4 groups returned give 3 rows plus the
                            // "look more" link.
                            groupData = convertGroupData(data_chats, LIMIT_GROUP_COUNT);
                            if ((groupData != null) && (groupData.size() > 0)) {
                                groupAdapter = new SearchAllAdapter(mContext,"groupchat",groupData, inputText);
                                lv_search_groups.setAdapter(groupAdapter);

                                if (data_chats.size() > LIMIT_GROUP_COUNT) {
                                    rlyt_look_more_group.setVisibility(View.VISIBLE);
                                } else {
                                    rlyt_look_more_group.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            llyt_group_search.setVisibility(View.GONE);
                        }

                        if ((data_apps != null) && (data_apps.size() > 0)) {
                            llyt_app_search.setVisibility(View.VISIBLE);

                            // Built from data_apps in order, which keeps the app click's position
                            // lookup in data_apps aligned with the rows shown.
                            appData = convertAppData(data_apps, LIMIT_APP_COUNT);
                            if ((appData != null) && (appData.size() > 0)) {
                                appAdapter = new SearchAllAdapter(mContext,"app",appData, inputText);
                                lv_search_apps.setAdapter(appAdapter);

                                if (data_apps.size() > LIMIT_APP_COUNT) {
                                    rlyt_look_more_app.setVisibility(View.VISIBLE);
                                } else {
                                    rlyt_look_more_app.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            llyt_app_search.setVisibility(View.GONE);
                        }

                        // Sets an explicit height of 65dp per row so every result row is laid out,
                        // for example 5 contacts give 325dp converted to pixels; a single row
                        // gets 65dp again, the layout's own height.
                        if ((contactData != null) && (contactData.size() > 0)) {
                            LinearLayout.LayoutParams layoutParams_contact = (LinearLayout.LayoutParams) lv_search_contacts.getLayoutParams();
                            // The height is 65dp converted to pixels, times the row count, so 3
                            // rows get three times that pixel value.
                            layoutParams_contact.height =  AndroidUtil.dip2px(mContext, 65f) * contactData.size();
                            lv_search_contacts.setLayoutParams(layoutParams_contact);
                        }

                        if ((groupData != null) && (groupData.size() > 0)) {
                            LinearLayout.LayoutParams layoutParams_group = (LinearLayout.LayoutParams) lv_search_groups.getLayoutParams();
                            layoutParams_group.height =  AndroidUtil.dip2px(mContext, 65f) * groupData.size();
                            lv_search_groups.setLayoutParams(layoutParams_group);
                        }

                        if ((appData != null) && (appData.size() > 0)) {
                            LinearLayout.LayoutParams layoutParams_app = (LinearLayout.LayoutParams) lv_search_apps.getLayoutParams();
                            layoutParams_app.height =  AndroidUtil.dip2px(mContext, 65f) * appData.size();
                            lv_search_apps.setLayoutParams(layoutParams_app);
                        }

                    } else {
                        // Hides the whole scroll view, so the section visibility from the previous
                        // query is left as it was.
                        rlyt_search_no.setVisibility(View.VISIBLE);
                        scrollview.setVisibility(View.GONE);
                    }

                } else {
                    // Empty text: hides the sections and replaces each list's adapter and data
                    // field with a new empty list, so no stale rows remain.
                    llyt_contact_search.setVisibility(View.GONE);
                    llyt_group_search.setVisibility(View.GONE);
                    llyt_app_search.setVisibility(View.GONE);

                    contactData = new ArrayList<>();
                    contactAdapter = new SearchAllAdapter(mContext,"contact",contactData, "");
                    lv_search_contacts.setAdapter(contactAdapter);

                    appData = new ArrayList<>();
                    appAdapter = new SearchAllAdapter(mContext,"app",appData, "");
                    lv_search_apps.setAdapter(appAdapter);

                    groupData = new ArrayList<>();
                    groupAdapter = new SearchAllAdapter(mContext,"groupchat",groupData, "");
                    lv_search_groups.setAdapter(groupAdapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        edt_search.addTextChangedListener(editWatcher);

        // 添加EditText的焦点监听器
        edt_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button appears only when the field has both focus and text, matching
                // the rule in the text watcher.
                if (hasFocus && !TextUtils.isEmpty(edt_search.getText().toString())) {
                    rlyt_login_del.setVisibility(View.VISIBLE);
                } else {
                    rlyt_login_del.setVisibility(View.GONE);
                }
            }
        });

        rlyt_login_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher's empty branch, which hides the sections
                // and empties the lists.
                edt_search.setText("");
            }
        });

        lv_search_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored while the query is empty; the position indexes contactData,
                // the same list the contact adapter was built from.
                if (!TextUtils.isEmpty(inputText)) {
                    SearchAllResultDBModel model = contactData.get(position);
                    goToDetail(model, GTContactDetailActivity.ACTIVITY_IDENID, GTContactDetailActivity.class);
                }
            }
        });

        lv_search_groups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!TextUtils.isEmpty(inputText)) {
                    // Opens the group chat, passing the group id that convertGroupData stored as a
                    // string.
                    SearchAllResultDBModel model = groupData.get(position);
                    goToDetail(model, GTMessageGroupChatActivity.EXTRA_GROUPID, GTMessageGroupChatActivity.class);
                }
            }
        });

        lv_search_apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!TextUtils.isEmpty(inputText)) {
                    // Indexes the raw app list rather than appData; positions agree because
                    // appData copies data_apps' first entries in order.
                    GTAppDBModel model = data_apps.get(position);
                    appBll.openAppInfo(model);
                }
            }
        });

    }

    /**
     * Opens the given screen with the result's typeId under the key that screen expects: the
     * contact's idenId for contact detail, or the group id for group chat.
     */
    private void goToDetail(SearchAllResultDBModel model, String extraKey, Class<?> cls) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(mContext, cls);
        bundle.putString(extraKey, model.getTypeId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Copies the first min(size, limit) apps in order, e.g. 4 apps with limit 3 give 3 results;
     * the app remark becomes the description, and models must not be null (callers check before
     * calling).
     */
    private List<SearchAllResultDBModel> convertAppData(List<GTAppDBModel> models, int limit) {
        List<SearchAllResultDBModel> result = new ArrayList<>();
        for (int i = 0; (i < models.size() && i < limit); i++) {
            GTAppDBModel model = models.get(i);
            SearchAllResultDBModel resultDBModel = new SearchAllResultDBModel();
            resultDBModel.setName(model.getName());
            resultDBModel.setDescription(model.getRemark());
            resultDBModel.setHeadImg(model.getImgPath());
            // The type string matches the one passed to SearchAllAdapter and to startSearch for
            // apps.
            resultDBModel.setType("app");
            resultDBModel.setTypeId(model.getAppId());

            result.add(resultDBModel);
        }
        return result;
    }

    /**
     * Copies the first min(size, limit) contacts; the display name is the contact's idenName and
     * typeId its idenId.
     */
    private List<SearchAllResultDBModel> convertContactData(List<GTContactModel> models, int limit) {
        List<SearchAllResultDBModel> result = new ArrayList<>();
        for (int i = 0; (i < models.size() && i < limit); i++) {
            GTContactModel model = models.get(i);
            SearchAllResultDBModel resultDBModel = new SearchAllResultDBModel();
            resultDBModel.setName(model.getIdenName());
            // The description is the user-type name from UserTypeUtils, followed by the
            // organisation in brackets when it is present.
            String identyname = UserTypeUtils.getUserTypeName(model.getIdenType());
            String orgName = "";
            // With an empty organisation only the user-type name remains, with no trailing
            // brackets.
            if (!TextUtils.isEmpty(model.getOrgName())) {
                orgName = " [" + model.getOrgName() + "]";
            }
            resultDBModel.setDescription(identyname + orgName);
            resultDBModel.setHeadImg(model.getHeadImg());
            resultDBModel.setType("contact");
            resultDBModel.setTypeId(model.getIdenId());

            result.add(resultDBModel);
        }
        return result;
    }

    /**
     * Copies the first min(size, limit) groups; they get an empty description and no head image.
     */
    private List<SearchAllResultDBModel> convertGroupData(List<GTUserGroupModel> models, int limit) {
        List<SearchAllResultDBModel> result = new ArrayList<>();
        for (int i = 0; (i < models.size() && i < limit); i++) {
            GTUserGroupModel model = models.get(i);
            SearchAllResultDBModel resultDBModel = new SearchAllResultDBModel();
            resultDBModel.setName(model.getName());
            resultDBModel.setDescription("");
            resultDBModel.setType("groupchat");
            // Concatenating with an empty string turns the group id into the String that goDetail
            // puts in the bundle.
            resultDBModel.setTypeId(model.getGroupid()+"");

            result.add(resultDBModel);
        }
        return result;
    }

    /**
     * Cancel hides the keyboard before finishing, so it does not stay open over the previous
     * screen.
     */
    private void setButtonClickListener() {
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputView();

                finish();
            }
        });
    }

    /**
     * Maps each "look more" row to the same category string that SearchAllAdapter and the convert
     * methods use.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlyt_look_more_conotact:
                startSearch("contact");
                break;
            case R.id.rlyt_look_more_group:
                startSearch("groupchat");
                break;
            case R.id.rlyt_look_more_app:
                startSearch("app");
                break;

            default:
                break;
        }
    }

    /**
     * Opens SearchActivity with the current query under "inputText" and the category under
     * "searchType"; inputText holds the text from the last change.
     */
    private void startSearch(String type) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("inputText", inputText);
        bundle.putString("searchType", type);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Asks the input method to hide the keyboard from the focused view's window, unless the
     * window's soft-input mode is exactly SOFT_INPUT_STATE_HIDDEN.
     */
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // A window token is needed to hide the keyboard, so nothing happens when no view has
            // focus; HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly on screen.
            if (this.getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
