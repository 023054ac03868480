/*
 * Edits the red, green, blue and W channel values of the shared settings with four sliders, and
 * switches the channel mode through a bottom picker. Each slider keeps its own field and label
 * current as it moves, and its a callback sends all four values to the view model. Settings from
 * the view model overwrite the fields, sliders and labels. A mode change from the view model hides
 * or shows the W slider frame. The back icon and onBack both hand control to the host activity.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.R;
import com.pritarel.shneutral.bean.Device8621cColorSetBean;
import com.pritarel.shneutral.bean.Device8683SettingsBean;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.wp8683.Device8683SetColorActivity;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;

import f.a_2;

import j.b_2;

import java.util.Collections;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ChannelFragment extends BaseFragment {
    @BindView(R.id.apl_8621c_channel)
    AppBarLayout apl8621cChannel;
    @BindView(R.id.iv_8621c_channel_back)
    ImageView mIv8621cChannelBack;
    @BindView(R.id.iv_8621c_channel_settings)
    ImageView mIv8621cChannelSettings;
    @BindView(R.id.csv_8621c_channel_r)
    ColorSeekView mCsv8621cChannelR;
    @BindView(R.id.tv_8621c_channel_r)
    TextView mTv8621cChannelR;
    @BindView(R.id.csv_8621c_channel_g)
    ColorSeekView mCsv8621cChannelG;
    @BindView(R.id.tv_8621c_channel_g)
    TextView mTv8621cChannelG;
    @BindView(R.id.csv_8621c_channel_b)
    ColorSeekView mCsv8621cChannelB;
    @BindView(R.id.tv_8621c_channel_b)
    TextView mTv8621cChannelB;
    @BindView(R.id.csv_8621c_channel_brightness)
    ColorSeekView mCsv8621cChannelBrightness;
    @BindView(R.id.tv_8621c_channel_brightness)
    TextView mTv8621cChannelBrightness;
    @BindView(R.id.fl_8621c_channel_brightness)
    FrameLayout mFl8621cChannelBrightness;
    @BindView(R.id.tv_color_channel_mode_show)
    TextView mTvColorChannelModeShow;

    /**
     * Mode names indexed by picker position; it holds one entry, and index 0 is the RGB mode that
     * setCurColorMode checks for.
     */
    private final List<String> mChannelModelList = Collections.singletonList("RGB");

    /**
     * Picker that showRoomSelectDialog builds anew on each call; only the latest one is kept.
     */
    private b_2 mOpvChannelModeSelect;
    private Activity8683ViewModel mViewModel;

    /**
     * Channel values as last set by a slider, by the settings, or by a switch to RGB mode;
     * saveChannelSettings sends them together.
     */
    private int mRedColor = 0;
    private int mGreenColor = 0;
    private int mBlueColor = 0;
    /**
     * W starts at 50 until settings arrive or RGB mode resets it to 0.
     */
    private int mWValue = 50;

    public static ChannelFragment newInstance() {
        return new ChannelFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Back goes to the host activity's onChildOnBack through backHomePage.
     */
    @Override
    public void onBack() {
        backHomePage();
    }

    @Override
    public void initView() {
        // Sliders start from the field defaults, so before any settings arrive RGB shows 0 and W
        // shows 50.
        mCsv8621cChannelR.setProgress(mRedColor);
        mCsv8621cChannelG.setProgress(mGreenColor);
        mCsv8621cChannelB.setProgress(mBlueColor);
        mCsv8621cChannelBrightness.setProgress(mWValue);

        // Each bar runs from black to a colour of its own.
        mCsv8621cChannelR.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.black), ContextCompat.getColor(getContext(), R.color.colorFFEE58)});
        mCsv8621cChannelG.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.black), ContextCompat.getColor(getContext(), R.color.colorBDC5B6)});
        mCsv8621cChannelB.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.black), ContextCompat.getColor(getContext(), R.color.colorBA68C8)});
        mCsv8621cChannelBrightness.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.black), ContextCompat.getColor(getContext(), com.just.agentweb.R.color.white)});
        getUiDelegate().c(mTvColorChannelModeShow);
    }

    @Override
    public void initData(Bundle bundle) {
        initViewModel();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // Wires the back icon and the two mode controls; the settings icon and the mode label open
        // the same picker.
        rxClickById(mIv8621cChannelBack).F(o -> backHomePage());
        rxClickById(mIv8621cChannelSettings).F(o -> showRoomSelectDialog());
        rxClickById(mTvColorChannelModeShow).F(o -> showRoomSelectDialog());
        // For each of the four sliders, b only copies the progress into its field and label, while
        // a sends all four stored values, so a move reaches the view model only when a runs.
        mCsv8621cChannelR.setOnSelectColor(new ColorSeekView.b_2() {
            @Override
            public void a(int color, int progress) {
                saveChannelSettings();
            }

            @Override
            public void b(int color, int progress) {
                mTv8621cChannelR.setText(String.valueOf(progress));
                mRedColor = progress;
            }
        });
        mCsv8621cChannelG.setOnSelectColor(new ColorSeekView.b_2() {
            @Override
            public void a(int color, int progress) {
                saveChannelSettings();
            }

            @Override
            public void b(int color, int progress) {
                mTv8621cChannelG.setText(String.valueOf(progress));
                mGreenColor = progress;
            }
        });
        mCsv8621cChannelB.setOnSelectColor(new ColorSeekView.b_2() {
            @Override
            public void a(int color, int progress) {
                saveChannelSettings();
            }

            @Override
            public void b(int color, int progress) {
                mTv8621cChannelB.setText(String.valueOf(progress));
                mBlueColor = progress;
            }
        });
        mCsv8621cChannelBrightness.setOnSelectColor(new ColorSeekView.b_2() {
            @Override
            public void a(int color, int progress) {
                saveChannelSettings();
            }

            @Override
            public void b(int color, int progress) {
                mTv8621cChannelBrightness.setText(String.valueOf(progress));
                mWValue = progress;
            }
        });
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    private void saveChannelSettings() {
        // Sends all four stored channel values at once, so a change to one slider also resends the
        // current values of the other three.
        mViewModel.updateChannelPage(mRedColor, mGreenColor, mBlueColor, mWValue);
    }

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();
        mViewModel.getSettingsLiveData().observe(this, this::setChannelViewUi);
        mViewModel.getChannelRgbModeLivaData()
                .observe(this, mode -> {
                    if (mViewModel.isChannelRgbMode()) {
                        setCurColorMode(mode, mChannelModelList.get(0));
                    } else {
                        setCurColorMode(mode, mChannelModelList.get(1));
                    }
                });
    }

    private void setChannelViewUi(Device8683SettingsBean deviceInfo) {
        // Missing settings or missing channel data leave the fields and sliders unchanged.
        if (deviceInfo == null || deviceInfo.getChannel() == null) return;
        Device8621cColorSetBean.Channel rgbEntity = deviceInfo.getChannel();
        // Fields are updated first, so a later save sends these settings values rather than older
        // slider ones.
        mRedColor = rgbEntity.getR();
        mGreenColor = rgbEntity.getG();
        mBlueColor = rgbEntity.getB();
        mWValue = rgbEntity.getW();
        mCsv8621cChannelR.setProgress(mRedColor);
        mCsv8621cChannelG.setProgress(mGreenColor);
        mCsv8621cChannelB.setProgress(mBlueColor);
        mCsv8621cChannelBrightness.setProgress(mWValue);
        mTv8621cChannelR.setText(String.valueOf(mRedColor));
        mTv8621cChannelG.setText(String.valueOf(mGreenColor));
        mTv8621cChannelB.setText(String.valueOf(mBlueColor));
        mTv8621cChannelBrightness.setText(String.valueOf(mWValue));
    }

    private void showRoomSelectDialog() {
        // The picker's first index selects both the label text and the mode saved in the view
        // model, so index 0 means RGB.
        mOpvChannelModeSelect = new a_2(getContext(), (options1, option2, options3, v) -> {
            setCurColorMode(options1, mChannelModelList.get(options1));
            mViewModel.saveChannelRgbMode(options1);
        }).c(true).b();
        Dialog mDialog = mOpvChannelModeSelect.j();
        // Layout and window changes apply only when a Dialog is returned: full width at the bottom
        // with zero side margins, the picker_view_slide_anim window animation, and a background
        // dim of 0.3.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mOpvChannelModeSelect.k().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        mOpvChannelModeSelect.C(mChannelModelList);
        mOpvChannelModeSelect.w();
    }

    private void setCurColorMode(int mode, String modName) {
        // Mode 0 matches position 0 of mChannelModelList.
        final int RGB_MODE = 0;
        boolean isRgb = (mode == RGB_MODE);
        // INVISIBLE rather than GONE keeps the frame's space in the layout, so the rows around it
        // do not shift when the mode toggles.
        mFl8621cChannelBrightness.setVisibility(isRgb ? View.INVISIBLE : View.VISIBLE);
        int dimen = getResources().getDimensionPixelSize(R.dimen.view_dimen_10);
        // Eight radii, an x and a y value for each of the four corners, all equal to view_dimen_10
        // in pixels.
        float[] outerRadius = new float[]{dimen, dimen, dimen, dimen, dimen, dimen, dimen, dimen};
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outerRadius, null, null));
        shapeDrawable.getPaint().setColor(Color.rgb(255, 255, 255));
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.bottom = dimen;
        rect.right = dimen;
        shapeDrawable.setBounds(rect);
        // In RGB mode W is forced to 0 in both the slider and the field, so the next save sends W
        // as 0; other modes keep the current W.
        if (isRgb) {
            mCsv8621cChannelBrightness.setProgress(0);
            mWValue = 0;
        }
        mTvColorChannelModeShow.setBackground(shapeDrawable);
        mTvColorChannelModeShow.setText(modName);
    }

    private void backHomePage() {
        // Nothing happens when the fragment is hosted by any other activity.
        if (activity instanceof Device8683SetColorActivity) {
            Device8683SetColorActivity device8683SetColorActivity = (Device8683SetColorActivity) activity;
            device8683SetColorActivity.onChildOnBack();
        }
    }
}
