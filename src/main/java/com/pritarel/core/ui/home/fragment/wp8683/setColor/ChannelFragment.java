/*
 * Edits the raw red, green, blue and white channel values of the 8683 light with four sliders,
 * each mirrored by a number label. Dragging changes only the matching field and label. Ending any
 * drag sends all four current values together to the shared view model. Settings coming back from
 * that view model reload the fields, sliders and labels. A channel-mode index, set from a bottom
 * picker dialog or pushed by the view model, decides whether the white slider is shown. Back
 * presses and the back icon hand control to the host activity.
 */
package com.pritarel.core.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.Device8621cColorSetBean;
import com.pritarel.core.bean.Device8683SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentChannelBinding;
import com.pritarel.core.ui.home.activity.wp8683.Device8683SetColorActivity;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.Collections;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * 8683 通道颜色设置界面
 */
@SuppressLint("NonConstantResourceId")
public class ChannelFragment extends BaseFragment<FragmentChannelBinding> {

    /**
     * The list of mode labels shown in the picker; a picker index selects an entry from it.
     */
    private final List<String> mChannelModelList = Collections.singletonList("RGB");

    private Activity8683ViewModel mViewModel;
    private OptionsPickerView mOpvChannelModeSelect;

    /**
     * Last values per channel; saveChannelSettings always sends all four, so a drag on one slider
     * resends the others as they are held here.
     */
    private int mRedColor = 0, mGreenColor = 0, mBlueColor = 0, mWValue = 50;

    /**
     * Only a Device8683SetColorActivity host is told about back navigation; any other host gets no
     * action.
     */
    private void backHomePage() {
        if (activity instanceof Device8683SetColorActivity) {
            ((Device8683SetColorActivity) activity).onChildOnBack();
        }
    }

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();

