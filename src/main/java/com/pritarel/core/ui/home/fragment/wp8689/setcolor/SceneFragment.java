/*
 * Shows a three-column grid of lighting scenes with a brightness seek bar, and sends the chosen
 * scene index and brightness to a shared view model. Settings that arrive through the view model's
 * LiveData update the brightness label, the seek bar and the highlighted scene. A tap on a scene,
 * or the end of a drag on the seek bar, calls saveSceneSettings, which reads the adapter's current
 * position and the last stored brightness. While a drag is in progress, only the label and the
 * stored value change. The nested adapter keeps the selected position and a flag that decides
 * whether that position is drawn highlighted.
 */
package com.pritarel.core.ui.home.fragment.wp8689.setcolor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.core.R;
import com.pritarel.core.AppContext;
import com.pritarel.core.bean.Device8621cColorSetBean;
import com.pritarel.core.bean.Device8621cSceneBean;
import com.pritarel.core.bean.Device8689SettingsBean;
import com.pritarel.core.commons.base.BaseFragment;
import com.pritarel.core.databinding.FragmentSceneBinding;
import com.pritarel.core.ui.home.activity.wp8689.Device8689SetColorActivity;
import com.pritarel.core.ui.home.viewmodel.wp8689.Activity8689ViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.resources.ViewIds;

@SuppressLint("NonConstantResourceId")
public class SceneFragment extends BaseFragment<FragmentSceneBinding> {
    /**
     * Last brightness seen from the settings or from the seek bar, sent unchanged by
     * saveSceneSettings.
     */
    private int mBrightness = 1;

    private Activity8689ViewModel mViewModel;
    private MySceneAdapter mMySceneAdapter;

    /**
     * Builds one bean per avatar id and pairs it with the scene name at the same index, so the
     * grid has as many cells as the avatar array has entries.
     */
    private List<Device8621cSceneBean> createAdapterData() {
        final ArrayList<Device8621cSceneBean> entityList = new ArrayList<>();
        final String[] sceneNames = getResources().getStringArray(R.array.sceneNames);
        // The last three scenes share the same avatar.
        final int[] avatarIds = new int[]{
                R.drawable.scene_avatar1, R.drawable.scene_avatar2,
                R.drawable.scene_avatar3, R.drawable.scene_avatar4,
                R.drawable.scene_avatar5, R.drawable.scene_avatar6,
                R.drawable.scene_avatar7, R.drawable.scene_avatar8,
                R.drawable.scene_avatar9, R.drawable.scene_avatar10,
                R.drawable.scene_avatar11, R.drawable.scene_avatar12,
                R.drawable.scene_avatar13, R.drawable.scene_avatar14,
                R.drawable.scene_avatar15, R.drawable.scene_avatar16,
                R.drawable.scene_avatar17, R.drawable.scene_avatar18,
                R.drawable.scene_avatar19, R.drawable.scene_avatar19,
                R.drawable.scene_avatar19
        };
        for (int i = 0; i < avatarIds.length; i++) {
            final Device8621cSceneBean entity = new Device8621cSceneBean();
            entity.setAvatarResId(avatarIds[i]);
            entity.setSceneName(sceneNames[i]);
            entityList.add(entity);
        }
        return entityList;
    }

    /**
     * Returns only when the host is Device8689SetColorActivity; under any other host the call does
     * nothing.
     */
    private void backHomePage() {
        if (activity instanceof Device8689SetColorActivity) {
            ((Device8689SetColorActivity) activity).onChildOnBack();
        }
    }

    private void initAdapter() {
        // Three columns, so the 21 scenes fill seven rows.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        mMySceneAdapter = new MySceneAdapter(createAdapterData());
        binding.rv8621cScene.setLayoutManager(gridLayoutManager);
        binding.rv8621cScene.setAdapter(mMySceneAdapter);
        // The click position is ignored here; saveSceneSettings reads the position the adapter
        // stored just before calling this listener.
        mMySceneAdapter.setOnItemListener((view, position) -> saveSceneSettings());
    }

