/*
 * Search box made of an EditText and a clear button, inflated and pinned to the top of this
 * layout. Setup runs findViews, widgetListener and then the empty init() hook in that order, since
 * the listener needs the views already found. The clear button empties the text through setText,
 * so any watcher added with setSearchTextWatcher sees the change. Showing or hiding the clear
 * button is left to the caller through setDeleteTextVisibility.
 */
package com.zalnolor.CarManagementCommon.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 搜索框
 *
 */
public class MySearchView extends RelativeLayout {
    private Context context;

    // 主View
    private View view_Parent;
    //清空搜索框内容的xx按钮
    private ImageView ivDeleteText;
    //搜索框
    private EditText etSearch;


    public MySearchView(Context context) {
        super(context);
        init(context);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MySearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        view_Parent = LayoutInflater.from(context)
                .inflate(R.layout.view_my_search, null);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(view_Parent, layoutParams);
        // These hooks are overridable and run inside the constructor, so a subclass override
        // executes before that subclass's own field initialisers.
        findViews();
        widgetListener();
        init();
    }

    protected void findViews() {
        // Searches this whole view tree, which by now contains the layout added above.
        ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
        etSearch = (EditText) findViewById(R.id.etSearch);
    }

    /**
     * Empty hook for subclasses, run last during setup.
     */
    protected void init() {

    }

    protected void widgetListener() {
        ivDeleteText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/MySearchView$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Clearing goes through setText, so any attached TextWatchers fire just as they do
                // for typed input.
                etSearch.setText("");
            }

        });
    }

    /**
     * Adds a watcher rather than replacing one, so calling this twice leaves both watchers active.
     */
    public void setSearchTextWatcher(TextWatcher textWatcher) {
        etSearch.addTextChangedListener(textWatcher);
    }

    public void setDeleteTextVisibility(int visibility) {
        ivDeleteText.setVisibility(visibility);
    }

    public String getSearchText() {
        return etSearch.getText().toString();
    }

    public void setSearchText(String text) {
        etSearch.setText(text);
    }

    public void setHint(String hint) {
        etSearch.setHint(hint);
    }

    /**
     * Returns the start of the current selection, which is the cursor position when nothing is
     * selected.
     */
    public int getLocation() {
        return etSearch.getSelectionStart();
    }
}
