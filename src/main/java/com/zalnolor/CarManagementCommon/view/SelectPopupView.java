/*
 * Shows a list of strings in a full-width popup and reports the tapped string through
 * SelectInfoTypeInterface. The constructor inflates view_tts_pop and configures the window, then
 * findViewByID binds a SelectPopAdapter to the list. A tap passes the string at that position to
 * the callback and then dismisses the popup. refreshData swaps in a new list for both the adapter
 * and the tap lookup.
 */
package com.zalnolor.CarManagementCommon.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.SelectPopAdapter;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

public class SelectPopupView extends PopupWindow {
    private final View view;
    private Context mContext;
    ListView list;
    private SelectInfoTypeInterface selectInfoTypeInterface;
    ArrayList<String> data = new ArrayList<>();
    SelectPopAdapter selectAdapter;

    public SelectPopupView(final Context context, ArrayList<String> data, final SelectInfoTypeInterface selectInfoTypeInterface) {
        super();
        this.data = data;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater
                .inflate(R.layout.view_tts_pop, null);
        mContext = context;
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A transparent background, together with setOutsideTouchable, lets a touch outside the
        // popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.selectInfoTypeInterface = selectInfoTypeInterface;
        findViewByID(view);
    }

    private void findViewByID(View view) {
        list = view.findViewById(R.id.view_train_type_pop_list);
        selectAdapter = new SelectPopAdapter(mContext, data, R.layout.item_tts_pop);
        list.setAdapter(selectAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/SelectPopupView$1",
                        "onItemClick", new Object[]{parent, view, position, id});
                // When the proxy returns true, the tap is dropped: the callback is not called and
                // the popup stays open.
                if (clickProxy.onItemClickProxy(param)) {
                    return;
                }
                // The string is read from the data field, not from the adapter, so the field and
                // the adapter's list must stay the same size and order.
                selectInfoTypeInterface.selected(data.get(position));
                dismiss();
            }
        });

    }

    public void refreshData(ArrayList<String> data) {
        // Both the field and the adapter are replaced; updating only the adapter would let a tap
        // index into the old list.
        this.data = data;
        selectAdapter.setDataList(data);
    }

    public interface SelectInfoTypeInterface {
        void selected(String content);
    }

}
