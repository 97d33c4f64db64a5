/*
 * Builds a toolbar popup with a color grid and bold, italic and text-size controls, all backed by
 * a shared TextMenuConfig. The constructor fills the grid from the color table for the device type
 * and attaches the click listeners. On each show, afterShow shows the font rows only when the data
 * manager reports a text box, then syncs the selections from the config. Each bold, italic or size
 * change is written to the config's live data, shown in the views, and forwarded to the UI
 * controller manager when one exists. Dismissing this popup also closes an open size popup.
 */
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.belrozo.annotate.AnnoConsts;
import com.belrozo.annotate.AnnoDataMgr;
import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.icon.ShapeIconView;
import com.belrozo.annotate.popup.menubar.MenuTextSizePopup;
import com.belrozo.annotate.popup.menubar.TextMenuConfig;
import com.belrozo.annotate.popup.model.CommonPopupModel;
import com.belrozo.annotate.util.PopupShowHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * [工具栏扩展弹框-文字颜色和大小]
 */
public class ColorPopup extends MenuListPopup implements IToolbarPopup, View.OnClickListener {
    /**
     * 平板颜色list
     */
    public final static int[][] sColorListFull = new int[][]{
            {Color.WHITE, R.string.zm_whiteboard_accessibility_color_white_289013},
            {0xFFFF1919, R.string.zm_whiteboard_accessibility_color_red_289013},
            {0xFFFFDE32, R.string.zm_whiteboard_accessibility_color_yellow_289013},
            {0xFF82C786, R.string.zm_whiteboard_accessibility_color_green_289013},
            {0xFF2E8CFF, R.string.zm_whiteboard_accessibility_color_blue_289013},
            {0xFFB479FF, R.string.zm_whiteboard_accessibility_color_light_purple_484713},
            {0xFFFF38C7, R.string.zm_whiteboard_accessibility_color_pink_484713},
            {0xFFFF8A00, R.string.zm_whiteboard_accessibility_color_orange_484713},
            {0xFF49D61E, R.string.zm_whiteboard_accessibility_color_light_green_484713},
            {0xFF51D8EB, R.string.zm_whiteboard_accessibility_color_ice_blue_484713},
            {0xFF000000, R.string.zm_whiteboard_accessibility_color_black_289013},
            {0xFF7F0000, R.string.zm_whiteboard_accessibility_color_dark_red_484713},
            {0xFF774408, R.string.zm_whiteboard_accessibility_color_brown_484713},
            {0xFF0B7228, R.string.zm_whiteboard_accessibility_color_dark_green_484713},
            {0xFF144FC3, R.string.zm_whiteboard_accessibility_color_dark_blue_484713}
    };

    /**
     * 手机颜色list
     */
    public final static int[][] sColorListPhone = new int[][]{
            {0xFFFFDE32, R.string.zm_whiteboard_accessibility_color_yellow_289013},
            {0xFF82C786, R.string.zm_whiteboard_accessibility_color_green_289013},
            {0xFF2E8CFF, R.string.zm_whiteboard_accessibility_color_blue_289013},
            {0xFFFF1919, R.string.zm_whiteboard_accessibility_color_red_289013},
            {0xFF000000, R.string.zm_whiteboard_accessibility_color_black_289013},
    };

    /**
     * Tablets get the fifteen-row table and other devices the five-row one; each row pairs an ARGB
     * color with its accessibility string resource.
     */
    public static int[][] getColorsByDevice() {
        return AnnoUtil.isTablet() ? sColorListFull : sColorListPhone;
    }

    /**
     * Scans the full tablet table, which also holds all five phone colors, so the lookup works on
     * either device type; a color in neither table, e.g. 0xFF123456, returns -1.
     */
    public static int getToolbarContentByColor(int annoColor) {
        for (int _colorItem[] : sColorListFull) {
            if (_colorItem[0] == annoColor) {
                return _colorItem[1];
            }
        }
        return -1;
    }

    /**
     * Its live data values for bold, italic, size and color drive the view state here; when it is
     * null, refreshing, clicks and the size popup all do nothing.
     */
    protected final TextMenuConfig configSaver;

