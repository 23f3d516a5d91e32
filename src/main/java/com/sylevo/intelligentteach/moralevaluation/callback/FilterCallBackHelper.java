/*
 * Process-wide singleton that relays a filter Intent from any caller of filter to the single
 * listener registered last. Setting a new listener replaces the previous one.
 */
package com.sylevo.intelligentteach.moralevaluation.callback;

import android.content.Intent;

public class FilterCallBackHelper {
    private static volatile FilterCallBackHelper instance;
    /**
     * Holds a strong reference to the listener until it is replaced.
     */
    private OnFilterListener onFilterListener;
    private FilterCallBackHelper(){

    }
    public static  FilterCallBackHelper get(){
        if (instance==null){
            synchronized (FilterCallBackHelper.class){
                if (instance==null){
                    instance=new FilterCallBackHelper();
                }
            }
        }
        return instance;
    }

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    public  interface  OnFilterListener{
        void filter(Intent intent);
    }

    /**
     * When no listener is set, the intent is dropped silently.
     */
    public void filter(Intent intent){
        if(onFilterListener!=null){
            onFilterListener.filter(intent);
        }
    }
}