    private void initViewModel() {
        // The view model comes from an app-wide holder rather than being created here, so these
        // settings are shared with whatever else uses that holder.
        mViewModel = AppContext.getInstance().getActivity8689ViewModel();
        // setSceneViewUi dereferences mMySceneAdapter, so the adapter must exist before the first
        // settings value is delivered.
        mViewModel.getSettingsLiveData().observe(this, this::setSceneViewUi);
    }

    public static SceneFragment newInstance() {
        return new SceneFragment();
    }

    /**
     * Sends the adapter's current position even when a second tap has cleared the highlight,
     * because that tap resets only the flag and not the position.
     */
    private void saveSceneSettings() {
        final int currentSceneIndex = mMySceneAdapter.getCurrentPosition();
        final int luminance = mBrightness;
        mViewModel.updateScenePage(luminance, currentSceneIndex);
    }

    // Stores the raw value; only the displayed text is clamped to 0..100.
    private void setBrightness(int brightness) {
        // For example, 130 is stored and sent as 130 but shown as "100", and -5 is shown as "0".
        this.mBrightness = brightness;
        if (brightness <= 0) {
            brightness = 0;
        } else if (brightness >= 100) {
            brightness = 100;
        }
        binding.tvBrightness.setText(String.valueOf(brightness));
    }

    private void setSceneViewUi(Device8689SettingsBean settings) {
        if (settings == null) {
            return;
        }
        // With no scene data, the label, the seek bar and the selection all keep their previous
        // state.
        if (settings.getCircumstances() == null) {
            return;
        }
        final Device8621cColorSetBean.Circumstances circumstances = settings.getCircumstances();
        final int brightness = circumstances.getLuminance();

        setBrightness(brightness);

        // Moves the seek bar as well, so the slider and the label agree after an update from the
        // view model.
        binding.mcsvRgb.setProgress(brightness);

        final int adapterSize = mMySceneAdapter.getItemCount();
        final int sceneIndex = circumstances.getCircumstances();
        // Out-of-range indexes such as -1 leave the selection unchanged; with 21 items, index 20
        // is the last one accepted.
        if (sceneIndex > -1 && sceneIndex < adapterSize) {
            // Passing true sets the flag so the restored scene is drawn highlighted, and the full
            // refresh redraws every cell's border.
            mMySceneAdapter.setCurrentPosition(sceneIndex, true);
            mMySceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void goToFragment(Fragment fragment) {
        // Adds the fragment on top of the current one instead of replacing it, with enter and exit
        // animations.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit)
                .add(ViewIds.fragmentContainer, fragment)
                .commit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    @Override
    public void initView() {
        initAdapter();
    }

    @Override
    public void onBack() {
        backHomePage();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(binding.iv8621cSceneBack)
                .subscribe(unused -> backHomePage());
        // Dragging only updates the display; the settings are sent once, when the drag finishes.
        binding.mcsvRgb.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onSelectFinish(int color, int progress) {
                saveSceneSettings();
            }

            @Override
            public void onSelectChanging(int color, int progress) {
                setBrightness(progress);
            }
        });
    }

    @Override
    public FragmentSceneBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentSceneBinding.inflate(inflater, parent, false);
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
     * Draws each scene as a circular avatar with a name, and highlights currentPosition only while
     * isClick is true.
     */
    public static class MySceneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public interface OnItemListener {
            void onItemClick(View itemView, int position);
        }

        public static class SceneViewHolder extends RecyclerView.ViewHolder {
            View mItemView;
            CircleImageView mCiv8621cScene;
            TextView mTv8621cSceneName;

            public SceneViewHolder(@NonNull View itemView) {
                super(itemView);
                this.mItemView = itemView;
                mCiv8621cScene = itemView.findViewById(ViewIds.civSceneAvatar);
                mTv8621cSceneName = itemView.findViewById(ViewIds.tvSceneName);
            }
        }

        private int currentPosition;
        private boolean isClick;
        private OnItemListener mOnItemListener;
        private final List<Device8621cSceneBean> mDataList;

        /**
         * Copies the given list into its own list, so later changes to the caller's list do not
         * reach the grid.
         */
        public MySceneAdapter(List<Device8621cSceneBean> dataList) {
            mDataList = new ArrayList<>();
            if (!SceneFragment.isEmpty(dataList)) {
                setData(dataList);
            }
        }

        private void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Device8621cSceneBean entity = mDataList.get(position);
            if (entity == null) {
                return;
            }
            final Context context = holder.itemView.getContext();
            final SceneViewHolder sceneViewHolder = (SceneViewHolder) holder;

            // Loads the drawable at a fixed square size taken from sceneAvatarSize, skips the disk
            // cache, and shows the placeholder both while loading and on error.
            Glide.with(context).load(entity.getAvatarResId())
                    .placeholder(ResourcesCompat.getDrawable(context.getResources(), R.drawable.scene_placeholder, null))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.scene_placeholder)
                    .override(context.getResources().getDimensionPixelSize(R.dimen.sceneAvatarSize),
                            context.getResources().getDimensionPixelSize(R.dimen.sceneAvatarSize))
                    .into(sceneViewHolder.mCiv8621cScene);
            sceneViewHolder.mTv8621cSceneName.setText(entity.getSceneName());

