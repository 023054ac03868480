/*
 * Shows a three-column grid of lighting scenes and a brightness slider, and sends the chosen scene
 * index and brightness to the shared Activity8683ViewModel. The view model comes from AppContext,
 * and each settings update it publishes is copied back into the grid selection and the slider
 * through setSceneViewUi. A scene tap or a finished slider drag both end in saveSceneSettings,
 * which sends the adapter's current position together with the last slider progress.
 * MySceneAdapter keeps the selected position and a selection flag, and redraws every row whenever
 * either changes.
 */
package com.pritarel.shneutral.ui.home.fragment.wp8683.setColor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.just.agentweb.R;
import com.elnorix.colorpickerdemo.colorpicker.view.ColorSeekView;
import com.pritarel.shneutral.AppContext;
import com.pritarel.shneutral.bean.Device8621cColorSetBean;
import com.pritarel.shneutral.bean.Device8621cSceneBean;
import com.pritarel.shneutral.bean.Device8683SettingsBean;
import com.pritarel.shneutral.commons.base.BaseFragment;
import com.pritarel.shneutral.ui.home.activity.wp8683.Device8683SetColorActivity;
import com.pritarel.shneutral.ui.home.viewmodel.wp8683.Activity8683ViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SceneFragment extends BaseFragment {
    @BindView(2131296713)
    ImageView mIvSceneBack;
    @BindView(2131297183)
    RecyclerView mRv8621cScene;
    @BindView(2131296393)
    ColorSeekView colorSeekView;
    @BindView(2131297446)
    TextView tvBrightness;

    /**
     * Last progress reported by the slider, which saveSceneSettings sends as the brightness; it
     * starts at 1 until the slider or a settings update changes it.
     */
    private int mBrightness = 1;

    private MySceneAdapter mMySceneAdapter;

    private Activity8683ViewModel mViewModel;

    public static SceneFragment newInstance() {
        return new SceneFragment();
    }

    /**
     * Going home is handed to the host activity, and only when it is a Device8683SetColorActivity;
     * under any other host the call does nothing.
     */
    private void backHomePage() {
        if (activity instanceof Device8683SetColorActivity) {
            ((Device8683SetColorActivity) activity).onChildOnBack();
        }
    }

    /**
     * Builds the rows behind the grid: entry i of the name array and entry i of the image table
     * together make the row at position i, and that position is also the scene index sent to the
     * view model.
     */
    private List<Device8621cSceneBean> createAdapterData() {
        List<Device8621cSceneBean> dataList = new ArrayList<>();
        String[] sceneNames = getResources().getStringArray(2130903040);
        // Image resources in grid order; the last three entries repeat the same resource, so those
        // three scenes share one picture.
        int[] ledAvatarResIds = {
                2131689579,
                2131689590,
                2131689591,
                2131689592,
                2131689593,
                2131689594,
                2131689595,
                2131689596,
                2131689597,
                2131689580,
                2131689581,
                2131689582,
                2131689583,
                2131689584,
                2131689585,
                2131689586,
                2131689587,
                2131689588,
                2131689589,
                2131689589,
                2131689589
        };
        // The count is fixed at 21 rather than taken from either array, so the name array and the
        // image table must both keep at least 21 entries or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 21; i++) {
            Device8621cSceneBean bean = new Device8621cSceneBean();
            bean.setAvatarResId(ledAvatarResIds[i]);
            bean.setSceneName(sceneNames[i]);
            dataList.add(bean);
        }
        return dataList;
    }

    @Override
    public int getLayoutId() {
        return 2131493018;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewModel();
    }

    private void initViewModel() {
        // The view model comes from the app-wide AppContext, so this fragment shares settings
        // state with anything else that reads that instance.
        mViewModel = AppContext.getInstance().getActivity8683ViewModel();
        // Observed with this fragment as lifecycle owner; each update reaches setSceneViewUi,
        // which needs mMySceneAdapter, the adapter that initAdapter creates.
        mViewModel.getSettingsLiveData().observe(this, new Observer<Device8683SettingsBean>() {
            @Override
            public void onChanged(Device8683SettingsBean device8683SettingsBean) {
                setSceneViewUi(device8683SettingsBean);
            }
        });
    }

    @Override
    public void initView() {
        initAdapter();
    }

    private void initAdapter() {
        // Three columns, so the 21 scenes lay out as seven rows.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(activity, 3);
        mMySceneAdapter = new MySceneAdapter(createAdapterData());
        mRv8621cScene.setLayoutManager(mGridLayoutManager);
        mRv8621cScene.setAdapter(mMySceneAdapter);

        // The clicked position is not used here: saveSceneSettings reads the adapter's current
        // position, which the adapter's own click handler has already updated before it calls this
        // listener.
        mMySceneAdapter.setOnItemListener(new MySceneAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                saveSceneSettings();
            }
        });
    }

    @Override
    public boolean monitorBackKey() {
        return true;
    }

    @Override
    public void onBack() {
        backHomePage();
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        // The back icon takes the same path as the back key.
        rxClickById(mIvSceneBack).subscribe(o -> backHomePage());

        // Dragging only updates the brightness label and field; the value reaches the view model
        // only when onColorSelected reports a finished selection.
        colorSeekView.setOnSelectColor(new ColorSeekView.OnSelectColorListener() {
            @Override
            public void onColorSelected(int color, int progress) {
                saveSceneSettings();
            }

            @Override
            public void onColorChanged(int color, int progress) {
                setBrightness(progress);
            }
        });
    }

    /**
     * Sends brightness and scene together; after a tap that deselects a scene, getCurrentPosition
     * still returns that scene's index, because only the highlight flag is cleared.
     */
    private void saveSceneSettings() {
        int circumstances = mMySceneAdapter.getCurrentPosition();
        mViewModel.updateScenePage(mBrightness, circumstances);
    }

    @Override
    public void goToFragment(Fragment fragment) {
        // The given fragment is added on top in the container rather than replacing what is there,
        // using the given enter and exit animations.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(2130772009, 2130772010)
                .add(2131296609, fragment)
                .commit();
    }

    /**
     * Stores the raw progress for saving but shows it clamped; for example, progress 130 is kept
     * as 130 but shown as 100, and -5 is shown as 0.
     */
    private void setBrightness(int progress) {
        mBrightness = progress;
        // only the displayed value is clamped
        if (progress <= 0) {
            progress = 0;
        } else if (progress >= 100) {
            progress = 100;
        }
        tvBrightness.setText(String.valueOf(progress));
    }

    /**
     * Null beans and beans without scene settings are ignored; luminance drives both the label and
     * the slider, and a scene index outside 0..itemCount-1 leaves the grid selection as it was.
     */
    private void setSceneViewUi(Device8683SettingsBean bean) {
        if (bean != null && bean.getCircumstances() != null) {
            Device8621cColorSetBean.Circumstances circumstances = bean.getCircumstances();
            setBrightness(circumstances.getLuminance());
            colorSeekView.setProgress(circumstances.getLuminance());
            int itemCount = mMySceneAdapter.getItemCount();
            int scenePosition = circumstances.getCircumstances();
            if (scenePosition > -1 && scenePosition < itemCount) {
                // Passing true marks the restored scene as selected so its highlight shows, and
                // the full refresh redraws every row with the new state.
                mMySceneAdapter.setCurrentPosition(scenePosition, true);
                mMySceneAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps its own copy of the scene rows plus a selected position and an isClick flag; a row is
     * highlighted only when its position equals currentPosition and isClick is true.
     */
    public static class MySceneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Starts at 0 with isClick false, so no row is highlighted until a tap or
         * setCurrentPosition sets the flag.
         */
        private int currentPosition;
        private OnItemListener mOnItemListener;
        private boolean isClick;
        private final List<Device8621cSceneBean> mDataList = new ArrayList<>();

        public MySceneAdapter(List<Device8621cSceneBean> dataList) {
            // BaseFragment.isEmpty decides whether the list is copied; otherwise the adapter
            // starts empty and reports zero items.
            if (!BaseFragment.isEmpty(dataList)) {
                setData(dataList);
            }
        }

        public static class SceneViewHolder extends RecyclerView.ViewHolder {
            View mItemView;
            CircleImageView mCiv8621cScene;
            TextView mTv8621cSceneName;

            public SceneViewHolder(@NonNull View itemView) {
                super(itemView);
                this.mItemView = itemView;
                mCiv8621cScene = itemView.findViewById(2131296457);
                mTv8621cSceneName = itemView.findViewById(2131297726);
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(2131493035, parent, false);
            return new SceneViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            // Any exception thrown while binding is caught and dropped, so a failing row keeps
            // whatever its views already showed instead of ending the app.
            try {
                initBindViewHolder(viewHolder, position);
            } catch (Exception ignored) {
            }
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        private void initBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            Device8621cSceneBean bean = mDataList.get(position);
            if (bean != null) {
                Context context = holder.itemView.getContext();
                SceneViewHolder b = (SceneViewHolder) holder;
                /*加载头像*/
                b.mCiv8621cScene.setImageResource(bean.getAvatarResId());
                /*场景名称*/
                b.mTv8621cSceneName.setText(bean.getSceneName());
                // A new listener is set on each bind; it reads the holder's binding position at
                // click time for the selection, but passes the position captured at bind time to
                // mOnItemListener.
                b.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With nothing selected, a tap selects the row; with a row selected,
                        // tapping the same row clears the flag and tapping another row selects it.
                        // For example, with 4 selected, a tap on 4 leaves position 4 with isClick
                        // false.
                        if (!isClick) {
                            setCurrentPosition(holder.getBindingAdapterPosition(), true);
                        } else {
                            setCurrentPosition(holder.getBindingAdapterPosition(), !(getCurrentPosition() == holder.getBindingAdapterPosition()));
                        }
                        if (mOnItemListener != null) {
                            mOnItemListener.onItemClick(v, position);
                        }
                        // Redraws every row so the old highlight is removed and the new one is
                        // drawn.
                        notifyDataSetChanged();
                    }
                });

                // A highlighted row gets a coloured border of width 2 and the same colour on its
                // name; any other row loses the border and gets white text, which also resets
                // recycled views.
                if (getCurrentPosition() == position && isClick()) {
                    int color = context.getResources().getColor(2131099790);
                    // 设置边框颜色
                    b.mCiv8621cScene.setBorderColor(color);
                    // 设置边框宽度
                    b.mCiv8621cScene.setBorderWidth(2);
                    b.mTv8621cSceneName.setTextColor(color);
                } else {
                    int color = context.getResources().getColor(R.color.white);
                    // 设置边框宽度
                    b.mCiv8621cScene.setBorderWidth(0);
                    b.mTv8621cSceneName.setTextColor(color);
                }
            }
        }

        /*添加点击事件*/
        public void setOnItemListener(OnItemListener onItemListener) {
            mOnItemListener = onItemListener;
        }

        /*点击监听器*/
        public interface OnItemListener {
            void onItemClick(View view, int position);
        }

        /**
         * A null list is ignored; otherwise the current rows are replaced by a copy of the given
         * list, without notifying the view.
         */
        public void setData(List<Device8621cSceneBean> data) {
            if (data != null) {
                mDataList.clear();
                mDataList.addAll(data);
            }
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        /**
         * Sets position and flag together without redrawing, so callers must notify the adapter
         * themselves.
         */
        public void setCurrentPosition(int currentPosition, boolean isClick) {
            this.currentPosition = currentPosition;
            this.isClick = isClick;
        }

        public boolean isClick() {
            return isClick;
        }
    }
}
