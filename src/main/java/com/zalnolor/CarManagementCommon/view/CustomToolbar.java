/*
 * Extends the AppCompat Toolbar with helpers that add child views at run time: a centred white
 * title, a right-hand text (optionally with an icon), left and right image buttons, and an
 * animated back arrow. Each setter builds its view in code, gives it Toolbar.LayoutParams for
 * gravity and margins, and adds it to the toolbar; the text and button fields keep the most recent
 * view so later setters, hide or remove calls can reach it. Every click handler first passes the
 * click to its own ClickMethodProxy and drops it when that returns true. The arrow form that takes
 * a LeftArrowClickListener also stores its drawable in materialMenu, which setLeftArrowRemove
 * toggles after a delay.
 */
package com.zalnolor.CarManagementCommon.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.baseproject.util.DisplayUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Random;

@SuppressLint("RestrictedApi")
public class CustomToolbar extends Toolbar {
	private ImageButton ibtn_TitleLeft, ibtn_TitleRight;
	private TextView txt_MainTitle,txt_MainTitleRight;
	private Drawable nav_up;
	private Context context;
	/**
	 * Assigned only by the LeftArrowClickListener overload of setMainLeftArrow; the Activity
	 * overload leaves it null, so setLeftArrowRemove has no effect on that arrow.
	 */
	MaterialMenuDrawable materialMenu;

	public CustomToolbar(Context context) {
		super(context);
		this.context = context;
	}

	public CustomToolbar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	/**
     * 设置标题内容
     * @param title
     */
	public void setMainTitle(String title){
		// Each call builds and adds a fresh TextView; setModifyTitle changes only the one from the
		// latest call.
		txt_MainTitle = new TextView(context);
		// The built-in title is set to a single blank so it shows no text, leaving the centred
		// child view to carry the title.
		this.setTitle(" ");
		txt_MainTitle.setText(title);
		txt_MainTitle.setTextSize(20);
		txt_MainTitle.setTextColor(Color.WHITE);
		// Gravity.CENTER on Toolbar.LayoutParams places this child in the middle of the toolbar.
		Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
		txt_MainTitle.setLayoutParams(layoutParams);
		this.addView(txt_MainTitle);
    }

	/**
	 * 修改标题内容
	 * @param title
	 */
	public void setModifyTitle(String title){
		// setMainTitle must have run first; until then txt_MainTitle is null and this throws
		// NullPointerException.
		txt_MainTitle.setText(title);
	}

	/**
	 * Holds the last value from generateState, always 0 to 3; it starts at 0.
	 */
	private int actionBarMenuState;