            // The first tap selects a cell. Tapping the highlighted cell again clears the flag and
            // removes the highlight, while tapping another cell moves the selection. For example,
            // with 4 selected, tapping 4 gives position 4 with the flag false, and tapping 7 gives
            // position 7 with the flag true.
            sceneViewHolder.itemView.setOnClickListener(v -> {
                if (!isClick) {
                    setCurrentPosition(holder.getBindingAdapterPosition(), true);
                } else {
                    setCurrentPosition(holder.getBindingAdapterPosition(), getCurrentPosition() != holder.getBindingAdapterPosition());
                }

                // The listener runs after the new position is stored, which saveSceneSettings
                // relies on. It receives the position captured when the cell was bound, not the
                // current adapter position.
                if (mOnItemListener != null) {
                    mOnItemListener.onItemClick(v, position);
                }

                // Rebinds every cell so the old selection loses its border and the new one gains
                // it.
                notifyDataSetChanged();
            });

            // Highlights the cell with a 2-pixel border and the selected colour on both the border
            // and the name.
            if (getCurrentPosition() == position && isClick()) {
                final int selectedColor = context.getResources().getColor(R.color.colorSelected);
                sceneViewHolder.mCiv8621cScene.setBorderWidth(2);
                sceneViewHolder.mCiv8621cScene.setBorderColor(selectedColor);
                sceneViewHolder.mTv8621cSceneName.setTextColor(selectedColor);
            } else {
                final int unselectedColor = context.getResources().getColor(R.color.colorUnselected);
                // Setting the border width to zero hides the border without resetting its colour.
                sceneViewHolder.mCiv8621cScene.setBorderWidth(0);
                sceneViewHolder.mTv8621cSceneName.setTextColor(unselectedColor);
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
            // Exceptions thrown while binding are caught and discarded, so a row that fails keeps
            // whatever its views last showed.
            try {
                initBindViewHolder(holder, position);
            } catch (Exception ignored) {

            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene, parent, false);
            return new SceneViewHolder(rootView);
        }

        /**
         * Only stores the values; callers must refresh the adapter themselves for the change to
         * appear.
         */
        public void setCurrentPosition(int currentPosition, boolean isClick) {
            this.currentPosition = currentPosition;
            this.isClick = isClick;
        }

        public void setData(List<Device8621cSceneBean> dataList) {
            // A null list leaves the current data as it is. A non-null list replaces the contents
            // completely.
            if (dataList != null) {
                this.mDataList.clear();
                this.mDataList.addAll(dataList);
            }
        }

        public void setOnItemListener(MySceneAdapter.OnItemListener onItemListener) {
            this.mOnItemListener = onItemListener;
        }
    }
}
