/*
 * A themed Dialog whose sections (title, message, item list, custom area and button bar) are all
 * looked up once in the constructor and shown only when a setter fills them. List rows and buttons
 * report clicks through the nested OnClickListener with a which code and a value. Nothing here
 * dismisses the dialog, so callers close it in their callback. Setters may be called in any order
 * after construction, since every view is bound before any public method can run.
 */
package com.zalnolor.baseproject.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnolor.baseproject.R;

import java.util.Arrays;
import java.util.List;

/**
 * 通用对话框：标题、消息、单选列表、自定义布局和最多三个按钮，未设置的部分不显示。
 * 按钮和列表只回调监听，是否关闭由调用方决定（在回调里 dismiss）。
 */
public class CustomDialogView extends Dialog {

    /**
     * 为 true 时不显示标题栏
     */
    private boolean isEmpty;

    private TextView txt_Title;
    private TextView txt_Message;
    private ListView lv_Items;
    private LinearLayout view_Custom;
    private View view_Buttons;
    private Button btn1, btn2, btn3;

    public CustomDialogView(Context context) {
        this(context, false);
    }

    /**
     * @param isEmpty true：不显示标题栏（setTitle 不生效）
     */
    public CustomDialogView(Context context, boolean isEmpty) {
        // The content layout must be set before the findViewById calls below, or they would find
        // nothing.
        super(context, R.style.dialog_style);
        this.isEmpty = isEmpty;
        setContentView(R.layout.view_custom_dialog);
        txt_Title = (TextView) findViewById(R.id.view_custom_dialog_txt_title);
        txt_Message = (TextView) findViewById(R.id.view_custom_dialog_txt_message);
        lv_Items = (ListView) findViewById(R.id.view_custom_dialog_lv_items);
        view_Custom = (LinearLayout) findViewById(R.id.view_custom_dialog_view_custom);
        view_Buttons = findViewById(R.id.view_custom_dialog_view_buttons);
        btn1 = (Button) findViewById(R.id.view_custom_dialog_btn_1);
        btn2 = (Button) findViewById(R.id.view_custom_dialog_btn_2);
        btn3 = (Button) findViewById(R.id.view_custom_dialog_btn_3);
    }

    @Override
    public void setTitle(CharSequence title) {
        // With isEmpty set, the title view is never made visible, so the call has no effect at
        // all.
        if (isEmpty) {
            return;
        }
        txt_Title.setVisibility(View.VISIBLE);
        txt_Title.setText(title);
    }

    public void setMessage(String message) {
        txt_Message.setVisibility(View.VISIBLE);
        txt_Message.setText(message);
    }

    /**
     * 操作列表（不带选中状态），点击回调 which = 下标，value = 该项文字
     */
    public void setSingleSelectItems(String[] items, OnClickListener listener) {
        // Passing -1 skips the choice-mode setup in showItems, so rows act as plain actions with
        // no checked mark.
        showItems(Arrays.asList(items), android.R.layout.simple_list_item_1, -1, listener);
    }

    /**
     * 单选列表，checkedItem 为默认选中的下标（-1 不选中）
     */
    public void setSingleSelectItems(String[] items, int checkedItem, OnClickListener listener) {
        showItems(Arrays.asList(items), android.R.layout.simple_list_item_single_choice, checkedItem, listener);
    }

    public void setSingleSelectItems(List<String> items, int checkedItem, OnClickListener listener) {
        showItems(items, android.R.layout.simple_list_item_single_choice, checkedItem, listener);
    }

    /**
     * items stays final because the row click reads items.get(position) to pass the row text as
     * value. For example, tapping the third row of {"A","B","C"} calls the listener with which 2
     * and value "C". Each call replaces both the adapter and the item click listener.
     */
    private void showItems(final List<String> items, int itemLayout, int checkedItem,
                           final OnClickListener listener) {
        lv_Items.setVisibility(View.VISIBLE);
        lv_Items.setAdapter(new ArrayAdapter<String>(getContext(), itemLayout, items));
        // Single choice mode and the default check are applied only for a non-negative index; with
        // -1 only the row layout differs.
        if (checkedItem >= 0) {
            lv_Items.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lv_Items.setItemChecked(checkedItem, true);
        }
        lv_Items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onClick(CustomDialogView.this, position, items.get(position));
            }
        });
    }

    /**
     * 按钮1，点击回调 which = 1
     */
    public void setButton1(String text, OnClickListener listener) {
        showButton(btn1, 1, text, listener);
    }

    /**
     * 按钮2，点击回调 which = 2
     */
    public void setButton2(String text, OnClickListener listener) {
        showButton(btn2, 2, text, listener);
    }

    /**
     * 按钮3，点击回调 which = 3
     */
    public void setButton3(String text, OnClickListener listener) {
        showButton(btn3, 3, text, listener);
    }

    /**
     * “确定”按钮（按钮1）
     */
    public void setEnterBtn(OnClickListener listener) {
        setButton1(getContext().getString(R.string.widget_dialog_enter), listener);
    }

    /**
     * “取消”按钮（按钮2）
     */
    public void setCancelBtn(OnClickListener listener) {
        setButton2(getContext().getString(R.string.widget_dialog_cancel), listener);
    }

    /**
     * Making view_Buttons visible here keeps the whole bar hidden until at least one button is
     * set. which is fixed per button (1, 2 or 3), and value is null for every button. Calling
     * again for the same button replaces its text and listener.
     */
    private void showButton(Button btn, final int which, String text, final OnClickListener listener) {
        view_Buttons.setVisibility(View.VISIBLE);
        btn.setVisibility(View.VISIBLE);
        btn.setText(text);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(CustomDialogView.this, which, null);
            }
        });
    }

    /**
     * 自定义区域显示 view
     */
    public void setCustomView(View view) {
        view_Custom.setVisibility(View.VISIBLE);
        // Views are appended, so repeated calls stack them one below another until
        // setView_CustomToNull removes them all.
        view_Custom.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 清空自定义区域
     */
    public void setView_CustomToNull() {
        view_Custom.removeAllViews();
        view_Custom.setVisibility(View.GONE);
    }

    /**
     * Shared by list rows and buttons, so a single listener tells buttons apart from rows by the
     * null value they pass.
     */
    public interface OnClickListener {

        /**
         * @param dialog 对话框
         * @param which  按钮为 1/2/3，列表为点击的下标
         * @param value  列表为点击项的文字，按钮为 null
         */
        void onClick(CustomDialogView dialog, int which, Object value);
    }
}