        // Each settings update overwrites whatever the sliders currently hold.
        mViewModel.getSettingsLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object object) {
                setChannelViewUi((Device8683SettingsBean) object);
            }
        });

        // The view model pushes the stored mode index. The label is chosen from isChannelRgbMode,
        // not from the index itself.
        mViewModel.getChannelRgbModeLivaData().observe(this, new Observer() {
            @Override
            public void onChanged(Object object) {
                // The emitted object is unboxed as the mode index.
                int index = (int) object;
                if (mViewModel.isChannelRgbMode()) {
                    setCurColorMode(index, mChannelModelList.get(0));
                } else {
                    setCurColorMode(index, mChannelModelList.get(1));
                }
            }
        });
    }

    public static ChannelFragment newInstance() {
        return new ChannelFragment();
    }

    private void saveChannelSettings() {
        mViewModel.updateChannelPage(mRedColor, mGreenColor, mBlueColor, mWValue);
    }

    /**
     * Fields are set before the views, so the next save of any single slider sends these reloaded
     * values for the other channels.
     */
    private void setChannelViewUi(Device8683SettingsBean settingsBean) {
        if (settingsBean == null || settingsBean.getChannel() == null) {
            return;
        }
        Device8621cColorSetBean.Channel channelBean = settingsBean.getChannel();
        mRedColor = channelBean.getR();
        mGreenColor = channelBean.getG();
        mBlueColor = channelBean.getB();
        mWValue = channelBean.getW();
        binding.csv8621cChannelR.setProgress(mRedColor);
        binding.csv8621cChannelG.setProgress(mGreenColor);
        binding.csv8621cChannelB.setProgress(mBlueColor);
        binding.csv8621cChannelBrightness.setProgress(mWValue);
        binding.tv8621cChannelR.setText(String.valueOf(mRedColor));
        binding.tv8621cChannelG.setText(String.valueOf(mGreenColor));
        binding.tv8621cChannelB.setText(String.valueOf(mBlueColor));
        binding.tv8621cChannelBrightness.setText(String.valueOf(mWValue));
    }

    /**
     * Index 0 counts as the mode without white: the white row is hidden but keeps its layout
     * space, and W is forced to 0. Every other index shows the row and keeps W unchanged.
     */
    private void setCurColorMode(int index, String opt1) {
        boolean isChange = index == 0;

        if (isChange) {
            binding.fl8621cChannelBrightness.setVisibility(View.INVISIBLE);
        } else {
            binding.fl8621cChannelBrightness.setVisibility(View.VISIBLE);
        }

        // White rounded-rectangle background for the mode label, with all eight corner radii set
        // from the cornerRadius dimension.
        float dimen = getResources().getDimensionPixelSize(R.dimen.cornerRadius);
        float[] outerRadii = {dimen, dimen, dimen, dimen, dimen, dimen, dimen, dimen};
        RoundRectShape rectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rectShape);
        shapeDrawable.getPaint().setColor(Color.WHITE);
        Rect rect2 = new Rect();
        rect2.top = 0;
        rect2.left = 0;
        rect2.bottom = (int) dimen;
        rect2.right = (int) dimen;
        shapeDrawable.setBounds(rect2);

        // Zeroing the field as well as the slider makes the next save send W = 0.
        if (isChange) {
            binding.csv8621cChannelBrightness.setProgress(0);
            this.mWValue = 0;
        }

        binding.tvColorChannelModeShow.setBackground(shapeDrawable);
        binding.tvColorChannelModeShow.setText(opt1);
    }

    /**
     * A new picker is built on each call. A selection applies the mode here at once and stores the
     * index through the view model, which can later push it back through
     * getChannelRgbModeLivaData.
     */
    private void showRoomSelectDialog() {
        mOpvChannelModeSelect = new OptionsPickerBuilder(getContext(), (option1, option2, option3, view) ->
        {
            int index = option1;
            String room = mChannelModelList.get(index);
            setCurColorMode(option1, room);
            mViewModel.saveChannelRgbMode(index);
        }).isDialog(true)
                .build();
        // Bottom-sheet styling is applied only when the picker produced a dialog, and window
        // settings only when that dialog has a window.
        Dialog dialog = mOpvChannelModeSelect.getDialog();
        if (dialog != null) {
            // Full width and bottom gravity, with no side margins, make the picker sit like a
            // bottom sheet.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mOpvChannelModeSelect.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.bottomDialogAnim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }

        // The picker's options are the entries of mChannelModelList.
        mOpvChannelModeSelect.setPicker(mChannelModelList);
        mOpvChannelModeSelect.show();
    }

    @Override
    public FragmentChannelBinding createViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return FragmentChannelBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(Bundle bundle) {
        initViewModel();
    }

    @Override
    public void initView() {
        // Shows the field defaults (0, 0, 0, 50) until settings arrive.
        binding.csv8621cChannelR.setProgress(mRedColor);
        binding.csv8621cChannelG.setProgress(mGreenColor);
        binding.csv8621cChannelB.setProgress(mBlueColor);
        binding.csv8621cChannelBrightness.setProgress(mWValue);

        // Each channel bar runs from the shared seekBarStart colour to that channel's own colour.
        binding.csv8621cChannelR.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.seekBarStart), ContextCompat.getColor(getContext(), R.color.channelRed)});
        binding.csv8621cChannelG.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.seekBarStart), ContextCompat.getColor(getContext(), R.color.channelGreen)});
        binding.csv8621cChannelB.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.seekBarStart), ContextCompat.getColor(getContext(), R.color.channelBlue)});
        binding.csv8621cChannelBrightness.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.seekBarStart), ContextCompat.getColor(getContext(), R.color.channelWhite)});

        // The mode label starts hidden; setCurColorMode sets its text and background but not its
        // visibility.
        getUiDelegate().gone(binding.tvColorChannelModeShow);
    }

    @Override
    public boolean monitorBackKey() {
        // Claims the back key so that onBack can route it to the host activity.
        return true;
    }

    @Override
    public void onBack() {
        backHomePage();
    }

    @Override
    public void handleMessage(Message message) {

    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // The settings icon and the mode label both open the same mode picker.
        rxClickById(binding.iv8621cChannelBack).subscribe(o -> backHomePage());
        rxClickById(binding.iv8621cChannelSettings).subscribe(o -> showRoomSelectDialog());
        rxClickById(binding.tvColorChannelModeShow).subscribe(o -> showRoomSelectDialog());
        // Red slider: dragging updates the label and field, and ending the drag saves all four
        // channels.
        binding.csv8621cChannelR.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectChanging(int color, int progress) {
                binding.tv8621cChannelR.setText(String.valueOf(progress));
                mRedColor = progress;
            }

            @Override
            public void onSelectFinish(int color, int progress) {
                saveChannelSettings();
            }
        });

        // The green slider follows the red pattern.
        binding.csv8621cChannelG.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectChanging(int color, int progress) {
                binding.tv8621cChannelG.setText(String.valueOf(progress));
                mGreenColor = progress;
            }

            @Override
            public void onSelectFinish(int color, int progress) {
                saveChannelSettings();
            }

        });

        // The blue slider follows the red pattern.
        binding.csv8621cChannelB.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectChanging(int color, int progress) {
                binding.tv8621cChannelB.setText(String.valueOf(progress));
                mBlueColor = progress;
            }

            @Override
            public void onSelectFinish(int color, int progress) {
                saveChannelSettings();
            }

        });

        // The white slider follows the red pattern and sends its value as W.
        binding.csv8621cChannelBrightness.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectChanging(int color, int progress) {
                binding.tv8621cChannelBrightness.setText(String.valueOf(progress));
                mWValue = progress;
            }

            @Override
            public void onSelectFinish(int color, int progress) {
                saveChannelSettings();
            }

        });
    }
}