    /**
     * 设置左边箭头图标和事件，点击后关闭页面
     * @param toolbar
     * @param mOnclickListener
     */
	public void setMainLeftArrow(final Toolbar toolbar, final Activity mOnclickListener){
		// The colour argument -1 is opaque white as an ARGB int; the icon starts in the ARROW
		// state.
		MaterialMenuDrawable drawable = new com.balysv.materialmenu.MaterialMenuDrawable(context, -1, MaterialMenuDrawable.Stroke.THIN);
		drawable.setIconState(com.balysv.materialmenu.MaterialMenuDrawable.IconState.ARROW);
		this.setNavigationIcon(drawable);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		// Replaces this toolbar's layout params with full-width, wrap-height LinearLayout params
		// centred horizontally.
		this.setLayoutParams(layoutParams);
		this.setNavigationOnClickListener(new OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				// debounce: ignore repeated clicks
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/CustomToolbar$1",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				actionBarMenuState = generateState(actionBarMenuState);
				// Animates the navigation icon of the toolbar argument to CHECK before the
				// activity is finished.
				getMaterialMenu(toolbar).animateIconState(MaterialMenuDrawable.IconState.CHECK);
				mOnclickListener.finish();
			}
		});
	}

	private static MaterialMenuDrawable getMaterialMenu(Toolbar toolbar) {
		// The toolbar's navigation icon must be a MaterialMenuDrawable, as set by
		// setMainLeftArrow; any other drawable causes ClassCastException here.
		return (MaterialMenuDrawable) toolbar.getNavigationIcon();
	}

	/**
	 * 生成0到3之间的随机数
	 *
	 * @param except 忽略的数
	 * @return
	 */
	private static int generateState(int except) {
		Random random = new Random();
		int temp = random.nextInt(4);
		// Draws 0 to 3 and retries on a match. Example: except = 2; a draw of 2 recurses, a
		// following draw of 0 returns 0, so the result never equals except.
		return temp == except ? generateState(except) : temp;
	}

	public void setRightTitle(String title){
		// Needs a right-text view already built by one of the setMainTitleRightText setters;
		// otherwise this throws NullPointerException.
		txt_MainTitleRight.setText(title);
	}

	/**
     * 设置标题右边的文本和事件
     * @param mainTitleTextListener
     */
	public void setMainTitleRightText(String title, final TitleRightTextClickListener mainTitleTextListener){
		// Builds the view only once: while txt_MainTitleRight is set, later calls change neither
		// its text nor its listener; use setMainTitleRightText(String) to change the text.
		if(txt_MainTitleRight == null){
			txt_MainTitleRight = new TextView(context);
			this.setTitle(" ");
			txt_MainTitleRight.setText(title);
			txt_MainTitleRight.setTextSize(16);
			txt_MainTitleRight.setTextColor(Color.WHITE);
			Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT,Gravity.RIGHT);
			// Right-gravity view spanning the toolbar's height, kept 30 pixels from the right
			// edge.
			layoutParams.setMargins(0, 0, 30, 0);
			txt_MainTitleRight.setLayoutParams(layoutParams);
			txt_MainTitleRight.setOnClickListener(new OnClickListener() {
				private ClickMethodProxy clickProxy;

				@Override
				public void onClick(View v) {
					if (clickProxy == null) {
						clickProxy = new ClickMethodProxy();
					}
					MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/CustomToolbar$2",
							"onClick", new Object[]{v});
					if (clickProxy.onClickProxy(param)) {
						return;
					}
					// The listener gets the clicked TextView; a null listener throws only at click
					// time.
					mainTitleTextListener.onClick(v);
				}
			});
			this.addView(txt_MainTitleRight);
		}
	}


    public void setMainTitleRightText2(String title, final TitleRightTextClickListener mainTitleTextListener){
        if(txt_MainTitleRight == null){
            txt_MainTitleRight = new TextView(context);
            this.setTitle(" ");
            txt_MainTitleRight.setText(title);
            // Same as setMainTitleRightText except the text is size 20, matching the main title.
            txt_MainTitleRight.setTextSize(20);
            txt_MainTitleRight.setTextColor(Color.WHITE);
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT,Gravity.RIGHT);
            layoutParams.setMargins(0, 0, 30, 0);
            txt_MainTitleRight.setLayoutParams(layoutParams);
            txt_MainTitleRight.setOnClickListener(new OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/CustomToolbar$3",
                            "onClick", new Object[]{v});
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }
                    mainTitleTextListener.onClick(v);
                }
            });
            this.addView(txt_MainTitleRight);
        }
    }

	/**
	 * 设置文本控件显示和隐藏
	 * @param visible
	 */
	public void setMainTitleRightTextVisible(boolean visible){
		// Does nothing if no right-text view was built; GONE also frees its space in the layout.
		if(visible){
			if(this.txt_MainTitleRight != null){
				this.txt_MainTitleRight.setVisibility(VISIBLE);
			}
		}else{
			if(this.txt_MainTitleRight != null){
				this.txt_MainTitleRight.setVisibility(GONE);
			}
		}
	}

	/**
     * 设置标题右边的文本和图标和事件
	 * @param title
     * @param iconDrawable
     * @param mainTitleTextListener
     */
	public void setMainTitleRightText(String title, int iconDrawable,final TitleRightTextClickListener mainTitleTextListener){
		// Unlike the two-argument form, this always builds a new view and points the field at it,
		// so later calls act on the newest one.
		txt_MainTitleRight = new TextView(context);
		this.setTitle(" ");
		txt_MainTitleRight.setText(title);
		txt_MainTitleRight.setTextSize(16);
		txt_MainTitleRight.setTextColor(Color.WHITE);
		nav_up = getResources().getDrawable(iconDrawable);
		// setCompoundDrawables draws nothing without bounds, so the icon is sized to its own
		// minimum size, then placed left of the text with a 10-pixel gap.
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		txt_MainTitleRight.setCompoundDrawables(nav_up, null, null, null);
		txt_MainTitleRight.setCompoundDrawablePadding(10);
		Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT,Gravity.RIGHT);
		layoutParams.setMargins(0, 0, 30, 0);
		txt_MainTitleRight.setLayoutParams(layoutParams);
		txt_MainTitleRight.setOnClickListener(new OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/CustomToolbar$4",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				mainTitleTextListener.onClick(v);
			}
		});
		this.addView(txt_MainTitleRight);
    }

	/**
	 * 修改右边标题文本
	 * @param title
	 */
	public void setMainTitleRightText(String title){
		// Requires an existing right-text view, else NullPointerException.
		txt_MainTitleRight.setText(title);
	}

	/**
	 * 移除右边文本控件
	 */
	public void removeMainTitleRightText(){
		if(txt_MainTitleRight != null){
			// The field still refers to the removed view afterwards, so the two-argument
			// setMainTitleRightText will not rebuild it.
			this.removeView(txt_MainTitleRight);
		}
	}

	/**
     * 设置标题右边的按钮和事件
     * @param background
     * @param imageButtonWidth
     * @param imageButtonHeight
     * @param mainTitleClickListener
     */
	public void setMainTitleRightIcon(int background ,int imageButtonWidth,int imageButtonHeight,final TitleRightIconClickListener mainTitleClickListener){
		ibtn_TitleRight = new ImageButton(context);
		ibtn_TitleRight.setBackgroundResource(background);
		// Width and height are used directly as pixels; compare setMainTitleRightIcon2.
		Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(imageButtonWidth, imageButtonHeight,Gravity.RIGHT);
		layoutParams.setMargins(0, 0, 20, 0);
		ibtn_TitleRight.setLayoutParams(layoutParams);
		ibtn_TitleRight.setOnClickListener(new OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/CustomToolbar$5",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				mainTitleClickListener.onClick(v);
			}
		});
		this.addView(ibtn_TitleRight);
	}

	public void setMainTitleLeftIcon(int background ,int imageButtonWidth,int imageButtonHeight,final TitleLeftIconClickListener mainTitleClickListener){
		ibtn_TitleLeft = new ImageButton(context);
		ibtn_TitleLeft.setBackgroundResource(background);
		// Left-gravity button with no margin, sized in pixels.
		Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(imageButtonWidth, imageButtonHeight,Gravity.LEFT);
		ibtn_TitleLeft.setLayoutParams(layoutParams);
		ibtn_TitleLeft.setOnClickListener(new OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/CustomToolbar$6",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				mainTitleClickListener.onClick(v);
			}
		});
		this.addView(ibtn_TitleLeft);
	}

	/**
     * 移除右边按钮
     */
	public void removeMainTitleRightIcon(){
		if(ibtn_TitleRight != null){
			// Removes only the latest right button; the field keeps its reference.
			this.removeView(ibtn_TitleRight);
		}
	}


	/**
	 * 设置标题右边的按钮（尺寸单位为dp）和事件
	 * @param background
	 * @param imageButtonWidth
	 * @param imageButtonHeight
	 * @param mainTitleClickListener
	 */
	public void setMainTitleRightIcon2(int background ,int imageButtonWidth,int imageButtonHeight,final TitleRightIconClickListener mainTitleClickListener){
		ibtn_TitleRight = new ImageButton(context);
		ibtn_TitleRight.setBackgroundResource(background);
		// Width and height go through DisplayUtil.dip2px with the application instance instead of
		// being used as raw pixels, and the right margin is 30 instead of 20.
		Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
				DisplayUtil.dip2px(TApplication.getInstance(), imageButtonWidth),
				DisplayUtil.dip2px(TApplication.getInstance(), imageButtonHeight),
				Gravity.RIGHT);
		layoutParams.setMargins(0, 0, 30, 0);
		ibtn_TitleRight.setLayoutParams(layoutParams);
		ibtn_TitleRight.setOnClickListener(new OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/CustomToolbar$7",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				mainTitleClickListener.onClick(v);
			}
		});
		this.addView(ibtn_TitleRight);
	}

	/**
     * 设置左边箭头图标和事件
     * @param toolbar
     * @param arrowClickListener
     */
	public void setMainLeftArrow(final Toolbar toolbar,final LeftArrowClickListener arrowClickListener){
		// Kept in a field so setLeftArrowRemove can show or hide this icon later.
		this.materialMenu = new com.balysv.materialmenu.MaterialMenuDrawable(context, -1, MaterialMenuDrawable.Stroke.THIN);
		this.materialMenu.setIconState(com.balysv.materialmenu.MaterialMenuDrawable.IconState.ARROW);
		this.setNavigationIcon(this.materialMenu);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		this.setLayoutParams(layoutParams);
		this.setNavigationOnClickListener(new OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/CustomToolbar$8",
						"onClick", new Object[]{v});
				// setLeftArrowRemove(false) disables this toolbar, but not the arrow's own button.
				if (clickProxy.onClickProxy(param) || !isEnabled()) {
					return;
				}
				actionBarMenuState = generateState(actionBarMenuState);
				getMaterialMenu(toolbar).animateIconState(MaterialMenuDrawable.IconState.CHECK);
				// The listener receives the toolbar argument, not the clicked view.
				arrowClickListener.onClick(toolbar);
			}
		});
	}

	/**
	 * 隐藏或显示返回按钮
	 * @param state
	 */
	public void setLeftArrowRemove(final boolean state){
		// new Handler() binds to the calling thread's Looper, so this must be called on a Looper
		// thread such as the main thread; the change applies 800 ms later, and rapid calls take
		// effect in the order posted.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
                // Skipped while materialMenu is null, i.e. before the LeftArrowClickListener form
                // of setMainLeftArrow has run.
                if (materialMenu != null){
                    if(state){
                        materialMenu.setVisible(true);
                        setEnabled(true);
                    }else {
                        materialMenu.setVisible(false);
                        setEnabled(false);
                    }
                }

			}
		}, 800);

	}

	/**
	 * Callbacks for the views these setters add; each receives the clicked view except
	 * LeftArrowClickListener, which receives a Toolbar.
	 */
	public interface LeftArrowClickListener{
        void onClick(Toolbar toolbar);
    }

	public interface TitleLeftIconClickListener{
        void onClick(View v);
    }

	public interface TitleRightTextClickListener{
        void onClick(View v);
    }

	public interface TitleRightIconClickListener{
        void onClick(View v);
    }



}