    /**
     * 选择大小弹窗使用的数据源
     */
    private List<MenuTextSizePopup.SizePopupModel> getSizeList() {
        ArrayList<MenuTextSizePopup.SizePopupModel> datas = new ArrayList<>();
        // Each size in AnnoConsts.TEXTBOX_SIZES becomes one model that takes that size for both of
        // its arguments.
        for (int item : AnnoConsts.TEXTBOX_SIZES) {
            datas.add(new MenuTextSizePopup.SizePopupModel(item, item));
        }
        return datas;
    }

    public ColorPopup(Context context, TextMenuConfig configSaver) {
        // Passes 5 to the superclass on tablets or when IS_DEMO is set, and 1 otherwise.
        super(context, (AnnoUtil.isTablet() || AnnoUtil.IS_DEMO) ? 5 : 1);
        this.configSaver = configSaver;
        /* 选择颜色弹窗使用的数据源 */
        ArrayList<CommonPopupModel> datas = new ArrayList<>();
        for (int item[] : getColorsByDevice()) {
            // The color value fills both of the first two model arguments, and its accessibility
            // string resource is the third.
            datas.add(new CommonPopupModel(item[0], item[0], item[1]));
        }
        setData(datas);

        View rootView = getContentView();
        // Without a content view no controls are bound and all view fields stay null, so every
        // later use of them checks for null first.
        if (rootView == null) return;
        mIvBold = rootView.findViewById(R.id.ivBold);
        if (mIvBold != null) mIvBold.setOnClickListener(this);
        mIvItalic = rootView.findViewById(R.id.ivItalic);
        if (mIvItalic != null) mIvItalic.setOnClickListener(this);

        mTvSize = rootView.findViewById(R.id.tvSize);
        /* 字体选项默认隐藏 */
        llFont = rootView.findViewById(R.id.llFont);
        // The font rows start hidden; refreshUIVisible decides on each show whether they appear.
        if (llFont != null) llFont.setVisibility(View.GONE);
        tvFont = rootView.findViewById(R.id.tvFont);
        if (tvFont != null) tvFont.setVisibility(View.GONE);
        llTextSize = rootView.findViewById(R.id.llTextSize);
        if (llTextSize != null) llTextSize.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_anno_toolbar_popup_color;
    }

    @Override
    public void afterShow() {
        super.afterShow();
        // This runs on every show, so the font rows and selections reflect any state that changed
        // while the popup was hidden.
        refreshUIVisible();
        refreshUIFromConfig();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The size popup is shown separately from this one, so it is closed here as well;
        // otherwise it could remain open after its parent is gone.
        if (mTextSizePopop != null && mTextSizePopop.isShowing()) {
            mTextSizePopop.dismiss();
        }
    }

    /**
     * 加粗按钮
     */
    private ShapeIconView mIvBold;

    /**
     * 斜体按钮
     */
    private ShapeIconView mIvItalic;
    /**
     * 字体选择项布局
     */
    private View llFont;

    /**
     * 字体名的文本框
     */
    private View tvFont;
    /**
     * 大小选择项布局
     */
    private View llTextSize;

    /**
     * 字号大小
     */
    private TextView mTvSize;

