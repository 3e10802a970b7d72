/*
 * Shows the message list: stored conversations load into a pull-to-refresh list, a tap opens a
 * chat, group chat or notice screen, and a long press offers mark-as-read or delete. Worker
 * threads do all fetching and database writes. getMessageByCenter runs one remote sync, and
 * getNewInfo runs a polling loop. Both post results to handler as Message codes, and the handler
 * updates messageModels and the adapter. isloadmsg keeps the polling loop alive. onPause and
 * onDestroy clear it, and onResume restarts polling and cancels notifications.
 */
package com.dranovan.zhxy.activity.fragment;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranovan.baselib.activity.BaseFragment;
import com.dranovan.baselib.view.dialog.ProgressDialogUtil;
import com.dranovan.baselib.view.dialog.ToastUtil;
import com.dranovan.zhxy.R;
import com.dranovan.zhxy.activity.alert.GTMainAddActivity;
import com.dranovan.zhxy.activity.app.GTAppInfoActivity;
import com.dranovan.zhxy.activity.im.GTMessageChatActivity;
import com.dranovan.zhxy.activity.im.GTMessageGroupChatActivity;
import com.dranovan.zhxy.activity.search.SearchAllActivity;
import com.dranovan.zhxy.adapter.GTMesageMainListViewAdapter;
import com.dranovan.zhxy.bll.GTAppBll;
import com.dranovan.zhxy.bll.GTMessageBll;
import com.dranovan.zhxy.bll.GTMessageNoticeBll;
import com.dranovan.zhxy.dbmodel.GTMessageModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述：消息主页面
 */
@ContentView(R.layout.fragment_message_main)
public class GTMessageMainFragment extends BaseFragment {

    private String TAG="GTMessageMainFragment";

    private Context mContext;

    @ViewInject(R.id.lv_msgs)
    private PullToRefreshListView lvMsgs;
    private GTMesageMainListViewAdapter mesageMainListViewAdapter;

    private GTMessageBll messageBll;
    private GTMessageNoticeBll messageNoticeBll;
    private GTAppBll appBll;

    /**
     * Milliseconds slept after each poll in getNewInfo, on top of the fixed 500 ms sleep before
     * it, so one cycle takes about 3.5 s plus fetch time.
     */
    private long sleepmill=3000;//更新时间间隔
    /**
     * Polling loop condition; it starts true so the loop started from onViewCreated runs, and
     * onResume restarts polling only after onPause or onDestroy has set it false.
     */
    private boolean isloadmsg = true;


    /**
     * Backing list handed to the adapter; HANDLE_GETNEW replaces it outright, while clicks and
     * deletes change it in place.
     */
    private List<GTMessageModel> messageModels = new ArrayList<>();


    @ViewInject(R.id.iv_add)
    private ImageView iv_add;

    /**
     * The Bll objects must exist before initAdapter reads messageBll, and the adapter must exist
     * before any worker result reaches handler, which dereferences it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext=getActivity();

        messageBll=new GTMessageBll(mContext);
        messageNoticeBll=new GTMessageNoticeBll(mContext);
        appBll=new GTAppBll(mContext);

        initAdapter();
        setListeners();
        getMessageByCenter(false);
        getNewInfo();
    }

    /**
     * Fills the list from local storage first; a null result becomes an empty list so later size
     * checks and the adapter never see null.
     */
    private void initAdapter(){
        messageModels= messageBll.getAllMessage();
        if (messageModels==null){
            messageModels=new ArrayList<>();
        }
        mesageMainListViewAdapter=new GTMesageMainListViewAdapter(mContext,messageModels);
        lvMsgs.setAdapter(mesageMainListViewAdapter);
        // A pull-down calls getMessageByCenter(true), so an empty or failed sync still stops the
        // spinner and shows a toast.
        lvMsgs.setOnRefreshListener(refreshListener);

    }

