/*
 * Shows a three-column grid of scenes and a brightness slider, and sends the chosen scene index
 * and brightness to a view model shared through AppContext. initAdapter builds the rows from a
 * string array and an icon list. initViewModel observes that model's settings and copies the
 * device's luminance and current scene into the label, the slider and the adapter's selection. An
 * item click or the end of a slider drag calls saveSceneSettings, which sends mBrightness and the
 * adapter's current position to updateScenePage. setSceneViewUi reads mMySceneAdapter, so the
 * adapter must exist before the first settings value is delivered.
 */
package com.pritarel.core.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.Device8621cColorSetBean;
import com.pritarel.core.bean.Device8621cSceneBean;
import com.pritarel.core.bean.Device8683SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentSceneBinding;
import com.pritarel.core.ui.home.activity.wp8683.Device8683SetColorActivity;
import com.pritarel.core.ui.home.viewmodel.wp8683.Activity8683ViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.resources.ViewIds;

/**
 * 场景设置页面
 */
@SuppressLint("NonConstantResourceId")
public class SceneFragment extends BaseFragment<FragmentSceneBinding> {

    /**
     * Taken from the application-wide AppContext in initViewModel rather than created per
     * fragment. Its settings live data drives this page, and updateScenePage receives the user's
     * changes.
     */
    private Activity8683ViewModel mViewModel;

    /**
     * Holds the raw value from the device settings or from the slider, without clamping.
     * saveSceneSettings sends it as is, and only the label is limited to 0–100. It stays 1 until
     * the first settings value or slider move arrives.
     */
    private int mBrightness = 1;
    private MySceneAdapter mMySceneAdapter;

    /**
     * Only a Device8683SetColorActivity host is told to go back. With any other host, both the
     * back button and the back key do nothing.
     */
    private void backHomePage() {
        if (activity instanceof Device8683SetColorActivity) {
            ((Device8683SetColorActivity) activity).onChildOnBack();
        }
    }

    /**
     * Pairs each icon with the name at the same index. The last three entries share one icon.
     */
    private List<Device8621cSceneBean> createAdapterData() {
        List<Device8621cSceneBean> waitAddData = new ArrayList<>();
        // 场景名称集合
        String[] sceneNameArr = getResources().getStringArray(R.array.sceneNames);

        // 场景名称对应的图标集合
        int[] avatarSourceId = new int[]{
                R.drawable.scene_icon1,
                R.drawable.scene_icon2,
                R.drawable.scene_icon3,
                R.drawable.scene_icon4,
                R.drawable.scene_icon5,
                R.drawable.scene_icon6,
                R.drawable.scene_icon7,
                R.drawable.scene_icon8,
                R.drawable.scene_icon9,
                R.drawable.scene_icon10,
                R.drawable.scene_icon11,
                R.drawable.scene_icon12,
                R.drawable.scene_icon13,
                R.drawable.scene_icon14,
                R.drawable.scene_icon15,
                R.drawable.scene_icon16,
                R.drawable.scene_icon17,
                R.drawable.scene_icon18,
                R.drawable.scene_icon19,
                R.drawable.scene_icon19,
                R.drawable.scene_icon19};

        // The loop runs over all 21 icons, so R.array.sceneNames needs at least 21 entries, or
        // sceneNameArr[i] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < avatarSourceId.length; i++) {
            Device8621cSceneBean device8621cSceneBean = new Device8621cSceneBean();

            int avatarId = avatarSourceId[i];
            String sceneName = sceneNameArr[i];

            device8621cSceneBean.setAvatarResId(avatarId);
            device8621cSceneBean.setSceneName(sceneName);

            waitAddData.add(device8621cSceneBean);
        }

