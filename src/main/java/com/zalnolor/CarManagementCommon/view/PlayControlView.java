/*
 * Builds a playback control bar from the view_play_control layout, made of a play image button and
 * four speed buttons. Every constructor calls init(Context), which inflates and attaches the
 * layout, looks up the widgets, and then calls the overridable widgetListener and init hooks in
 * that order. Callers attach behaviour through the setters, and one shared listener serves all
 * four speed buttons. chooseSpeed recolors the buttons so only the clicked one is highlighted.
 */
package com.zalnolor.CarManagementCommon.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnolor.CarManagementCommon.R;

public class PlayControlView extends RelativeLayout {

    private View view_Parent;
    private Context context;

    ImageView imageButtonPlay;
    Button btn_0_5,btn_1,btn_2,btn_4;

    public PlayControlView(Context context) {
        super(context);
        init(context);
    }

    public PlayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The layout is inflated with no parent, so its root layout params are dropped; the
        // MATCH_PARENT params below decide its size and its bottom alignment.
        view_Parent = LayoutInflater.from(context).inflate(R.layout.view_play_control, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(view_Parent, layoutParams);
        findViews();
        // findViews must run first because the hooks read the widget fields. Subclass overrides of
        // these hooks run inside the superclass constructor, before the subclass's own field
        // initializers.
        widgetListener();
        init();
    }

    protected void init() {

    }


    protected void findViews() {
        imageButtonPlay = view_Parent.findViewById(R.id.view_play_control_imgb_play);
        btn_0_5= view_Parent.findViewById(R.id.view_play_control_btn_0_5);
        btn_1= view_Parent.findViewById(R.id.view_play_control_btn_1);
        btn_2= view_Parent.findViewById(R.id.view_play_control_btn_2);
        btn_4= view_Parent.findViewById(R.id.view_play_control_btn_4);
    }

    public void setImageButtonPlayBackground(int resId) {
        imageButtonPlay.setBackgroundResource(resId);
    }

    protected void widgetListener() {

    }

    public void setImageButtonPlayListener(OnClickListener listener) {
        imageButtonPlay.setOnClickListener(listener);
    }

    /**
     * The same listener is set on all four buttons, so it must tell them apart by view id, for
     * example by passing the clicked view to chooseSpeed.
     */
    public void setImageButtonSpeedListener(OnClickListener listener){
        btn_0_5.setOnClickListener(listener);
        btn_1.setOnClickListener(listener);
        btn_2.setOnClickListener(listener);
        btn_4.setOnClickListener(listener);
    }

    /**
     * Resets all four buttons to the default color first, then highlights the one whose id
     * matches. A view with any other id leaves all four at the default.
     */
    public void chooseSpeed(View view){
        setInitSpeed();
        if(view.getId()==R.id.view_play_control_btn_0_5){
            btn_0_5.setTextColor(Color.parseColor("#03A9F4"));
        }else if(view.getId()==R.id.view_play_control_btn_1){
            btn_1.setTextColor(Color.parseColor("#03A9F4"));
        }else if(view.getId()==R.id.view_play_control_btn_2){
            btn_2.setTextColor(Color.parseColor("#03A9F4"));
        }else if(view.getId()==R.id.view_play_control_btn_4){
            btn_4.setTextColor(Color.parseColor("#03A9F4"));
        }
    }


    public void setInitSpeed(){
        btn_0_5.setTextColor(Color.parseColor("#D0D0D0"));
        btn_1.setTextColor(Color.parseColor("#D0D0D0"));
        btn_2.setTextColor(Color.parseColor("#D0D0D0"));
        btn_4.setTextColor(Color.parseColor("#D0D0D0"));
    }
}
