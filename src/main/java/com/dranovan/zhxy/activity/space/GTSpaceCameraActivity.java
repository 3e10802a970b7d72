package com.dranovan.zhxy.activity.space;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranovan.baselib.activity.BaseActivity;
import com.dranovan.baselib.log.LOG;
import com.dranovan.baselib.util.ImageUtil;
import com.dranovan.baselib.view.dialog.ProgressDialogUtil;
import com.dranovan.baselib.view.dialog.ToastUtil;
import com.dranovan.zhxy.R;
import com.dranovan.zhxy.activity.GTPublishSayActivity;
import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.view.DialogOpenLight;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.view.annotation.ContentView;

import zxing.utils.BeepManager;

/**
 * The layout is bound by the xUtils ContentView annotation and no setContentView call appears in
 * this class, so that layout has to be in place before onCreate calls initView.
 */
@ContentView(R.layout.activity_demo_space_camera)
public class GTSpaceCameraActivity extends BaseActivity  implements View.OnClickListener{

    /**
     * Holds the activity itself; it is used for resources, toasts, dialogs and intents.
     */
    private Context mContext;
    private LinearLayout llyt_recorder_time;
    private SurfaceView surface_view;
    private TextView tv_photo,tv_video,tv_timer;
    /**
     * All bound once in initView. iv_yes doubles as the ready indicator, switching between the
     * ok_nor and ok_pre images as a capture finishes or is retaken.
     */
    private ImageView iv_photo_point,iv_video_point,iv_cancle,iv_convert,iv_light,iv_no,iv_operation,iv_yes,iv_rocordering_point,iv_recorder_perview;
    /**
     * Plays the sound and vibration before each photo in photo mode; closed in onDestroy.
     */
    private BeepManager beep;

    /**
     * Handler codes: 0 refreshes the timer text, 1 toggles the recording dot, 2 ends a recording
     * that reached the time limit, and 3 reports a saved photo.
     */
    private static final int HANDLER_FRESH_TIMECOUNT = 0;
    private static final int HANDLER_FRESH_POINT= 1;
    private static final int HANDLER_OVER_RECOVER= 2;
    private static final int HANDLER_PHOTO_SAVED= 3;
    /**
     * 1 is photo mode and 0 is video mode. Only onTouchEvent changes it, and bindImgVideoBg
     * redraws the labels and shutter image from it; for any other value bindImgVideoBg does
     * nothing.
     */
    private int cameraType = 1;//拍照
    /**
     * isRecordering is written on the main thread and read as the loop condition of both timer
     * threads, so clearing it stops them after their current sleep.
     */
    private boolean isRecordering,isStartpreView;
    private SurfaceHolder holder;
    private Camera mCamera;
    /**
     * Built in onCreate, then released and nulled by stopRecorder; startRecorder builds a new one
     * when it finds null.
     */
    private MediaRecorder mRecorder;
    /**
     * Each thread compares itself with its field on every loop, so nulling or replacing the field
     * stops the old thread.
     */
    private MyRecorderThread recorderThread;
    private MyPointThread pointThred;
    /**
     * Whole seconds of the current recording, raised by the timer thread and formatted by the
     * handler; reset to 0 when a recording ends or is retaken.
     */
    private int time_count;
    /**
     * Null until initCamera first runs with permission; the null check there keeps the callback
     * from being added twice across resumes.
     */
    private MyCallBack callBack;
    private DialogOpenLight dialogout;
    /**
     * isCameraed is true once a photo has been saved or a recording has ended, until retake; it
     * blocks the shutter and the swipe to video mode and enables the confirm button. isVideoed is
     * true from the start of a recording until retake and blocks the swipe back to photo mode.
     */
    private boolean isCameraed,isVideoed;
    /**
     * Passed unchanged to Camera.open as the camera id, so it selects id 0 or id 1 rather than
     * looking up a facing.
     */
    private int cameraPosition = 0;//0代表后置1代表前置
    /**
     * Set only by initSurfaceView, in pixels, from the display metrics.
     */
    private int screenWidth,screenHeight;

    private String TAG = "GTSpaceCameraActivity";
    /**
     * Limits for loopSize and setCameraParams1: MAX_WIDTH and MIN_WIDTH are compared with the
     * short side of a size, MIN_HEIGHT with its long side.
     */
    private int MAX_WIDTH  = 720;
    private int MIN_WIDTH  = 240;
    private int MAX_HEIGHT = 1280;
    private int MIN_HEIGHT = 320;

    /**
     * imgFilePath is filled by the photo save thread and cleared on retake. Both paths go to the
     * publish screen, and videoFilePath also goes to the player screen.
     */
    private String imgFilePath,videoFilePath;
    private boolean isFirstOpen = true;

    /**
     * Built from the external storage root when the activity object is constructed; onCreate
     * creates the directory if it does not exist.
     */
    private String IMG_PATH = Environment.getExternalStorageDirectory().getPath()+"/picture/";

    /**
     * Index into the sorted preview size list where loopSize starts its next search;
     * setCameraParams1 raises it by one when the camera rejects the size found there.
     */
    private int lastSizeIndex;
    /**
     * setCameraParams stores a preview size's width and height here as listed, while loopSize
     * stores its short and long side. Both start at 0, so the first setCameraParams call matches
     * the widest size; later calls, such as after a camera switch, only accept sizes at least as
     * large as the stored pair and otherwise keep it.
     */
    private int setFixPictureWidth,setFixPictureHeight;

