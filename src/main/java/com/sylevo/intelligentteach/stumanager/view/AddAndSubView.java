/*
 * Builds a counter widget: a number display with add and subtract controls, all inflated from one
 * layout. initView must run before setNum, getNum or any click, since it binds the three views,
 * resets the count to zero and attaches the click handlers. Each click changes the stored count by
 * one, refuses to go below zero, updates the display and reports the new value to an optional
 * listener.
 */
package com.sylevo.intelligentteach.stumanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sylevo.intelligentteach.stumanager.R;

public class AddAndSubView {

    Context context;

    TextView addButton;

    TextView subButton;

    TextView editText;

    int num;

    OnNumChangeListener onNumChangeListener;

    public AddAndSubView(Context context) {
        this.context = context;
    }

    public View initView(){
        // Inflates with a null parent, so the caller must add the returned view to a container
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.add_sub_layout, null);

        addButton = (TextView) view.findViewById(R.id.txt_add);
        subButton = (TextView) view.findViewById(R.id.txt_sub);
        editText = (TextView) view.findViewById(R.id.txt_sum);

        setNum(0);
        setViewListener();
        return view;
    }

    /**
     * Keeps the field and displayed text in step but does not notify the listener.
     */
    public void setNum(int num){
        this.num = num;
        editText.setText(String.valueOf(num));
    }

    /**
     * Parses the displayed text rather than returning the field, so non-integer or empty text
     * throws NumberFormatException.
     */
    public int getNum(){
        if (editText.getText().toString() != null)
            return Integer.parseInt(editText.getText().toString());
        else
            return 0;
    }

    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener){
        this.onNumChangeListener = onNumChangeListener;
    }

    public interface OnNumChangeListener{
        void onNumChange(int num);
    }

    private void setViewListener(){
        addButton.setOnClickListener(new OnButtonClickListener());
        subButton.setOnClickListener(new OnButtonClickListener());
    }

    class OnButtonClickListener implements View.OnClickListener{

        @Override public void onClick(View v) {
            String numText = editText.getText().toString();
            // Empty text resets field and display to 0 without notifying the listener.
            if (numText != null && !numText.equals("")){
                if (v.getTag().equals("+")){
                    num++;
                    // Only when num was Integer.MAX_VALUE does the increment wrap negative; it is
                    // undone here.
                    if (num < 0){
                        num--;
                        Toast.makeText(context, "请输入一个大于0的数字", Toast.LENGTH_SHORT).show();
                    } else{
                        editText.setText(String.valueOf(num));
                        if (onNumChangeListener!=null){
                            onNumChangeListener.onNumChange(num);
                        }
                    }
                } else if (v.getTag().equals("-")){
                    num--;
                    // At 0 the decrement gives -1, which is undone, so the count stays 0.
                    if (num < 0){
                        num++;
                        Toast.makeText(context, "请输入一个大于0的数字", Toast.LENGTH_SHORT).show();
                    } else {
                        editText.setText(String.valueOf(num));
                        if (onNumChangeListener!=null){
                            onNumChangeListener.onNumChange(num);
                        }
                    }
                }
            }else{
                num = 0;
                editText.setText("0");
            }
        }
    }
}
