/*
 * Measures packet loss and average round-trip time to one host by running the system ping command
 * repeatedly on a dedicated background thread, and forwards the parsed values to JSBridge once
 * MainActivity.layaLoadFinished is set. The constructor starts the thread and a Handler on its
 * looper. startPing posts message 0, whose handler runs one blocking ping and reposts itself
 * DELAY_TIME later, so runs follow one another rather than overlap. release stops the loop by
 * removing queued messages, quitting the looper and clearing handlerThread.
 */
package demo;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PingNetManager {
    private final Handler mHandleMessage;
    private HandlerThread handlerThread;
    private final String mDomain;
    /**
     * Last loss rate sent to JS, shared by all instances; the initial -1 differs from any
     * non-negative rate, so the first parsed rate always counts as a change.
     */
    private static double lostRate = -1;//丢包率
    /**
     * Pause in milliseconds between the end of one ping run and the start of the next.
     */
    private static int DELAY_TIME = 1000;
    public PingNetManager(String domian) {
        mDomain = domian;
        handlerThread = new HandlerThread("ping");
        handlerThread.start();

        mHandleMessage = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 0:
                    // Dropping queued ticks keeps a single loop: a tick posted by an extra
                    // startPing during a run is removed when the next tick is handled.
                    mHandleMessage.removeMessages(0);
                    startNetDiagnosis(); // ping接口
                    // release nulls handlerThread, so a run that finishes after release schedules
                    // no further run.
                    if (handlerThread != null) {
                        mHandleMessage.sendEmptyMessageDelayed(0, DELAY_TIME);
                    }
                    break;

                default:
                    break;
                }
            }
        };
    }

    private void startNetDiagnosis() {
        Process process;
        try {// 0-3包经过主机并返回；100%,4个包都丢了，0%表示4个包都回来了
            // 目标地址作为单独参数传入，不经过字符串拆分
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "4", "-w", "5", mDomain});
            // 获取返回值
            if (process != null) {
                BufferedReader bufReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                // readLine returns null once ping exits and closes its output, so this loop ends
                // with the command; -c 4 and -w 5 cap one run at four requests and about five
                // seconds.
                while ((line = bufReader.readLine()) != null) {
                    if (line.contains("packet loss")) {
                        double lossRateTemp = 0.0;
                        // Cuts the word that ends in "%". For example, "4 received, 25% packet
                        // loss" gives "25%", and "0 received, +4 errors, 100% packet loss" gives
                        // "100%", which become 0.25 and 1.0 below. On a parse failure the value
                        // stays 0.0.
                        String lossRate = line.substring(line.lastIndexOf(" ", line.indexOf("%")) + 1, line.indexOf("%") + 1);
                        Log.i("TAG_Wartune", "丢包率:"+lossRate);
                        try {
                            lossRate=lossRate.substring(0, lossRate.indexOf("%"));
                            lossRateTemp = Double.parseDouble(lossRate) / 100;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // lostRate is updated only when the value is actually sent, so a change
                        // seen before loading has finished is sent again on a later run.
                        if (lostRate != lossRateTemp) {
                            if (MainActivity.layaLoadFinished){
                                lostRate = lossRateTemp;
                                JSBridge.callJS_getLostPkg(lossRateTemp);
                            }
                        }
                    }
                    if (line.contains("avg")) {
                        // Searching from index 20 finds the slash after the min value. "rtt
                        // min/avg/max/mdev = 10.1/20.5/30.2/1.0 ms" yields "20ms", the integer
                        // part of avg; it is sent to JS once loading has finished.
                        int i = line.indexOf("/",20);
                        String delay = line.substring(i + 1, line.indexOf(".",i))+"ms";
                        Log.i("TAG_Wartune", "延迟:"+delay);
                        if (MainActivity.layaLoadFinished) {
                            JSBridge.callJS_getPing(Integer.parseInt(line.substring(i + 1, line.indexOf(".", i))));
                        }
                    }
                }
                bufReader.close();
                process.destroy();
            }else {
                Log.e("TAG_Wartune", "ping fail:process is null.");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void startPing() {
        if (mHandleMessage != null) {
            mHandleMessage.sendEmptyMessage(0);
        }
    }

    public void release() {
        if (mHandleMessage != null) {
            // Pending ticks are removed first so that no queued run starts while the looper shuts
            // down.
            mHandleMessage.removeMessages(0);
        }
        if (handlerThread != null) {
            Looper looper = handlerThread.getLooper();
            if (looper != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // quitSafely lets messages already due finish and drops later ones; quit drops
                    // all pending messages at once.
                    looper.quitSafely();
                } else {
                    looper.quit();
                }
            }
        }
        // Clearing the field also keeps a run in progress from rescheduling; the handler is final
        // and its looper has quit, so startPing after release posts to a dead queue and starts
        // nothing.
        handlerThread = null;
    }
}