    // 为 true 时按宽度降序查找尺寸,否则按升序查找
    private boolean isAs = true;

    /**
     * Codes 0 to 3 have named constants; 4 to 7 are posted as bare numbers. 4 cancels autofocus
     * 500 ms after a preview starts. 5 retries with a 320x240 picture size, 6 retries with no
     * picture size, and 7 starts the preview. 4 to 7 do nothing once the surface is gone and the
     * camera released. Everything here runs on the main thread, including work posted from the
     * timer and save threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_FRESH_TIMECOUNT:
                    // Formats time_count as mm:ss with leading zeros. At 3600 or more the hours
                    // are dropped: 3725 gives 3725 % 3600 = 125, shown as 02:05. Below that, 75
                    // gives 01:15. Timer messages come only for ticks 1 to 10, so the text goes up
                    // to 00:10.
                    int minute =0 ,second = 0;
                    if(time_count >=3600){
                         minute =  (time_count%3600)/60;
                         second = (time_count%3600)%60;
                    }else{
                        minute = time_count/60;
                        second = time_count%60;
                    }
                    String strMinute;
                    if (minute < 10) {
                        strMinute = "0" + minute;
                    } else {
                        strMinute = "" + minute;
                    }
                    String strSecond;
                    if (second < 10) {
                        strSecond = "0" + second;
                    } else {
                        strSecond = "" + second;
                    }
                    String str_time = strMinute + ":" + strSecond;
                    tv_timer.setText(str_time);

                    break;
                case HANDLER_FRESH_POINT :
                    // Each 500 ms message flips the dot between visible and gone, so it completes
                    // one blink per second.
                    if (iv_rocordering_point.getVisibility() == View.VISIBLE) {
                        iv_rocordering_point.setVisibility(View.GONE);
                    } else {
                        iv_rocordering_point.setVisibility(View.VISIBLE);
                }

                    break;
                case HANDLER_OVER_RECOVER :
                    // Runs when the timer thread reaches its eleventh tick. isRecordering is
                    // cleared before stopRecorder so both threads leave their loops, and takePhoto
                    // then saves a still that the publish screen receives as the video's image
                    // path.
                    time_count = 0;
                    isRecordering = false;
                    isCameraed=true;
                    stopRecorder();
                    takePhoto();
                    iv_yes.setImageResource(R.drawable.zone_shot_ok_pre2x);
                    llyt_recorder_time.setVisibility(View.GONE);
                    iv_operation.setImageResource(R.drawable.zone_shot_btn_nor2x);
                    break;
                case HANDLER_PHOTO_SAVED :
                    // Closes the dialog opened in takePhoto. The save thread has already set
                    // imgFilePath before sending this message.
                    ProgressDialogUtil.dismiss();
                    isCameraed=true;
                    iv_yes.setImageResource(R.drawable.zone_shot_ok_pre2x);
                    break;
                case 4:
                    if (mCamera != null) mCamera.cancelAutoFocus();// 取消自动对焦; null when the screen closed within the 500 ms
                    break;
                case 5:
                    if (mCamera != null) setPicSize320240(mCamera);
                    break;
                case 6:
                    if (mCamera != null) setCameraParamsNoPicSize(mCamera);
                    break;
                case 7:
                    if (mCamera != null) displayCamera(mCamera);
                    break;
                default:
                    break;
            }
        }
    };

   /**
    * Orders by width alone, smallest first. Sizes of equal width compare as 0, and because
    * Collections.sort is stable they keep their listed order.
    */
   public class CameraSizeAscendingComparator implements Comparator<Camera.Size> {
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }
    /**
     * The same width-only order reversed, widest first; setCameraParams takes the first match from
     * this order, so it checks the largest widths first.
     */
    public class CameraSizeDescendingComparator implements Comparator<Camera.Size> {
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * Only sets up fields, views and the storage directory. The camera is opened later, once
     * onResume finds the camera permission and the surface exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1. 初始化全局环境 变量.
        mContext = this;
        // 2. 初始化扫描音效
        beep = new BeepManager(this);
        // 2.1 初始化 媒体录制器.
        mRecorder = new MediaRecorder();   // 创建 MediaRecorder

        // 3. 初始化.
        initView();

        // 4. 按钮点击 事件 监听 器.
        setListeners();

        // 5. 创建存放图片的目录...
        try {
            // mkdirs also creates absent parent directories. Its false result on failure is
            // ignored, and any exception is only printed.
            File file =new File(IMG_PATH);
            if(!file.exists()){
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 6. 绑定img video 按钮的背景.
        bindImgVideoBg();

        //7.判断sd卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // The storage state is only logged; nothing else in the class depends on it.
            LOG.i(TAG,"sd卡可用 进行操作");
        }else {
            LOG.i(TAG,"sd卡不可用 进行提示");
        }
    }