        return waitAddData;
    }

    private void initAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        mMySceneAdapter = new MySceneAdapter(createAdapterData());
        binding.rv8621cScene.setLayoutManager(layoutManager);
        binding.rv8621cScene.setAdapter(mMySceneAdapter);
        // The listener ignores its position argument. The item click handler updates the adapter's
        // selection before calling it, so saveSceneSettings reads the new position from the
        // adapter.
        mMySceneAdapter.setOnItemListener(new MySceneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                saveSceneSettings();
            }
        });
    }

    private void initViewModel() {
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();
        // The fragment is the lifecycle owner, so updates arrive only while it is started and stop
        // when it is destroyed.
        mViewModel.getSettingsLiveData().observe(this, new Observer<Device8683SettingsBean>() {
            @Override
            public void onChanged(Device8683SettingsBean device8683SettingsBean) {
                setSceneViewUi(device8683SettingsBean);
            }
        });
    }

    // 创建根 fragment
    public static SceneFragment newInstance() {
        return new SceneFragment();
    }

    /**
     * Sends the stored index even after a second tap has cleared the selection flag. For example,
     * tapping the selected item 4 again clears isClick but still sends 4.
     */
    private void saveSceneSettings() {
        int position = mMySceneAdapter.getCurrentPosition();
        int brightness = mBrightness;
        mViewModel.updateScenePage(brightness, position);
    }

    /**
     * mBrightness keeps the unclamped value while the text is limited. For example, 130 shows
     * "100" and -5 shows "0", but 130 and -5 are what get sent.
     */
    private void setBrightness(int brightness) {
        mBrightness = brightness;
        int number = Math.min(brightness, 100);
        number = Math.max(number, 0);
        binding.tvBrightness.setText(String.valueOf(number));
    }

    private void setSceneViewUi(Device8683SettingsBean device8683SettingsBean) {
        if (device8683SettingsBean != null && device8683SettingsBean.getCircumstances() != null) {
            Device8621cColorSetBean.Circumstances circumstances = device8683SettingsBean.getCircumstances();
            // 亮度值
            setBrightness(circumstances.getLuminance());
            // The slider's progress is set from the same luminance, so a later drag starts from
            // the device's value.
            binding.mcsvRgb.setProgress(circumstances.getLuminance());
            // 设置选中场景
            int sceneSize = mMySceneAdapter.getItemCount();
            int deviceCurrentScene = circumstances.getCircumstances();
            // Values outside the list are ignored and leave the current selection as it is. With
            // 21 scenes, 0 to 20 are accepted, while -1 or 21 change nothing.
            if (deviceCurrentScene > -1 && deviceCurrentScene < sceneSize) {
                mMySceneAdapter.setCurrentPosition(deviceCurrentScene, true);
                mMySceneAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void goToFragment(Fragment fragment) {
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // add() stacks the new fragment on top in the container instead of replacing the current
        // one.
        transaction.setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim).add(ViewIds.fragmentContainer, fragment).commit();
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
        // 初始化适配器
        initAdapter();
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void onBack() {
        backHomePage();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // 返回上级页面
        rxClickById(binding.iv8621cSceneBack).subscribe(o -> {
            backHomePage();
        });

        // 亮度选择条
        binding.mcsvRgb.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectFinish(int selectColor, int progress) {
                // Dragging only updates the label. The save happens once the drag finishes, and it
                // uses mBrightness from the last onSelectChanging rather than this callback's
                // progress.
                saveSceneSettings();
            }

            @Override
            public void onSelectChanging(int selectColor, int progress) {
                setBrightness(progress);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public FragmentSceneBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment framework attaches the view itself.
        return FragmentSceneBinding.inflate(inflater, container, false);
    }

    // 创建 适配器
    public static class MySceneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter's own list. setData copies the caller's elements into it instead of keeping
         * the caller's list.
         */
        private final List<Device8621cSceneBean> mDataList = new ArrayList<>();
        private OnItemClickListener mOnItemListener;
        /**
         * Together with isClick, this defines the selection: a row is highlighted only when its
         * index equals currentPosition and isClick is true.
         */
        private int currentPosition;
        private boolean isClick;

        public MySceneAdapter(List<Device8621cSceneBean> data) {
            if (!isEmpty(data)) {
                setData(data);
            }
        }

        private void initBindViewHolder(RecyclerView.ViewHolder holder, int currentPos) {
            Device8621cSceneBean bean = mDataList.get(currentPos);
            if (bean != null) {
                Context context = holder.itemView.getContext();
                SceneViewHolder viewHolder = (SceneViewHolder) holder;
                viewHolder.mCiv8621cScene.setImageResource(bean.getAvatarResId());// 环境图标
                viewHolder.mTv8621cSceneName.setText(bean.getSceneName());// 环境名称
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping toggles the selection. If nothing is selected, the tapped row
                        // becomes selected. If row 2 is selected, tapping 2 again clears the flag,
                        // and tapping 5 selects 5.
                        if (!isClick) {
                            setCurrentPosition(holder.getBindingAdapterPosition(), true);
                        } else {
                            setCurrentPosition(holder.getBindingAdapterPosition(),
                                    getCurrentPosition() != holder.getBindingAdapterPosition());
                        }
                        if (mOnItemListener != null) {
                            // Passes the index captured when the row was bound, while the
                            // selection above uses the holder's live adapter position.
                            mOnItemListener.onItemClick(v, currentPos);
                        }
                        // Every row is redrawn so that the previously highlighted row loses its
                        // border and colour.
                        notifyDataSetChanged();
                    }
                });
                // 判断当前位置是否被选中
                if (getCurrentPosition() == currentPos && isClick()) {
                    int checkedColor = context.getResources().getColor(R.color.sceneChecked);
                    // CircleImageView takes the border width in pixels, so this is 2 px regardless
                    // of screen density.
                    viewHolder.mCiv8621cScene.setBorderWidth(2);
                    viewHolder.mCiv8621cScene.setBorderColor(checkedColor);
                    viewHolder.mTv8621cSceneName.setTextColor(checkedColor);
                } else {
                    int normalColor = context.getResources().getColor(R.color.sceneNormal);
                    // Removing the border width is enough to hide it, so the border colour is left
                    // as it was.
                    viewHolder.mCiv8621cScene.setBorderWidth(0);
                    viewHolder.mTv8621cSceneName.setTextColor(normalColor);
                }
            }
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        public boolean isClick() {
            return isClick;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Any exception while binding is discarded, and the recycled view keeps whatever it
            // showed before.
            try {
                initBindViewHolder(holder, position);
            } catch (Exception ignored) {
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene, parent, false);
            return new SceneViewHolder(layoutView);
        }

        /**
         * Does not notify the RecyclerView, so callers must call notifyDataSetChanged themselves,
         * as the click handler and setSceneViewUi do.
         */
        public void setCurrentPosition(int currentPosition, boolean click) {
            this.currentPosition = currentPosition;
            isClick = click;
        }

        // 设置数据源
        public void setData(List<Device8621cSceneBean> data) {
            // A null list is ignored and keeps the current rows. No change notification is sent,
            // so in the constructor the rows are ready before the adapter is attached.
            if (data != null) {
                mDataList.clear();
                mDataList.addAll(data);
            }
        }

        // 设置点击事件
        public void setOnItemListener(OnItemClickListener onItemListener) {
            this.mOnItemListener = onItemListener;
        }

        // 创建 ViewHolder
        public static class SceneViewHolder extends RecyclerView.ViewHolder {
            //ItemView
            View mItemView;
            //场景图标
            CircleImageView mCiv8621cScene;
            //场景名称
            TextView mTv8621cSceneName;

            /**
             * Child views are looked up once per holder and reused on every bind.
             */
            public SceneViewHolder(@NonNull View itemView) {
                super(itemView);
                mItemView = itemView;
                mCiv8621cScene = itemView.findViewById(ViewIds.civSceneAvatar);
                mTv8621cSceneName = itemView.findViewById(ViewIds.tvSceneName);
            }
        }

        // 创建 item点击监听接口
        public interface OnItemClickListener {
            // 条目被点击的回调响应
            void onItemClick(View itemView, int position);
        }
    }
}
