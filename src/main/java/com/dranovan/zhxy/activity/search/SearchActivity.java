/*
 * Runs a keyword search over one category (contacts, group chats or apps), chosen by the
 * searchType extra, and lists the matches. The first keyword and the category come from the
 * launching Intent. Each later edit to the search box reruns getData, which queries the matching
 * lookup object, converts its models into SearchAllResultDBModel rows through one of three convert
 * methods, and rebuilds the adapter. inputText, searchType and data are shared by the text
 * watcher, the adapter and the item click handler, so a click reads the list built for the latest
 * text.
 */
package com.dranovan.zhxy.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranovan.baselib.activity.BaseActivity;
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

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 通过搜索值全局搜索联系人、群聊、应用信息
 */
@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity {

    private Context mContext;
    @ViewInject(R.id.edt_search)
    private EditText edt_search;
    @ViewInject(R.id.tv_cancle)
    private TextView tv_cancle;
    //搜索类别（contact，groupchat，app）, 代表在联系人，群聊，应用中搜索
    @ViewInject(R.id.tv_search_type)
    private TextView tv_search_type;
    @ViewInject(R.id.rlyt_login_del)
    private RelativeLayout rlyt_login_del;
    @ViewInject(R.id.lv_search_result)
    private ListView lv_search_result;
    /**
     * inputText holds the current keyword and is also handed to the adapter; searchType selects
     * the category and is set only from the launching Intent, so it stays fixed after onCreate.
     */
    private String inputText, searchType;
    private GTContactBll contactBll;
    private GTAppBll appBll;
    private GTGroupBll groupBll;
    /**
     * Rows currently shown. The list is replaced on each search and indexed by list position in
     * the item click handler, so it must match the list the current adapter holds.
     */
    private List<SearchAllResultDBModel> data;
    private SearchAllAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = SearchActivity.this;
        // The lookup objects are created first because getData may run further down in onCreate
        // when an initial keyword was passed.
        contactBll = new GTContactBll(mContext);
        appBll = new GTAppBll(mContext);
        groupBll = new GTGroupBll(mContext);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Both extras are optional; a missing key leaves the field null, which the
        // TextUtils.isEmpty checks below treat as empty.
        if (bundle != null) {
            if (bundle.containsKey("inputText")) {
                inputText = bundle.getString("inputText");
            }
            if (bundle.containsKey("searchType")) {
                searchType = bundle.getString("searchType");
            }

        }

        if (!TextUtils.isEmpty(inputText)) {
            // The text watcher is attached only by initEditSearch at the end of onCreate, so this
            // setText does not start a search by itself.
            edt_search.setText(inputText);
        }else{
            // With no initial keyword, focus goes to the box so the user can start typing at once.
            edt_search.setFocusableInTouchMode(true);
            edt_search.requestFocus();
            edt_search.setHintTextColor(getResources().getColor(R.color.main_bottom_line_bg));
        }

        // An unknown or missing searchType leaves the type label as the layout defines it.
        if (!TextUtils.isEmpty(searchType)) {
            if ("contact".equals(searchType)){
                tv_search_type.setText("联系人");
            }else if ("groupchat".equals(searchType)){
                tv_search_type.setText("群聊");
            }else if ("app".equals(searchType)){
                tv_search_type.setText("应用");
            }
        }

        // The first search runs explicitly because the text set above was applied before the
        // watcher existed.
        if (!TextUtils.isEmpty(inputText)) {
            getData(inputText);
        }

        initEditSearch();
    }

    /**
     * 获取符合条件的数据
     * @param searchkey
     */
    private void getData(String searchkey){
        // An empty key skips the query and yields an empty list. Each lookup is called with the
        // key and 0 as its second argument.
        if (!TextUtils.isEmpty(searchkey)) {
            if ("contact".equals(searchType)){
                data = convertContactData(contactBll.getContactsByName(searchkey, 0));
            }else if ("groupchat".equals(searchType)){
                data = convertGroupData(groupBll.getGroupByName(searchkey, 0));
            }else if ("app".equals(searchType)){
                data = convertAppData(appBll.getAppDBListByName(searchkey, 0));
            }
            // If searchType matches none of the three categories, data keeps its previous value,
            // or becomes an empty list when it was null, so the adapter is given a non-null list.
            if (data == null){
                data = new ArrayList<>();
            }
        }else{
            data = new ArrayList<>(); //没有找到数据 传递个空的集合
        }
        initAdapter();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter(){
        // A new adapter is built on every search rather than updating the old one; it receives the
        // current category, rows and keyword.
        adapter = new SearchAllAdapter(mContext, searchType, data, inputText);
        lv_search_result.setAdapter(adapter);
    }


    /**
     * 关键字监听输入
     */
    private void initEditSearch() {
        TextWatcher editWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The clear button is visible only while the box holds text.
                if (s.length() > 0) {
                    rlyt_login_del.setVisibility(View.VISIBLE);
                } else {
                    rlyt_login_del.setVisibility(View.GONE);
                }
                // Every change reruns the whole query, so typing "ab" searches for "a" and then
                // for "ab".
                inputText =  s.toString();

                getData(inputText);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        //为输入框添加监听事件
        edt_search.addTextChangedListener(editWatcher);

        edt_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus is lost, the clear button is hidden even if text remains.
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
                // Clearing the text fires onTextChanged with an empty string, which hides this
                // button and, through getData, shows an empty result list.
                edt_search.setText("");
            }
        });

        lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows open only while a keyword is present; position indexes data, the same list
                // the current adapter shows.
                if (!TextUtils.isEmpty(inputText)) {
                    SearchAllResultDBModel model = data.get(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    if ("contact".equals(searchType)){
                        intent.setClass(mContext, GTContactDetailActivity.class);
                        // typeId holds the contact's idenId, set in convertContactData.
                        bundle.putString(GTContactDetailActivity.ACTIVITY_IDENID, model.getTypeId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else if ("groupchat".equals(searchType)){
                        intent.setClass(mContext, GTMessageGroupChatActivity.class);
                        // typeId is the group id that convertGroupData turned into a string.
                        bundle.putString(GTMessageGroupChatActivity.EXTRA_GROUPID, model.getTypeId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else if ("app".equals(searchType)){
                        String appid = data.get(position).getTypeId();
                        // The app is reloaded as a full GTAppDBModel by its id, because a row
                        // keeps only the display fields and the id.
                        GTAppDBModel appDBModel = appBll.getAppDBByAppId(appid);
                        appBll.openAppInfo(appDBModel);
                    }
                }
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Maps app records to rows: the remark becomes the description and the app id becomes the
     * typeId used when a row is clicked. The input list must not be null.
     */
    private List<SearchAllResultDBModel> convertAppData(List<GTAppDBModel> models){
        List<SearchAllResultDBModel> result = new ArrayList<>();
        for (int i=0; i<models.size(); i++){
            GTAppDBModel model = models.get(i);
            SearchAllResultDBModel resultDBModel = new SearchAllResultDBModel();
            resultDBModel.setName(model.getName());
            resultDBModel.setDescription(model.getRemark());
            resultDBModel.setHeadImg(model.getImgPath());
            resultDBModel.setType("app");
            resultDBModel.setTypeId(model.getAppId());

            result.add(resultDBModel);
        }

        return result;
    }

    private List<SearchAllResultDBModel> convertContactData(List<GTContactModel> models){
        List<SearchAllResultDBModel> result = new ArrayList<>();
        for (int i=0; i<models.size(); i++){
            GTContactModel model = models.get(i);
            SearchAllResultDBModel resultDBModel = new SearchAllResultDBModel();
            resultDBModel.setName(model.getIdenName());
            // Description is the user type name, followed by the organisation in brackets when one
            // exists. With org name "Math" it reads as the type name plus " [Math]"; with no org
            // name it is the type name alone.
            String identyname = UserTypeUtils.getUserTypeName(model.getIdenType());
            String orgName = "";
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

    private List<SearchAllResultDBModel> convertGroupData(List<GTUserGroupModel> models){
        List<SearchAllResultDBModel> result = new ArrayList<>();
        for (int i=0; i<models.size(); i++){
            GTUserGroupModel model = models.get(i);
            SearchAllResultDBModel resultDBModel = new SearchAllResultDBModel();
            resultDBModel.setName(model.getName());
            // Description is the member count with 人 appended, so a group of 12 shows "12人".
            // Unlike the other two converters, no head image is set here.
            resultDBModel.setDescription(model.getPersionNumber() + "人");
            resultDBModel.setType("groupchat");
            // Appending an empty string turns the group id into the String typeId that the click
            // handler passes as EXTRA_GROUPID.
            resultDBModel.setTypeId(model.getGroupid() + "");
            result.add(resultDBModel);
        }

        return result;
    }

}
