/*
 * Shows a device channel as four sliders for red, green, blue and a white value, plus a picker for
 * the channel mode. State comes from the Activity8689ViewModel held by AppContext. Its settings
 * LiveData fills the sliders and labels, and its channel-mode LiveData sets the mode label and
 * whether the white slider can be seen. Dragging a slider updates only its label and its field.
 * Releasing it sends all four fields together through updateChannelPage. The back key and the back
 * icon both go to the host activity's onChildOnBack, but only when the host is a
 * Device8689SetColorActivity.
 */
package com.pritarel.core.ui.home.fragment.wp8689.setcolor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.Device8621cColorSetBean;
import com.pritarel.core.bean.Device8689SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentChannelBinding;
import com.pritarel.core.ui.home.activity.wp8689.Device8689SetColorActivity;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.Collections;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;

@SuppressLint("NonConstantResourceId")
public class ChannelFragment extends BaseFragment<FragmentChannelBinding> {

    /**
     * The mode labels hold one entry, "RGB". A label's index is the mode number passed to
     * setCurColorMode and saveChannelRgbMode.
     */
    private final List<String> mChannelModelList = Collections.singletonList("RGB");
    private Activity8689ViewModel mViewModel;
    private OptionsPickerView mOpvChannelModeSelect;
    /**
     * These four fields feed saveChannelSettings, which always sends all four. Releasing one
     * slider therefore resends the other three unchanged. mWValue starts at 50, so the white
     * slider shows 50 until settings arrive or RGB mode resets it.
     */
    private int mRedColor = 0;
    private int mGreenColor = 0;
    private int mBlueColor = 0;
    private int mWValue = 50;

    public static ChannelFragment newInstance() {
        return new ChannelFragment();
    }

    @Override
    public FragmentChannelBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentChannelBinding.inflate(inflater, container, false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    /**
     * Does nothing when the fragment sits in any other activity.
     */
    private void backHomePage() {
        if (activity instanceof Device8689SetColorActivity) {
            ((Device8689SetColorActivity) activity).onChildOnBack();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    private void initViewModel() {
        // The view model comes from the app-wide AppContext, so this fragment shares its state
        // with others that read the same instance. Both observers use the fragment as lifecycle
        // owner.
        mViewModel = AppContext.getInstance().getActivity8689ViewModel();

        mViewModel.getSettingsLiveData().observe(this, new Observer<Device8689SettingsBean>() {
            @Override
            public void onChanged(@Nullable Device8689SettingsBean bean) {
                setChannelViewUi(bean);
            }
        });

        mViewModel.getChannelRgbModeLivaData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer mode) {
                // The branch is chosen by isChannelRgbMode() rather than the delivered value. The
                // delivered mode still goes to setCurColorMode and decides the white slider's
                // visibility.
                if (mViewModel.isChannelRgbMode()) {
                    setCurColorMode(mode, mChannelModelList.get(0));
                } else {
                    setCurColorMode(mode, mChannelModelList.get(1));
                }
            }
        });
    }

    @Override
    public void initView() {
        // Applies the field values as they stand, which are 0, 0, 0 and 50 before any settings
        // bean has been received.
        binding.csv8621cChannelR.setProgress(mRedColor);
        binding.csv8621cChannelG.setProgress(mGreenColor);
        binding.csv8621cChannelB.setProgress(mBlueColor);
        binding.csv8621cChannelBrightness.setProgress(mWValue);

        // Each bar gets a gradient from the shared start colour to its own channel's end colour.
        binding.csv8621cChannelR.setColors(new int[]{ContextCompat.getColor(getContext(),
                R.color.gradientStart), ContextCompat.getColor(getContext(), R.color.gradientEndRed)});
        binding.csv8621cChannelG.setColors(new int[]{ContextCompat.getColor(getContext(),
                R.color.gradientStart), ContextCompat.getColor(getContext(), R.color.gradientEndGreen)});
        binding.csv8621cChannelB.setColors(new int[]{ContextCompat.getColor(getContext(),
                R.color.gradientStart), ContextCompat.getColor(getContext(), R.color.gradientEndBlue)});
        binding.csv8621cChannelBrightness.setColors(new int[]{ContextCompat.getColor(getContext(),
                R.color.gradientStart), ContextCompat.getColor(getContext(), R.color.gradientEndWhite)});
        // The mode label starts gone. setCurColorMode later changes its text and background but
        // not its visibility.
        getUiDelegate().gone(binding.tvColorChannelModeShow);
    }

