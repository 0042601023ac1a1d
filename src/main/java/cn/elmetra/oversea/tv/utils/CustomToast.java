/*
 * Shows a long toast with a custom layout for a fixed span. setText inflates the layout and sets
 * it as the toast's view, so it must run before showToast for the text to appear. showToast posts
 * a runnable to a main-looper handler; it shows the toast and reposts itself every 3300 ms.
 * Meanwhile a background thread sleeps 5 s and then calls stopToast, which removes the pending
 * runnable and cancels the toast.
 */
package cn.elmetra.oversea.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.elmetra.overseas.tv.hikeen.orion.R;

public class CustomToast {


    private Context context;
    private Toast toast = null;
    private WindowManager.LayoutParams layoutParams;
    private Handler handler = null;
    private Activity activity;


    public CustomToast(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // Bound to the main looper, so showing and reposting run on the UI thread whichever thread
        // calls showToast.
        handler = new Handler(this.context.getMainLooper());
        toast = Toast.makeText(this.context, "", Toast.LENGTH_LONG);
    }


    public void setText(String text) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastLayoutView = inflater.inflate(R.layout.toast_custom_layout, null);
        TextView toastTextView = (TextView) toastLayoutView.findViewById(R.id.tv_toast);
        toastTextView.setText(text);
        toast.setView(toastLayoutView);

    }

    private Runnable toastThread = new Runnable() {
        @Override
        public void run() {
            toast.show();
            // Example: the toast is shown at 0 ms and at 3300 ms; the repost due at 6600 ms is
            // removed when stopToast runs at about 5000 ms.
            handler.postDelayed(toastThread, 3300);
        }
    };

    public void showToast() {

        handler.post(toastThread);
        new Thread() {
            @Override
            public void run() {

                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (context instanceof Activity) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

                stopToast();


            }
        }.start();

    }


    public void stopToast() {

        handler.removeCallbacks(toastThread);
        toast.cancel();

    }
}