    private void setListeners(){
        lvMsgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are shifted by one before indexing messageModels; position 0 is
                // ignored.
                int pos =position-1;
                if (pos>=0){
                    GTMessageModel model =messageModels.get(pos);
                    if (model!=null){

                        if ("1".equals(model.getType())){//个人
                            Intent intent=new Intent(mContext, GTMessageChatActivity.class);
                            intent.putExtra(GTMessageChatActivity.EXTRA_USERID,model.getSender());
                            intent.putExtra(GTMessageChatActivity.EXTRA_USERNAME,model.getName());
                            startActivity(intent);

                        }else if ("2".equals(model.getType())){//讨论组
                            Intent intent=new Intent(mContext, GTMessageGroupChatActivity.class);
                            intent.putExtra(GTMessageGroupChatActivity.EXTRA_GROUPID,model.getGroupid());
                            startActivity(intent);
                        }
                        else if ("0".equals(model.getType())){//公告
                            Intent infoIntent = new Intent(mContext, GTAppInfoActivity.class);
                            infoIntent.putExtra("bussType", model.getBusinesstype());
                            infoIntent.putExtra("bussTypeName", model.getName());
                            startActivity(infoIntent);
                        }
                        else if ("3".equals(model.getType())){//应用

                        }

                        //判断是否有未读消息，如果有，进行清空
                        if (model.getMsgcount()>0) {
                            // The unread count is cleared after any tapped type, including "3" and
                            // unknown types. The list is redrawn before updateMsgCount persists
                            // the change, and a row already at zero is not written again.
                            model.setMsgcount(0);
                            messageModels.set(pos,model);
                            mesageMainListViewAdapter.setData(messageModels);
                            mesageMainListViewAdapter.notifyDataSetChanged();
                            messageBll.updateMsgCount(model);
                        }

                    }
                }
            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addIntent = new Intent(mContext, GTMainAddActivity.class);
                mContext.startActivity(addIntent);
            }
        });

        // The long-click listener sits on the inner ListView. Returning true consumes the event,
        // so no item click follows the long press.
        lvMsgs.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //长按事件，弹出提示删除
                showDialog(position);

                return true;
            }
        });

    }

    @Event(R.id.ll_search)
    private void openSearchDialog(View view){
        startActivity(new Intent(mContext, SearchAllActivity.class));
    }

    /**
     * Codes that worker threads put in Message.what; handleMessage switches on them, and codes 5
     * and 6 are unused.
     */
    public static final int HANDLE_DEL_MSG_SUCCESS=7;
    public static final int HANDLE_DEL_MSG_FAILED=8;
    private static final int HANDLE_GETNEW=1;
    private static final int HANDLE_GETMORE_NO=2;
    public static final int HANDLE_READ_FLAG_SUCCESS=3;
    private static final int HANDLE_READ_FLAG_FAILED=4;
    /**
     * A Handler built with no Looper argument delivers to the thread that created the fragment, so
     * handleMessage can touch views and the adapter while workers only post.
     */
    Handler handler=new Handler(){
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_GETMORE_NO:
                    lvMsgs.onRefreshComplete();
                    ToastUtil.toastShort(mContext, "没有新的消息");
                    break;
                case HANDLE_GETNEW:
                    // Both senders of HANDLE_GETNEW put a List<GTMessageModel> in obj, which makes
                    // this cast hold.
                    List<GTMessageModel> messageChatModelList = (List<GTMessageModel>) msg.obj;
                    boolean isUpdate = true;
                    // Skips the redraw only when both lists have the same non-zero size and their
                    // first items carry equal non-null update times. For example, 5 items each
                    // with matching first times means no redraw, while a size change, an empty
                    // list or a null time forces one. Later items are not compared.
                    if(messageModels.size() == messageChatModelList.size() && messageModels.size() >0 && messageChatModelList.size() >0
                            && messageModels.get(0).getUpdatetime() != null && messageChatModelList.get(0).getUpdatetime() != null
                            && messageModels.get(0).getUpdatetime().getTime() == messageChatModelList.get(0).getUpdatetime().getTime()){
                        isUpdate = false;
                    }
                    if (isUpdate) {
                        messageModels = messageChatModelList;
                        mesageMainListViewAdapter.setData(messageModels);
                        mesageMainListViewAdapter.notifyDataSetChanged();
                    }
                    // Called whether or not the list was redrawn, so a refresh ending in unchanged
                    // data still hides the spinner.
                    lvMsgs.onRefreshComplete();
                    break;
                case HANDLE_READ_FLAG_SUCCESS:
                    ToastUtil.toastShort(mContext, "标记成功");
                    ProgressDialogUtil.dismiss();
                    // The worker thread changed messageModel in place, so redrawing the adapter is
                    // enough to show the cleared count.
                    mesageMainListViewAdapter.notifyDataSetChanged();
                    break;
                case HANDLE_READ_FLAG_FAILED:
                    ToastUtil.toastShort(mContext, "标记失败，请重试");
                    ProgressDialogUtil.dismiss();
                    mesageMainListViewAdapter.notifyDataSetChanged();
                    break;
                case HANDLE_DEL_MSG_SUCCESS:
                    synchronized(GTMessageMainFragment.this){
                        ToastUtil.toastShort(mContext, "删除成功");
                        ProgressDialogUtil.dismiss();
                        GTMessageModel deleteModel=(GTMessageModel)msg.obj;
                        // Removes the model the delete thread passed back. If a poll replaced
                        // messageModels in the meantime, whether it is found depends on
                        // GTMessageModel.equals.
                        messageModels.remove(deleteModel);
                        mesageMainListViewAdapter.setData(messageModels);
                        mesageMainListViewAdapter.notifyDataSetChanged();
                    }
                    break;
                case HANDLE_DEL_MSG_FAILED:
                    synchronized(GTMessageMainFragment.this){
                        ToastUtil.toastShort(mContext, "删除失败，请重试");
                        ProgressDialogUtil.dismiss();
                    }
                    break;
            }
        }
    };

    //下拉刷新回调
    PullToRefreshBase.OnRefreshListener refreshListener=new PullToRefreshBase.OnRefreshListener<ListView>(){
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            getMessageByCenter(true);
        }
    };

    /**
     * 消息标记对话框
     */
    public class DialogMsgDel extends AlertDialog {
        /**
         * The row this dialog acts on, taken from messageModels when the dialog opens.
         */
        private GTMessageModel messageModel;
        private TextView tvDel;
        private TextView tvBjyd;
        /**
         * Builds on the fragment's mContext, so it can only be created after onViewCreated has set
         * it.
         */
        public DialogMsgDel(GTMessageModel data) {
            super(mContext);
            messageModel=data;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_fragment_message_read_delete);
            tvDel = (TextView) findViewById(R.id.tv_msg_del);
            tvBjyd=(TextView)findViewById(R.id.tv_msg_bjyd);
            tvBjyd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog before the modal progress indicator appears; handler
                    // dismisses that indicator on both success and failure.
                    dismiss();
                    ProgressDialogUtil.show(mContext,"消息标记中...",false);
                    new Thread(){
                        public void run() {
                            Message message=handler.obtainMessage();
                            // Count zero is stored for every type. Only notices (type "0") also
                            // call updateMessageStatusRead, and if that fails the code reports
                            // failure even though the count is already stored as zero.
                            messageModel.setMsgcount(0);
                            messageBll.updateMsgCount(messageModel);
                            message.what=HANDLE_READ_FLAG_SUCCESS;
                            if ("0".equals(messageModel.getType())) {
                                if (!messageBll.updateMessageStatusRead(messageModel
                                        .getBusinesstype())) {
                                    message.what = HANDLE_READ_FLAG_FAILED;
                                }
                            }
                            handler.sendMessage(message);
                        }
                    }.start();
                }
            });
            tvDel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The database delete runs off the UI thread; messageModels is only changed
                    // once handler receives the result.
                    dismiss();
                    ProgressDialogUtil.show(mContext,"消息删除中...",false);
                    new Thread() {
                        public void run() {
                            Message message=handler.obtainMessage();
                            if (messageBll.delMessageData(messageModel)){
                                // The row leaves the list on the UI thread, in the handler.
                                message.obj=messageModel;
                                message.what=HANDLE_DEL_MSG_SUCCESS;
                            }else{
                                message.what=HANDLE_DEL_MSG_FAILED;
                            }
                            handler.sendMessage(message);
                        }
                    }.start();
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Ends the polling loop; the running thread sees this after its current sleep, so one more
        // result may still arrive.
        isloadmsg=false;
        super.onPause();
    }
    @Override
    public void onDestroy() {
        isloadmsg=false;
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume after creation because isloadmsg is still true from the
        // start, so polling is not launched twice.
        if(!isloadmsg){
            isloadmsg=true;
            //清空所有通知
            try {
                NotificationManager nm=(NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // Clears every notification this app has posted; any exception is printed and the
                // resume carries on.
                nm.cancelAll();
            }catch (Exception e){
                e.printStackTrace();
            }
            getNewInfo();
        }
    }

    /**
     * Guards against starting a second poller; the poller thread sets it true on entry and false
     * on exit.
     */
    boolean isGetRun=false;
    private void getNewInfo() {
        if(!isGetRun){
            new Thread(){
                public void run() {
                    isGetRun=true;
                    // Each pass sleeps 500 ms, fetches, posts any result, then sleeps sleepmill.
                    // An exception only prints and the loop continues, so a failing fetch is
                    // retried on the next pass.
                    while (isloadmsg){
                        try{
                            Thread.sleep(500);
                            List<GTMessageModel> messageModelList= messageBll.getMsgNewData();
                            // Empty or null results are not posted, so a poll with nothing new
                            // never clears the displayed list.
                            if (messageModelList!=null&&messageModelList.size()>0){
                                Message message=handler.obtainMessage();
                                message.what=HANDLE_GETNEW;
                                message.obj=messageModelList;
                                handler.sendMessage(message);
                            }
                            Thread.sleep(sleepmill);
                        }catch (Exception e){
                            System.out.println("更新聊天消息出错 ："+e.getMessage());
                        }
                    }
                    isGetRun=false;
                };
            }.start();
        }
    }

    /**
     * Syncs notices from the server, then reads new local data. When the sync fails or yields
     * nothing, only a pull-down (isShowNo true) posts HANDLE_GETMORE_NO to stop the spinner, while
     * the initial load stays silent.
     */
    private void getMessageByCenter(final boolean isShowNo) {
        new Thread() {
            public void run() {
                Message message=handler.obtainMessage();
                if (messageNoticeBll.getMsgNoticeListFromRemote()){
                    List<GTMessageModel> messageModelList= messageBll.getMsgNewData();
                    if (messageModelList.size()>0){
                        message.obj= messageModelList;
                        message.what = HANDLE_GETNEW;
                        handler.sendMessage(message);
                        // Returning here keeps this one Message from being sent a second time
                        // below, since a Message instance can be queued only once.
                        return;
                    }
                }

                if (isShowNo){
                    message.what = HANDLE_GETMORE_NO;
                    handler.sendMessage(message);
                }

            };
        }.start();
    }

    private void showDialog(int position) {
        // Uses the same one-position shift as item clicks, so the dialog acts on the row that was
        // pressed.
        DialogMsgDel dialog = new DialogMsgDel(messageModels.get(position-1));
        Window window = dialog.getWindow();
        // The dialog is centred on a transparent window background, so only the inflated layout's
        // own drawing shows.
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        EditText et=new EditText(mContext);
        dialog.setView(et);
        dialog.show();
    }

}
