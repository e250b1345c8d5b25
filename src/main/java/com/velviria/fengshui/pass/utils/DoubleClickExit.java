package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Back-key helper. The first press shows a hint and arms the exit; a press while still armed is
 * passed on to the listener.
 */
public class DoubleClickExit {
	/**
	 * 再点击一次，退出程序
	 */
    private Boolean exitArmed = false;
    
    private Boolean timerExpired = false;
    
    private Activity activity;
    public interface ExitListener{
    	/**
    	 * 退出
    	 * 
    	 * @param keyCode
    	 * @param event
    	 */
    	void onExitUpon(int keyCode, KeyEvent event);
    }
    
    private ExitListener listener = null;
    
    /**
     * 构造函数
     *
     * @param activity 当前activity
     */
    public DoubleClickExit(Activity activity){
    	// With no listener, the second press does nothing.
    	this(activity, null);
    }
    
    /**
     * 构造函数
     *
     * @param activity 当前activity
     * @param l  退出事件监听器
     */
    public DoubleClickExit(Activity activity, ExitListener l) {
        this.activity = activity;
        this.listener = l;
    }
    
    /**
     * 按下返回键时处理方法；处理退出程序逻辑
     *
     *	@param keyCode 按键号
     *	@param event  按键事件
     */
    public boolean dClickExit(int keyCode, KeyEvent event) {
    	// Uses the default hint text and a 2000 ms window.
    	return dClickExit(keyCode, event, "再按一次退出程序", 2000);
    }
    /**
     * 按下返回键时处理方法；处理退出程序逻辑
     *
     *	@param keyCode 按键号
     *	@param event  按键事件
     *	@param resId 提示退出的文字id
     */
    public boolean dClickExit(int keyCode, KeyEvent event,int resId) {
    	return dClickExit(keyCode, event, activity.getResources().getString(resId));
    }
    
    /**
     * 按下返回键时处理方法；处理退出程序逻辑
     *
     *	@param keyCode 按键号
     *	@param event  按键事件
     *	@param text 提示退出的文字
     */
    public boolean dClickExit(int keyCode, KeyEvent event, String text) {
    	return dClickExit(keyCode, event, text, 2000);
    }
    /**
     * 按下返回键时处理方法；处理退出程序逻辑
     *
     *	@param keyCode 按键号
     *	@param event  按键事件
     *	@param text 提示退出的文字
     *	@param timeSpan 再点击一次退出程序的时间间隔，单位：毫秒
     */
    public boolean dClickExit(int keyCode, KeyEvent event, String text, int timeSpan) {
    	// Other keys have no effect. The method returns false for every key, so the event is never
    	// reported as consumed.
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		//两次按下退出按钮，退出程序
            if (!exitArmed) {
                // Armed before the timer is scheduled; the timer clears it after timeSpan ms on
                // its own thread.
                exitArmed = true;
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                if (!timerExpired ) {
                    // Start the timer:
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                        	
                        	exitArmed = false;
                            timerExpired = false;
                        }}, timeSpan);
                }
            } else {
            	//退出程序
            	if(listener!=null)
            		listener.onExitUpon(keyCode, event);
            }
        }
    	//继续传递事件。
    	return false;
    }
}