    /**
     * 初始化surfaceView
     */
    private void initCamera() {
        // 9.1.1 初始化 视频预览view
        holder = surface_view.getHolder();

        // The callback is added once, on the first resume that has the camera permission. When
        // that permission was just granted in the dialog the surface already exists and
        // surfaceCreated will not come, so the camera is opened here.
        if (callBack == null) {
            callBack = new MyCallBack();
            holder.addCallback(callBack);// 为SurfaceView的句柄添加一个回调函数
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                callBack.surfaceCreated(holder);
            }
        }



    }
    /**
     * Looks up every view and puts the screen in photo-mode state. bindImgVideoBg runs after it in
     * onCreate and applies the same state again from cameraType.
     */
    private void initView() {
        llyt_recorder_time = (LinearLayout) findViewById(R.id.llyt_recorder_time);
        surface_view = (SurfaceView) findViewById(R.id.surface_view);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_photo = (TextView) findViewById(R.id.tv_photo);
        tv_timer = (TextView) findViewById(R.id.tv_timer);
        iv_video_point = (ImageView) findViewById(R.id.iv_video_point);
        iv_photo_point = (ImageView) findViewById(R.id.iv_photo_point);
        iv_cancle = (ImageView) findViewById(R.id.iv_cancle);
        iv_convert = (ImageView) findViewById(R.id.iv_convert);
        iv_light = (ImageView) findViewById(R.id.iv_light);
        iv_no = (ImageView) findViewById(R.id.iv_no);
        iv_operation = (ImageView) findViewById(R.id.iv_operation);
        iv_yes = (ImageView) findViewById(R.id.iv_yes);
        iv_rocordering_point = (ImageView) findViewById(R.id.iv_rocordering_point);
        iv_recorder_perview = (ImageView) findViewById(R.id.iv_recorder_perview);

        iv_photo_point.setVisibility(View.VISIBLE);
        iv_video_point.setVisibility(View.GONE);

        llyt_recorder_time.setVisibility(View.GONE);

        iv_recorder_perview.setVisibility(View.GONE);
    }
    /**
     * Sizes the preview surface from the display. A screen whose ratio equalRate accepts as 4:3
     * gets a height of width * 4 / 3, such as 1080 * 4 / 3 = 1440; any other screen fills its
     * parent.
     */
    private void initSurfaceView(){
        WindowManager  wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        String mCurType = getSurfaceViewSize(screenWidth, screenHeight);
        ViewGroup.LayoutParams viewlp = surface_view.getLayoutParams();
        if (mCurType.equals("16:9")) {
            viewlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (mCurType.equals("4:3")) {
            viewlp.height = screenWidth * 4 / 3;
        }
        // Passing the params back through setLayoutParams requests a new layout with the changed
        // height.
        surface_view.setLayoutParams(viewlp);
    }
    /**
     * Returns "4:3" when width / height is within 0.2 of 1.33, and "16:9" for every other ratio,
     * not only 16:9 itself.
     */
    public String getSurfaceViewSize(int width, int height) {
        String rate = "4:3";
        boolean isBLV = equalRate(width, height, 1.33f);
        if (!isBLV) {
            rate = "16:9";
        }
        return rate;
    }

    public boolean equalRate(int width, int height, float rate) {
        // Float division keeps the fraction. 1024x768 gives 1.333, a gap of 0.003, so true;
        // 1920x1080 gives 1.778, a gap of 0.448, so false. A height of 0 gives Infinity or NaN,
        // and both fail the test.
        float r = (float) width / height;
        if (Math.abs(r - rate) <= 0.2) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * The surface and the mode labels get no click listener; switching modes is done by swiping,
     * in onTouchEvent.
     */
    private void setListeners() {
        iv_cancle.setOnClickListener(this);
        iv_convert.setOnClickListener(this);
        iv_light.setOnClickListener(this);
        iv_no.setOnClickListener(this);
        iv_yes.setOnClickListener(this);
        iv_operation.setOnClickListener(this);
        iv_recorder_perview.setOnClickListener(this);
    }

    /**
     * 1. 初始化相机.取消预览所有需要的参数配置
     */
    private void startRecorder() {
        try {
            // 1.1 初始化相机录制器
            if(mRecorder == null){
                mRecorder = new MediaRecorder();
            }
            // reset returns the recorder to its initial state so it can be configured again,
            // whether it is the one built in onCreate or a new one.
            mRecorder.reset();

            // 1.2 配置相机并交给录制器使用
            if (mCamera != null) {
                // Continuous video focus is requested only when the camera lists it among its
                // focus modes.
                Camera.Parameters parameters = mCamera.getParameters();

                /*设置连续对焦*/
                if (parameters
                        .getSupportedFocusModes()
                        .contains(
                                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters
                            .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
                mCamera.setParameters(parameters);
                // Turns the preview a quarter turn for the portrait screen, matching
                // setOrientationHint(90) below for the file.
                mCamera.setDisplayOrientation(90);
                // The camera is unlocked before setCamera so that the recorder can take control of
                // it; the recorder keeps it until stop and release.
                mCamera.unlock();

                mRecorder.setCamera(mCamera);
            }
            // The recorder draws its preview on the same surface the camera preview used.
            mRecorder.setPreviewDisplay(holder.getSurface());

            // 这两项需要放在setOutputFormat之前
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

            // 输出文件格式
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            // 这两项需要放在setOutputFormat之后  输出的文件质量
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // From Android 6.0 the platform's default video encoder is used; older versions get
            // MPEG-4 Simple Profile.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
            } else {
                mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
            }

            // 设置视频大小
            mRecorder.setVideoSize(640, 480);

            mRecorder.setVideoEncodingBitRate(2621440);// 2.5M
            mRecorder.setOrientationHint(90);// 旋转90度

            // 设置录制视频文件的输出路径
            videoFilePath  = Consts.IMGPATH + System.currentTimeMillis() + ".mp4";
            mRecorder.setOutputFile(videoFilePath);// 设置输出路径

            // Prepare configured MediaRecorder
            try {
                // When prepare or start fails the method returns before the threads are created,
                // so neither the timer nor the blinking dot runs.
                mRecorder.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                mRecorder.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // 录制计时
            recorderThread = new MyRecorderThread();
            recorderThread.start();


            // 录制红点闪烁
            pointThred = new MyPointThread();
            pointThred.start();
        } catch (Exception e) {
            e.printStackTrace();
            // 出现异常时结束当前页面
            finish();
        }
    }

    /**
     * 释放摄像
     */
    public void stopRecorder() {
        try {
            // Stop comes before release. Setting the field to null makes startRecorder build a new
            // recorder next time. Stop throws on a recorder that never started (only photos were
            // taken); it is released all the same.
            if (mRecorder != null) {
                try {
                    mRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                mRecorder.release();
                mRecorder = null;
            }
            // The threads are only dereferenced here. They end on their own because callers clear
            // isRecordering before calling, and a thread that is no longer the current one stops.
            if(recorderThread != null){
                recorderThread = null;
            }
            if(pointThred != null){
                pointThred = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据cameraTpe绑定img video icon 背景图片
     */
    private void bindImgVideoBg() {
        // 显示文字,显示拍照按钮
        if (cameraType == 1) {
            // 显示拍照文字
            tv_photo.setTextColor(mContext.getResources().getColor(R.color.camera_color_1));
            tv_video.setTextColor(mContext.getResources().getColor(R.color.white));

            iv_photo_point.setVisibility(View.VISIBLE);
            iv_video_point.setVisibility(View.GONE);

            llyt_recorder_time.setVisibility(View.GONE);

            // Photo mode shows the sel_check0 shutter. Video mode shows zone_shot_btn_nor2x, which
            // onClick swaps for the pre2x image while recording.
            iv_operation.setImageResource(R.drawable.sel_check0);
        } // 显示文字,显示摄像按钮
        else if (cameraType == 0) {
            tv_photo.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_video.setTextColor(mContext.getResources().getColor(R.color.camera_color_1));

            iv_photo_point.setVisibility(View.GONE);
            iv_video_point.setVisibility(View.VISIBLE);

            // The timer row is shown as soon as video mode is selected, before any recording
            // starts.
            llyt_recorder_time.setVisibility(View.VISIBLE);
            iv_operation.setImageResource(R.drawable.zone_shot_btn_nor2x);
        }
    }

    /**
     * 点击拍照按钮 开始拍照
     */
    private void takePhoto() {

        // Shown before the capture and dismissed only by HANDLER_PHOTO_SAVED, once the file has
        // been written.
        ProgressDialogUtil.show(mContext ,"保存中...", false);
        if (mCamera != null) {
            // Only the JPEG callback is given; the shutter and raw callbacks are null. Decoding,
            // rotating and writing run on a new thread, and only the final UI change goes back
            // through the handler.
            mCamera.takePicture(null, null, new Camera.PictureCallback(){
                @Override
                public void onPictureTaken(final byte[] bytes, final Camera camera){
                    try{
                        Thread thread = new Thread() {
                            public void run(){
                                // 1. 停止预览.保存图片
                                camera.stopPreview();
                                isStartpreView = false;
                                Bitmap bitmap = ImageUtil.stringtoBitmap(bytes);
                                // Turns the decoded image a quarter turn so the saved file matches
                                // the portrait preview.
                                bitmap = ImageUtil.adjustPhotoRotation90(bitmap);

                                // 2. 保存文件到指定路径
                                imgFilePath = Consts.IMGPATH + System.currentTimeMillis() + ".jpg";
                                ImageUtil.saveBitmap(bitmap, imgFilePath);

                                handler.sendEmptyMessage(HANDLER_PHOTO_SAVED);
                            }
                        };

                        thread.start();


                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 切换相机
     */
    private void convertCamera() {
        //切换前后摄像头
        //得到摄像头的个数
        int cameraCount= 0;
        Camera.CameraInfo cameraInfo=new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        // Walks the cameras until it finds one facing the side now in use, then flips
        // cameraPosition between 0 and 1 and reopens. The facing test only confirms that side
        // exists; the camera opened is whatever has id 0 or 1. From the back side (0), a back
        // camera is found and id 1 is opened. If no camera faces that side, nothing changes.
        for (int i=0; i<cameraCount; i++){
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraPosition==1) {
                //现在是前置,变更为后置

                if(cameraInfo.facing ==Camera.CameraInfo.CAMERA_FACING_FRONT)
                {
                    //代表摄像头的方位，CAMERA_FACING_FRONT前置      CAMERA_FACING_BACK后置
                    cameraPosition=0;
                    resetCamera();
                    break;
                }
            } else {
                //现在是后置，变更为前置
                if(cameraInfo.facing ==Camera.CameraInfo.CAMERA_FACING_BACK)
                {//代表摄像头的方位，CAMERA_FACING_FRONT前置      CAMERA_FACING_BACK后置
                    cameraPosition=1;
                    resetCamera();
                    break;
                }
            }

        }
    }

    /**
     * The old camera is stopped and released first, since the same id cannot be opened twice, and
     * startCamera1 then opens whichever id cameraPosition now holds.
     */
    private void resetCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            // 释放照相机
            mCamera.release();
            mCamera = null;
        }
        // 打开照相机,并且设置和绑定到句柄holder
        startCamera1();

    }

    /**
     * 设置相机的所有参数
     */
    private void setCameraParams(Camera camera) {
        //设置预览
        Camera.Parameters parameters = camera.getParameters();

        // Flash, format, focus and quality go on first, on the same Parameters object that the
        // size search then adds to.
        setCameraNorlSettings(parameters);

        //若支持预览大小,则设置大小. 当预览大小集合只有一个Size的时候,直接跳过.
        List<Camera.Size> videoSize = parameters.getSupportedPreviewSizes();
        // The picture size is chosen from the preview size list, which this sort reorders in
        // place, widest first.
        Collections.sort(videoSize, new CameraSizeDescendingComparator());

        if (videoSize.size() > 1) {
            for (Camera.Size curSize : videoSize) {
                // Takes the first size at least as wide and as high as the stored pair. With both
                // at 0 on the first call that is the widest size; if no size qualifies, the stored
                // pair is kept.
                if (curSize.width >= setFixPictureWidth
                        && curSize.height >= setFixPictureHeight) {

                        setFixPictureWidth = curSize.width;
                        setFixPictureHeight = curSize.height;

                    break;
                }
            }
        }
        int width = setFixPictureWidth;
        int height = setFixPictureHeight;
        // The picture size is always set with the longer side first, as the camera lists its
        // picture sizes; the saved photo is turned to portrait afterwards: 1080x1920 becomes
        // setPictureSize(1920, 1080).
        if(setFixPictureWidth < setFixPictureHeight) {
            width = setFixPictureHeight;
            height = setFixPictureWidth;
        }
        parameters.setPictureSize(width, height);// 设置大小

        // A picture size the camera does not accept makes setParameters throw; startCamera1
        // catches that and posts message 5.
        camera.setParameters(parameters);
    }

    /***
     *
     * 设置好, 参数.
     * @param camera
     */
    private void setCameraParams1(Camera camera) {
        // 1. 获取摄像头的参数设置集合.
        Camera.Parameters parameters = mCamera.getParameters();

        // 2. 获取支持的所有大小,并排序
        List<Camera.Size> videoSize = parameters.getSupportedPreviewSizes();

        // isAs picks the direction: descending finds the largest size whose short side is at most
        // 720, ascending finds the first size by width whose short side is above 720.
        if(isAs) {
            Collections.sort(videoSize, new CameraSizeDescendingComparator());
        } else {
            Collections.sort(videoSize, new CameraSizeAscendingComparator());
        }

        // 3. 设置一些系统默认值.
        setCameraNorlSettings(parameters);

        // 4. 在设备支持的范围内,设置一个合适的值.或者从集合中,取出一个值.
        if(loopSize(videoSize, lastSizeIndex)){
            // loopSize has stored the short side as width and the long side as height, so the size
            // is set short side first, such as 720x1280 for a listed 1280x720.
            parameters.setPictureSize(setFixPictureWidth, setFixPictureHeight);
        } else {
            if(isAs) {
                // 若最后的拍照或者摄像的size小于最小值,改为升序重新查找
                if (setFixPictureWidth < MIN_WIDTH || setFixPictureHeight < MIN_HEIGHT) {
                    // When the descending search found nothing and the stored pair is under 240 by
                    // 320, the search restarts from index 0 in ascending order.
                    isAs = false;
                    lastSizeIndex = 0;
                    setCameraParams1(mCamera);
                    return;
                }
            }
        }

        // 5. 把设置配置参数,设置到预览相机上.
        try {
            camera.setParameters(parameters);
        }catch(RuntimeException e){
            // A rejected size moves the search to the next index, and the method runs again from
            // the top with freshly read parameters.
            lastSizeIndex++;
            setCameraParams1(mCamera);
            return;
        }

        // 6. 启动预览.
        handler.sendEmptyMessage(7);
    }

    /**
     * 循环获取size 集合
     * @param videoSize  排序好的分辨率集合
     * @param index  开始时的角标
     * @return
     */
    private boolean loopSize(List<Camera.Size> videoSize, int index) {
        // A null or empty list, or a start index at or past the end, returns false and leaves the
        // stored pair and lastSizeIndex unchanged.
        if (videoSize != null && videoSize.size() > 0) {
            if(index < videoSize.size()) {
                for (int i = index; i < videoSize.size(); i++) {
                    Camera.Size curSize = videoSize.get(i);
                    // Short and long side make the test independent of how a size is listed:
                    // 1280x720 and 720x1280 both give 720 and 1280.
                    int shortSide = curSize.width < curSize.height ?
                            curSize.width : curSize.height;

                    int longSide = curSize.width < curSize.height ?
                            curSize.height : curSize.width;

                    if (isAs) {

                        // In a widest-first list this takes the first short side of 720 or less.
                        // With 1920x1080, 1280x720, 640x480 and index 0, the short side 1080 fails
                        // and 1280x720 is taken, storing 720, 1280 and index 1.
                        if (shortSide <= MAX_WIDTH) {

                            setFixPictureWidth = shortSide;
                            setFixPictureHeight = longSide;
                            lastSizeIndex = i;
                            return true;
                        }
                    } else {
                        // In a narrowest-first list this takes the first size whose short side is
                        // above 720.
                        if (shortSide > MAX_WIDTH) {
                            setFixPictureWidth = shortSide;
                            setFixPictureHeight = longSide;
                            lastSizeIndex = i;
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void setCameraNorlSettings(Camera.Parameters parameters) {
        // 设置照相机的闪光灯 为 off(关闭)
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

        parameters.setPictureFormat(ImageFormat.JPEG);// 设置照片的输出格式
        // 设置连续对焦
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        //保存的图片质量质量
        parameters.set("jpeg-quality", 85);
    }

    // 设置照片大小为 320 , 240
    private void setPicSize320240(Camera camera) {
        // 获取参数
        Camera.Parameters parameters = camera.getParameters();
        // Second step of the fallback: the normal settings with a fixed 320x240 picture size. If
        // the camera rejects that too, message 6 drops the picture size altogether; otherwise the
        // preview starts here.
        setCameraNorlSettings(parameters);
        parameters.setPictureSize(320, 240);// 设置大小,
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            handler.sendEmptyMessage(6);
            return;
        }
        displayCamera(camera);
    }

    // 设置照片大小为自动适应..
    private void setCameraParamsNoPicSize(Camera camera) {
        // 获取参数
        Camera.Parameters parameters = camera.getParameters();
        // Last step: the picture size stays whatever the camera already had. A rejection is only
        // printed and the preview starts either way, so every fallback path ends in displayCamera.
        setCameraNorlSettings(parameters);

        // 防止异常
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // 开启预览
        displayCamera(camera);
    }

    private void startCamera1() {
        try {
            // 2. 如果照相机不为空,则销毁.
            if (mCamera != null) {
                // An instance still held is released before a new one is opened.
                mCamera.release();
            }

            // 3. 通过手机屏幕硬件,打开照相机源头.
            mCamera = Camera.open(cameraPosition);

            if (mCamera != null) {
                // 4. 设置相机的所有参数
                try {
                    setCameraParams(mCamera);
                } catch (RuntimeException e) {
                    // 设置失败时改用 320x240 的照片大小
                    handler.sendEmptyMessage(5);
                    return;
                }
                // Reached only when setCameraParams applied its size; the fallback paths start the
                // preview themselves when the handler runs them.
                displayCamera(mCamera);
            }
        } catch (Exception e) {
            LOG.i("相机报错",""+e.toString());
            e.printStackTrace();
        }
    }

    private void displayCamera(Camera camera) {
        // Turns the preview a quarter turn for the portrait layout; set on every start, since
        // every open path comes through here.
        camera.setDisplayOrientation(90);
        try {
            // If binding the surface throws IOException, startPreview and the focus thread are
            // skipped and nothing is shown.
            camera.setPreviewDisplay(holder);// 通过surfaceview显示，取景框

            camera.startPreview();// 开始预览

            // Sleeps on its own thread so the main thread is not held; an interrupted sleep is
            // printed and message 4 is still sent.
            Thread thread = new Thread() {
                public void run() {
                    try {
                        sleep(500L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    handler.sendEmptyMessage(4);


                }
            };
            thread.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }




    /**
     * 发送至发布说说界面
     *
     * @param type
     */
    private void sendToPublish(String type) {
        Intent intent = new Intent(mContext, GTPublishSayActivity.class);
        Bundle data = new Bundle();
        // The image path is sent for both types; for a video it is the still taken right after the
        // recording stopped.
        data.putString(GTPublishSayActivity.EXTRA_VIDEO_IMGPREPATH, imgFilePath);
        data.putString(GTPublishSayActivity.EXTRA_TYPE, type);
        if (GTPublishSayActivity.EXTRA_TYPE_VIDEO.equals(type)) {
            data.putString(GTPublishSayActivity.EXTRA_FILEPATH, videoFilePath);
        }
        intent.putExtras(data);
        startActivity(intent);

        // The camera screen closes, so going back from the publish screen does not return here;
        // onDestroy releases the camera.
        finish();
    }

    /**
     * A camera without a flash, such as most front cameras, lists no flash modes, and setParameters
     * throws for a mode it does not list.
     */
    private boolean isFlashModeSupported(Camera.Parameters parameters, String mode) {
        List<String> modes = parameters.getSupportedFlashModes();
        // A null list counts as unsupported, so autoLight, openLight and torchLight return without
        // a change or a message.
        return modes != null && modes.contains(mode);
    }

    /**
     * 自动闪光灯
     */
    private void autoLight() {
        if(mCamera!=null){
            Camera.Parameters parameters = mCamera.getParameters();
            // An unsupported mode returns quietly: the icon stays as it was and no toast is shown.
            if (!isFlashModeSupported(parameters, Camera.Parameters.FLASH_MODE_AUTO)) {
                return;
            }
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            mCamera.setParameters(parameters);
            Log.d("flashlight", "闪光灯打开");
            mCamera.startPreview();
            iv_light.setImageResource(R.drawable.zone_shot_light_auto);
        }else {
            // Reached when no camera is open, such as after a failed open.
            ToastUtil.toastShort(mContext,"摄像头出现异常,请尝试重新打开");

        }
    }

    /**
     * 打开闪光灯
     */
    private void openLight() {
        if(mCamera!=null){
            Camera.Parameters parameters = mCamera.getParameters();
            if (!isFlashModeSupported(parameters, Camera.Parameters.FLASH_MODE_ON)) {
                return;
            }
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            mCamera.setParameters(parameters);
            Log.d("flashlight", "闪光灯打开");
            mCamera.startPreview();
            iv_light.setImageResource(R.drawable.zone_shot_light_open);
        }else {
            ToastUtil.toastShort(mContext,"摄像头出现异常,请尝试重新打开");

        }

    }

    /**
     * 关闭闪光灯
     */
    private void closeLight() {
        if(mCamera!=null){
            Log.d("flashlight", "closeCamera()");
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

            mCamera.setParameters(parameters);
            mCamera.startPreview();
            iv_light.setImageResource(R.drawable.zone_shot_light_close);
        }else {
            ToastUtil.toastShort(mContext,"摄像头出现异常,请尝试重新打开");

        }
    }

    /**
     * 手电筒开启
     */
    private void torchLight() {
        if(mCamera!=null){
            Camera.Parameters parameters = mCamera.getParameters();
            if (!isFlashModeSupported(parameters, Camera.Parameters.FLASH_MODE_TORCH)) {
                return;
            }
            // Torch keeps the light on continuously during preview, while on fires it with a
            // capture.
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(parameters);
            mCamera.startPreview();
            iv_light.setImageResource(R.drawable.zone_shot_light_light);
        }else {
            ToastUtil.toastShort(mContext,"摄像头出现异常,请尝试重新打开");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishing leads to onDestroy, which stops any recording and releases the camera.
            case R.id.iv_cancle:
                finish();
                break;
            case R.id.iv_convert: //切换前后摄像头
                convertCamera();
                break;

            case R.id.iv_light: //闪光灯
                showLightDialog();
                break;
            case R.id.iv_no: // 重拍按钮
                // 1. 清空图片文件路径,并把录制按钮置为有效.
                imgFilePath = "";
                if (mCamera != null) mCamera.startPreview();
                iv_yes.setImageResource(R.drawable.zone_shot_ok_nor2x);
                isStartpreView = true;
                isCameraed = false;
                isRecordering = false;
                // Video mode only, after a recording began. If the clip is still running, clearing
                // isRecordering above stops the threads and stopRecorder ends it; if it already
                // ended, mRecorder is null and only the thread fields are cleared. The timer is
                // then reset and hidden.
                if (cameraType != 1 && isVideoed) {
                    isVideoed = false;
                    stopRecorder();
                    time_count = 0;
                    tv_timer.setText("00:00");
                    llyt_recorder_time.setVisibility(View.GONE);

                    iv_operation.setImageResource(R.drawable.zone_shot_btn_nor2x);
                }

                break;

            // Ignored while isCameraed is true, from a finished capture until retake. In photo
            // mode a press beeps and captures; in video mode the first press starts recording and
            // the second stops it and takes a still.
            case R.id.iv_operation://录像拍照按钮

                if (!isCameraed) {
                    //拍照
                    if (cameraType == 1) {
                        beep.playBeepSoundAndVibrate();
                        takePhoto();
                    } else {
                        //录像
                        if (!isRecordering) {
                            llyt_recorder_time.setVisibility(View.VISIBLE);
                            iv_yes.setImageResource(R.drawable.zone_shot_ok_nor2x);
                            iv_operation.setImageResource(R.drawable.zone_shot_btn_pre2x);
                            isRecordering = true;
                            // Set at the start, so the swipe back to photo mode stays blocked from
                            // now until retake.
                            isVideoed = true;
                            isCameraed = false;
                            startRecorder();
                        } else {
                            if (!isCameraed) {
                                //结束录像，手动
                                isRecordering = false;
                                llyt_recorder_time.setVisibility(View.GONE);
                                iv_operation.setImageResource(R.drawable.zone_shot_btn_nor2x);
                                time_count = 0;
                                stopRecorder();
                                takePhoto();
                            }else {
                                ToastUtil.toastShort(mContext, "请先取消，再重新拍摄");
                            }
                        }

                    }
                }

                break;
            // 确定按钮,把相机产生的值,相关的存储值,传递到发布说说界面,提供相图片的预览
            case R.id.iv_yes:
                // Confirm needs a finished capture; the mode decides whether the video path goes
                // along.
                if(isCameraed){
                    if(cameraType == 1){
                        sendToPublish(GTPublishSayActivity.EXTRA_TYPE_IMG);
                    }else{
                        sendToPublish(GTPublishSayActivity.EXTRA_TYPE_VIDEO);
                    }
                }else{
                    ToastUtil.toastShort(mContext, "请先拍摄");
                }

                break;
            case R.id.iv_recorder_perview :

                // Opens the player with the path of the last recording.
                Intent intent = new Intent(mContext, GTSpacePlayVideoActivity.class);
                Bundle data = new Bundle();
                data.putString(GTSpacePlayVideoActivity.EXTRA_FILEPATH, videoFilePath);
                intent.putExtras(data);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private float downX, upX; // 滑动

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view handled, so touches on the
        // clickable buttons do not count as swipes here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getX();
            // A swipe counts when the finger moves more than 50 px: down at 400 and up at 320
            // gives 80, a left swipe to photo mode. A switch is refused once the current mode has
            // produced something: a started video blocks the switch to photo, a taken photo the
            // switch to video.
            if (downX - upX > 50) {
                // 向左滑动,到拍照
                if (cameraType == 0 && !isVideoed) {
                    cameraType = 1;
                    bindImgVideoBg();
                }
            } else if (downX - upX < -50) {
                // 向右滑动,到摄像
                if (cameraType == 1 && !isCameraed) {
                    cameraType = 0;
                    bindImgVideoBg();
                }
            }
        }
        // The event goes on to the default handling either way.
        return super.onTouchEvent(event);
    }

    /**
     * 闪光灯
     */
    private void showLightDialog() {
        // 1.获取对话框灯点击集合对象恩
        dialogout = new DialogOpenLight(mContext);
        // 2.设置窗口属性.
        Window window = dialogout.getWindow();
        // The dialog window sits at the top right with a transparent background.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(dw);
        dialogout.setView(new EditText(mContext));


        dialogout.show();
        // A new dialog is built on every press. Positions 0 to 3 map to auto, off, on and torch;
        // any other value changes nothing, and the dialog closes after every tap.
        dialogout.setClickLightListener(new DialogOpenLight.clickLightListener() {

            @Override
            public void clickLight(int lightPosition) {
                if (lightPosition == 0) {
                    autoLight();
                } else if (lightPosition == 1) {
                    closeLight();
                } else if (lightPosition == 2) {
                    openLight();
                } else if (lightPosition == 3) {
                    torchLight();
                }
                dialogout.dismiss();
            }
        });
    }

    private class MyRecorderThread extends Thread {
        @Override
        public void run() {
            // Runs while recording and while this object is still the current timer; the second
            // test stops a thread left from an earlier clip even after isRecordering is set again.
            while (isRecordering && recorderThread == this) {
                try {
                    sleep(1000);
                    time_count++;
                    // Ticks 1 to 10 refresh the timer; tick 11 posts HANDLER_OVER_RECOVER, which
                    // ends the clip about 11 seconds after it started.
                    if (time_count <= 10) {
                        handler.sendEmptyMessage(HANDLER_FRESH_TIMECOUNT);
                    } else {
                        handler.sendEmptyMessage(HANDLER_OVER_RECOVER);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private class MyPointThread extends Thread {
        @Override
        public void run() {
            // Same stop rule as the timer thread; a message every 500 ms makes the dot blink.
            while (isRecordering && pointThred == this) {
                try {
                    sleep(500);
                    handler.sendEmptyMessage(HANDLER_FRESH_POINT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Ties the camera to the surface's life: it is opened each time the surface is created, such
     * as when the screen comes back to the front, and released when the surface goes away.
     */
    private class MyCallBack implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            startCamera1();
            isStartpreView = true;
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1,
                                   int i2) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Released here so the device is free while the surface is gone. mCamera is set to
            // null so later calls see that no camera is open. A clip being recorded is ended
            // first, as the stop button does, because the recorder still uses the camera.
            if (isRecordering) {
                isRecordering = false;
                llyt_recorder_time.setVisibility(View.GONE);
                iv_operation.setImageResource(R.drawable.zone_shot_btn_nor2x);
                time_count = 0;
                stopRecorder();
            }
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }

        }

    }


    /**
     * 保存图片到sd卡
     */
    public void saveFile(byte[] data){
        // Writes the bytes unchanged, with no rotation, to the external storage root under a
        // millisecond name, and stores that path in imgFilePath.
        String path = Environment.getExternalStorageDirectory().getPath()+"/";
        imgFilePath = path+System.currentTimeMillis()+".jpg";
        OutputStream output = null;
        FileOutputStream fout = null;
        try {
            File file=new File(path);
            if(!file.exists()){
                file.mkdir();
                file.createNewFile();
            }
            fout = new FileOutputStream(imgFilePath);
            output=new BufferedOutputStream(fout);
            // Closing output in finally flushes the buffer and closes fout beneath it; any failure
            // is only printed.
            output.write(data,0,data.length);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                if (output != null) output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The recorder is stopped before the camera is released, because the recorder holds the
        // camera while recording. Clearing isRecordering ends both timer threads.
        isRecordering = false;
        stopRecorder();
        beep.close();
        // 退出时释放相机
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        super.onDestroy();
    }

    /**
     * Requested together; CAMERA is index 0 and is the only one whose result this class checks.
     */
    private String[] permissions = {

            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE


    };

    /**
     * Stays true below Android 6.0, where permissions are granted at install; from 6.0 each resume
     * sets it from the camera check.
     */
    private boolean ishaveCamera = true;

    @Override
    protected void onResume() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ishaveCamera = false;
            int cameraPermission = ContextCompat.checkSelfPermission(this,
                    permissions[0]);
            int audioPermission = ContextCompat.checkSelfPermission(this,
                    permissions[1]);
            int storagePermission = ContextCompat.checkSelfPermission(this,
                    permissions[2]);
            // Each permission not yet granted asks for the whole array again, with request code 1,
            // 2 or 3 for camera, audio and storage.
            if(cameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1);
            } else {
                ishaveCamera = true;
            }
            if(audioPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 2);
            }
            if(storagePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 3);
            }
        }
        // Without the camera permission the surface callback is not added, so no open is tried
        // until a later resume finds the permission.
        if(ishaveCamera) {
            initCamera();
        }
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 and its first result, CAMERA, are acted on; the flag is set, and the
        // camera opens in the onResume that follows the dialog, as initCamera describes.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ishaveCamera = true;
                return;
            }
        }
    }
}