    private void refreshUIVisible() {
        AnnoDataMgr dataMgr = AnnoUtil.getAnnoDataMgr();
        // A missing data manager counts as not a text box, so the font rows are hidden.
        boolean show = dataMgr != null && dataMgr.isTextBox();
        if (tvFont != null) tvFont.setVisibility(show ? View.VISIBLE : View.GONE);
        if (llFont != null) llFont.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新界面显示
     */
    private void refreshUIFromConfig() {
        if (configSaver == null) return;
        /* 刷新加粗和斜体 */
        if (mIvBold != null) {
            // A null live data value leaves the button unselected.
            mIvBold.setSelected(configSaver.mBoldLiveData.getValue() == Boolean.TRUE);
        }
        if (mIvItalic != null) {
            mIvItalic.setSelected(configSaver.mItalicLiveData.getValue() == Boolean.TRUE);
        }

        Integer size = configSaver.mSizeLiveData.getValue();
        // setTextSize replaces a null size with 24 before showing it.
        setTextSize(size);

        /* 选择项 */
        Integer colorInt = configSaver.mColorLiveData.getValue();
        // A null color leaves the current grid selection as it is.
        if (colorInt != null) {
            setSelectedValue(colorInt);
        }
    }

    @Override
    public boolean isColorItem() {
        return true;
    }

    /**
     * 设置显示的字号，为空时默认24
     */
    private void setTextSize(Integer size) {
        // A config with no stored size shows "24" in the label.
        if (size == null) {
            size = 24;
        }
        if (mTvSize != null) {
            mTvSize.setText(String.valueOf(size));
        }
        // Only an open size popup is updated here; a closed one gets its selection when
        // showTextSizePopup next opens it.
        if (mTextSizePopop != null && mTextSizePopop.isShowing()) {
            mTextSizePopop.setSelectedValue(size);
        }
    }

    /**
     * [选择大小弹窗]
     */
    private MenuTextSizePopup mTextSizePopop;

    private void showTextSizePopup(Context context, View anchor) {
        if (configSaver == null) return;
        // The size popup is created on first use and reused afterwards, so its data and listener
        // are set only once.
        if (mTextSizePopop == null) {
            mTextSizePopop = new MenuTextSizePopup(context);
            mTextSizePopop.setData(getSizeList());
            mTextSizePopop.setListener(new MenuTextSizePopup.OnPopupFuncSelectedListener() {
                @Override
                public void onPopupFuncSelect(int selectedValue, int type) {
                    // Stores the size first so the refresh that follows shows it in the label,
                    // then pushes it to the controller and closes the size list.
                    configSaver.mSizeLiveData.setValue(selectedValue);
                    refreshUIFromConfig();
                    AnnoUIControllerMgr controllerMgr = AnnoUtil.getAnnoUIControllerMgr();
                    if (controllerMgr != null) {
                        controllerMgr.setTextFontSize(selectedValue);
                    }
                    if (mTextSizePopop != null) {
                        mTextSizePopop.dismiss();
                    }
                }
            });
        }

        Integer size = configSaver.mSizeLiveData.getValue();
        // Uses the same default of 24 as setTextSize, so the label and the list agree when no size
        // is stored.
        int selectValue = (size != null) ? size : 24;
        mTextSizePopop.setSelectedValue(selectValue);

        int[] rawXY = new int[]{showLocX, showLocY};
        PopupShowHelper.showBottomPopup(mTextSizePopop, anchor, rawXY, null);
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;
        Context context = view.getContext();
        if (context == null) return;
        // Every branch below reads or writes configSaver, so a click does nothing without it.
        if (configSaver == null) return;
        if (view == mIvBold) {
            Boolean isBold = configSaver.mBoldLiveData.getValue();
            // A null bold value is never toggled, so the button does nothing until the config
            // holds a value; otherwise, a stored false becomes true in both the config and the
            // controller.
            if (isBold != null) {
                configSaver.mBoldLiveData.setValue(!isBold);
                refreshUIFromConfig();
                AnnoUIControllerMgr controllerMgr = AnnoUtil.getAnnoUIControllerMgr();
                if (controllerMgr != null) {
                    controllerMgr.setTextBold(!isBold);
                }
            }
        } else if (view == mIvItalic) {
            Boolean isItalic = configSaver.mItalicLiveData.getValue();
            // Toggles italic the same way as bold: a null value leaves it unchanged, and the
            // negated old value goes to both the config and the controller.
            if (isItalic != null) {
                configSaver.mItalicLiveData.setValue(!isItalic);
                refreshUIFromConfig();
                AnnoUIControllerMgr controllerMgr = AnnoUtil.getAnnoUIControllerMgr();
                if (controllerMgr != null) {
                    controllerMgr.setTextItalic(!isItalic);
                }
            }
        } else if (view == llTextSize) {
            // The size row itself is the anchor for the size popup.
            showTextSizePopup(context, llTextSize);
        }
    }
}