    @Override
    public void onBack() {
        backHomePage();
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        rxClickById(binding.iv8621cChannelBack).subscribe(o -> backHomePage());
        // Both the settings icon and the mode label open the mode picker.
        rxClickById(binding.iv8621cChannelSettings).subscribe(o -> showRoomSelectDialog());
        rxClickById(binding.tvColorChannelModeShow).subscribe(o -> showRoomSelectDialog());

        // onSelectChanging only tracks the value, and onSelectFinish persists it. For example,
        // dragging R to 120 and releasing sends (120, G, B, W) with the current values of the
        // other fields.
        binding.csv8621cChannelR.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectFinish(int step, int value) {
                saveChannelSettings();
            }

            @Override
            public void onSelectChanging(int step, int value) {
                binding.tv8621cChannelR.setText(String.valueOf(value));
                mRedColor = value;
            }
        });
        binding.csv8621cChannelG.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectFinish(int step, int value) {
                saveChannelSettings();
            }

            @Override
            public void onSelectChanging(int step, int value) {
                binding.tv8621cChannelG.setText(String.valueOf(value));
                mGreenColor = value;
            }
        });

        binding.csv8621cChannelB.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectFinish(int step, int value) {
                saveChannelSettings();
            }

            @Override
            public void onSelectChanging(int step, int value) {
                binding.tv8621cChannelB.setText(String.valueOf(value));
                mBlueColor = value;
            }
        });
        binding.csv8621cChannelBrightness.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectFinish(int step, int value) {
                saveChannelSettings();
            }

            @Override
            public void onSelectChanging(int step, int value) {
                binding.tv8621cChannelBrightness.setText(String.valueOf(value));
                mWValue = value;
            }
        });
    }

    /**
     * The arguments go in the order red, green, blue, white.
     */
    private void saveChannelSettings() {
        mViewModel.updateChannelPage(mRedColor, mGreenColor, mBlueColor, mWValue);
    }

    private void setChannelViewUi(Device8689SettingsBean bean) {
        // A null bean or a null channel leaves the sliders, labels and fields as they were.
        if (bean == null) {
            return;
        }
        if (bean.getChannel() == null) {
            return;
        }
        Device8621cColorSetBean.Channel channel = bean.getChannel();
        // The device values are copied into the fields first. A later slider release then resends
        // these values for the channels that were not touched.
        mRedColor = channel.getR();
        mGreenColor = channel.getG();
        mBlueColor = channel.getB();
        mWValue = channel.getW();
        binding.csv8621cChannelR.setProgress(mRedColor);
        binding.csv8621cChannelG.setProgress(mGreenColor);
        binding.csv8621cChannelB.setProgress(mBlueColor);
        binding.csv8621cChannelBrightness.setProgress(mWValue);

        binding.tv8621cChannelR.setText(String.valueOf(mRedColor));
        binding.tv8621cChannelG.setText(String.valueOf(mGreenColor));
        binding.tv8621cChannelB.setText(String.valueOf(mBlueColor));
        binding.tv8621cChannelBrightness.setText(String.valueOf(mWValue));
    }

    private void showRoomSelectDialog() {
        // Builds a new picker on every call. options1 is the chosen index into mChannelModelList.
        // The label is updated locally at once, and the mode is stored through the view model.
        mOpvChannelModeSelect = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            String text = mChannelModelList.get(options1);
            setCurColorMode(options1, text);
            mViewModel.saveChannelRgbMode(options1);
        })
                .isDialog(true)
                .build();
        Dialog mDialog = mOpvChannelModeSelect.getDialog();
        // The bottom-sheet styling runs only if the picker returned a dialog. The container then
        // spans the full width at the bottom, and the window gets bottom gravity, the slide
        // animation and a 0.3 dim.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mOpvChannelModeSelect.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.bottomSlide);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        // The options must be set before show, or the picker opens empty.
        mOpvChannelModeSelect.setPicker(mChannelModelList);
        mOpvChannelModeSelect.show();
    }

    private void setCurColorMode(int type, String text) {
        // Type 0 is RGB. It makes the white slider's frame INVISIBLE, which keeps its space in the
        // layout, and resets the slider and mWValue to 0, so the next save sends white as 0. The
        // white label text is not reset. Any other type shows the frame again.
        boolean isRGB = type == 0;
        //白光控制开关功能
        binding.fl8621cChannelBrightness.setVisibility(isRGB ? View.INVISIBLE : View.VISIBLE);
        int cornerRadiusDp = getResources().getDimensionPixelSize(R.dimen.cornerRadius);
        // RoundRectShape takes an x and a y radius for each of the four corners, so the same
        // radius is repeated eight times. This gives a white rounded background, and a new
        // drawable is made on each call.
        float[] outerRadius = new float[]{cornerRadiusDp, cornerRadiusDp, cornerRadiusDp, cornerRadiusDp,
                cornerRadiusDp, cornerRadiusDp, cornerRadiusDp, cornerRadiusDp};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerRadius,
                null, null));
        drawable.getPaint().setColor(Color.WHITE);
        Rect mRect = new Rect();
        mRect.top = 0;
        mRect.left = 0;
        mRect.bottom = cornerRadiusDp;
        mRect.right = cornerRadiusDp;
        drawable.setBounds(mRect);
        if (isRGB) {
            binding.csv8621cChannelBrightness.setProgress(0);
            mWValue = 0;
        }
        binding.tvColorChannelModeShow.setBackground(drawable);
        binding.tvColorChannelModeShow.setText(text);
    }
}
