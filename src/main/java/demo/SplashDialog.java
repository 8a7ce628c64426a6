/*
 * Full-screen, non-cancellable splash dialog that plays a bundled video, chosen by package name
 * and screen aspect ratio, while the game loads. A Handler on the main looper drives two message
 * loops. Message 0 advances the tip index every second from showSplash on. Message 1 is started by
 * dismissSplash, directly or through setPercent(100); it waits out a minimum display time, then
 * polls every second until loginSceneEnterOver is true, dismisses the dialog and calls
 * MainActivity.initGameSDK. setBackgroundColor needs onCreate to have run, since mLayout is
 * assigned there.
 */
package demo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

@SuppressLint("NewApi")
public class SplashDialog extends Dialog {
    Handler mSplashHandler;

    /**
     * Minimum time the splash stays up, in seconds; dismissSplash multiplies it by 1000.
     */
    private final long mleastShowTime = 7l;
    private long mStartTime;
    private View mLayout;
    private final MainActivity mContext;


    /**
     * Set from outside; until it is true the dismiss message re-posts itself each second.
     */
    public boolean loginSceneEnterOver = false;
    private String[] mTips = new String[]{};
    private TextView mTipsView;
    private int mIndex = 0;
    private int mPercent = 0;
    private int mFontColor;


    public SplashDialog(MainActivity context) {
        super(context, com.renlara.sqh5.R.style.Splash);
        mContext = context;

        mSplashHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 0:
                    // Advances mIndex once per second, wrapping it to 1 after it reaches the tip
                    // count (with 3 tips it runs 1, 2, 3, 1); with no tips the index is left
                    // alone.
                    int tiplength = mTips.length;
                    // Removing before re-posting keeps a single ticking chain even if message 0
                    // was sent twice.
                    mSplashHandler.removeMessages(0);
                    if (tiplength > 0) {
                        if (mIndex >= tiplength) {
                            mIndex = 0;
                        }
                        mIndex++;
                    }
                    mSplashHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
                case 1:
                    // The tip ticker stops for good here, because only showSplash posts message 0;
                    // removing pending message 1 collapses duplicate dismiss requests into one
                    // chain.
                    mSplashHandler.removeMessages(0);
                    mSplashHandler.removeMessages(1); // 如果中途页面不展示了,需要停止这个延迟消息

                    if (loginSceneEnterOver) {
                        dismissDialog();
                    } else {
                        mSplashHandler.sendEmptyMessageDelayed(1, 1000);  // 等到登录场景加载完成后,才消失
                    }
                    break;

                }
            }
        };
    }


    /**
     * 设置游戏加载启动页底部提示
     */
    public void setTips(String[] tips) {
        this.mTips = tips;
    }
    /**
     * Clamps percent to the range 0 to 100, so 120 becomes 100 and -5 becomes 0; reaching 100
     * starts the dismiss sequence.
     */
    public void setPercent(int percent) {
        mPercent = percent;
        if (mPercent>100){
            mPercent=100;
        }
        if (mPercent<0){
            mPercent=0;
        }
        int length = mTips.length;
        if (length > 0) {
            if (mIndex >= length) {
                mIndex = 0;
            }
        }
        if(mPercent==100){
            dismissSplash();
        }
    }


    /**
     * 设置游戏启动页背景颜色
     */
    public void setBackgroundColor(int color) {
        // mLayout is assigned in onCreate, so this must not be called before the dialog has been
        // created.
        mLayout.setBackgroundColor(color);
    }

    /**
     * 显示启动页
     */
    public void showSplash() {
        show();
        // The start time is taken after show(); dismissSplash measures the minimum display time
        // from here.
        mStartTime = System.currentTimeMillis();
        mSplashHandler.sendEmptyMessage(0);
    }


    public void setFontColor(int fontColor) {
    }
    public void showTextInfo(boolean show) {

    }

    public void dismissSplash() {
        // If 3000 ms have passed since showSplash, message 1 is posted after 4000 ms; after 7000
        // ms or more it is posted at once. Before showSplash, mStartTime is still 0, so the
        // elapsed time is huge and the message goes out at once.
        long consumedTime = System.currentTimeMillis() - mStartTime;
        if (consumedTime >= mleastShowTime * 1000) {
            mSplashHandler.sendEmptyMessage(1);
        } else {
            mSplashHandler.sendEmptyMessageDelayed(1, mleastShowTime * 1000 - consumedTime);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature is requested before super.onCreate and setContentView, since window
        // features must be set before content is added.
        super.onCreate(savedInstanceState);

        // 隐藏状态栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // On API 28 or later, SHORT_EDGES lets the window draw into the cutout area along the
            // short screen edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            // 全屏布局，隐藏状态栏和导航栏
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }

        setContentView(com.renlara.sqh5.R.layout.logo_videoview);

        mLayout = findViewById(R.id.layout);
        CustomVideoView videoView = findViewById(R.id.videoView);

        String url ;
        String packageName = mContext.getPackageName();
        // Three package names use one fixed video resource; every other package chooses between
        // two resources by screen shape, each addressed by its numeric id in an android.resource
        // URI.
        if (packageName.equalsIgnoreCase("com.renlara.sqhjb")||packageName.equalsIgnoreCase("com.renlara.sqgbb")||packageName.equalsIgnoreCase("com.renlara.sqjqb")){
            url = "android.resource://" + mContext.getPackageName() + "/2131558400";
        }else {
            url = "android.resource://" + mContext.getPackageName() + "/2131558402";
            //适配不同分辨率分包视频
            float[] screenSize = Utils.getScreenSize(mContext);
            // Width over height of the full display: 1920 x 1280 gives 1.5 and takes the alternate
            // video, while 2340 x 1080 gives about 2.17 and keeps the default; in portrait the
            // ratio is below 1, so the alternate is taken.
            if (screenSize[0]/screenSize[1]<=1.5){//18：9 ，16：9分包
                url = "android.resource://" + mContext.getPackageName() + "/2131558401";
            }
        }

        videoView.setVideoURI(Uri.parse(url));
        videoView.start();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Scales the view along one axis by the ratio of the two aspect ratios, so the
                // factor is at least 1: a 16:9 video (1.78) in a 2.0 view gets scaleY of about
                // 1.125, and a 2.0 video in a 1.5 view gets scaleX of about 1.33.
                float videoProportion = mp.getVideoWidth()*1.0f / mp.getVideoHeight();
                float screenProportion = videoView.getWidth()*1.0f / videoView.getHeight();
                if (videoProportion >= screenProportion){
                    videoView.setScaleX(videoProportion / screenProportion);
                }else {
                    videoView.setScaleY(screenProportion / videoProportion);
                }
                mp.start();
                mp.setLooping(false);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                videoView.stopPlayback();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 点击返回键时,什么也不做
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key, down and up, keeps the dialog from being cancelled.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void dismissDialog() {
        // Reached only from message 1 once loginSceneEnterOver is true; the dialog is dismissed
        // before control passes to MainActivity.initGameSDK.
        dismiss();
        mContext.initGameSDK();

    }
}
