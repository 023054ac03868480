/*
 * Inflates the alarm settings layout and keeps typed references to its 31 views: an app bar, a
 * back image, four cards, eight SeekBars, eight SwitchButtons and nine TextViews. The SeekBars,
 * SwitchButtons and tips TextViews each come in High/Low pairs for Co2, Humi, Pm25 and Temp, while
 * only Co2 and Pm25 have cards. Both inflate overloads end in bind, which looks up every id among
 * the root's descendants. bind stops with a NullPointerException naming the first missing view;
 * otherwise it passes all views to the private constructor.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.pritarel.core.R;
import com.pritarel.core.view.SwitchButton;

import app.resources.ViewIds;

/**
 * 6832告警设置
 */
public final class FragmentDevice6832AlarmSettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot. Unlike the other fields, it is not looked up by id; it is the view
     * given to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is found by id, like every field below. None of them refers to the root itself,
     * because findChildViewById skips the view it is given and searches only its descendants.
     */
    @NonNull
    public final AppBarLayout abl6832AlarmSettings;

    /**
     * Cards exist only for the Co2 and Pm25 High/Low pairs; the Humi and Temp groups have no card
     * field here.
     */
    @NonNull
    public final CardView cv6832Co2High;

    @NonNull
    public final CardView cv6832Co2Low;

    @NonNull
    public final CardView cv6832Pm25High;

    @NonNull
    public final CardView cv6832Pm25Low;

    /**
     * The binding attaches no listener to this ImageView, so any click handling must be set by
     * whoever holds the binding.
     */
    @NonNull
    public final ImageView iv6832AlarmSettingsBack;

    /**
     * This is the first of eight SeekBars, one for each Co2, Humi, Pm25 and Temp High/Low
     * combination. bind requires all eight, so removing one from the layout means removing its
     * field, constructor parameter and lookup together.
     */
    @NonNull
    public final SeekBar skb6832Co2High;

    @NonNull
    public final SeekBar skb6832Co2Low;

    @NonNull
    public final SeekBar skb6832HumiHigh;

    @NonNull
    public final SeekBar skb6832HumiLow;

    @NonNull
    public final SeekBar skb6832Pm25High;

    @NonNull
    public final SeekBar skb6832Pm25Low;

    @NonNull
    public final SeekBar skb6832TempHigh;

    @NonNull
    public final SeekBar skb6832TempLow;

    /**
     * The eight SwitchButtons mirror the eight SeekBars name for name. The layout must declare
     * com.pritarel.core.view.SwitchButton under these ids, or the typed assignment in bind fails.
     */
    @NonNull
    public final SwitchButton swb6832Co2High;

    @NonNull
    public final SwitchButton swb6832Co2Low;

    @NonNull
    public final SwitchButton swb6832HumiHigh;

    @NonNull
    public final SwitchButton swb6832HumiLow;

    @NonNull
    public final SwitchButton swb6832Pm25High;

    @NonNull
    public final SwitchButton swb6832Pm25Low;

    @NonNull
    public final SwitchButton swb6832TempHigh;

    @NonNull
    public final SwitchButton swb6832TempLow;

    /**
     * The tips TextViews use the same eight-way naming, with Tips inserted before High or Low, as
     * in Co2TipsHigh.
     */
    @NonNull
    public final TextView tv6832Co2TipsHigh;

    @NonNull
    public final TextView tv6832Co2TipsLow;

    @NonNull
    public final TextView tv6832HumiTipsHigh;

    @NonNull
    public final TextView tv6832HumiTipsLow;

    @NonNull
    public final TextView tv6832Pm25TipsHigh;

    @NonNull
    public final TextView tv6832Pm25TipsLow;

    /**
     * This TextView has no High/Low partner. Like every field here it is required, so the layout
     * cannot omit it.
     */
    @NonNull
    public final TextView tv6832RealtimeTitle;

    @NonNull
    public final TextView tv6832TempTipsHigh;

    @NonNull
    public final TextView tv6832TempTipsLow;

    /**
     * The constructor is private, so instances come only from bind. Its 32 parameters follow the
     * same order as the field declarations and the lookups in bind, with the root first.
     */
    private FragmentDevice6832AlarmSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarLayout abl6832AlarmSettings, @NonNull CardView cv6832Co2High,
            @NonNull CardView cv6832Co2Low, @NonNull CardView cv6832Pm25High, @NonNull CardView cv6832Pm25Low,
            @NonNull ImageView iv6832AlarmSettingsBack, @NonNull SeekBar skb6832Co2High,
            @NonNull SeekBar skb6832Co2Low, @NonNull SeekBar skb6832HumiHigh, @NonNull SeekBar skb6832HumiLow,
            @NonNull SeekBar skb6832Pm25High, @NonNull SeekBar skb6832Pm25Low,
            @NonNull SeekBar skb6832TempHigh, @NonNull SeekBar skb6832TempLow,
            @NonNull SwitchButton swb6832Co2High, @NonNull SwitchButton swb6832Co2Low,
            @NonNull SwitchButton swb6832HumiHigh, @NonNull SwitchButton swb6832HumiLow,
            @NonNull SwitchButton swb6832Pm25High, @NonNull SwitchButton swb6832Pm25Low,
            @NonNull SwitchButton swb6832TempHigh, @NonNull SwitchButton swb6832TempLow,
            @NonNull TextView tv6832Co2TipsHigh, @NonNull TextView tv6832Co2TipsLow,
            @NonNull TextView tv6832HumiTipsHigh, @NonNull TextView tv6832HumiTipsLow,
            @NonNull TextView tv6832Pm25TipsHigh, @NonNull TextView tv6832Pm25TipsLow,
            @NonNull TextView tv6832RealtimeTitle, @NonNull TextView tv6832TempTipsHigh,
            @NonNull TextView tv6832TempTipsLow) {
        // The constructor only assigns fields and does not configure any view. Listeners, SeekBar
        // ranges and switch states come from the layout or from code that uses the binding.
        this.rootView = rootView;
        this.abl6832AlarmSettings = abl6832AlarmSettings;
        this.cv6832Co2High = cv6832Co2High;
        this.cv6832Co2Low = cv6832Co2Low;
        this.cv6832Pm25High = cv6832Pm25High;
        this.cv6832Pm25Low = cv6832Pm25Low;
        this.iv6832AlarmSettingsBack = iv6832AlarmSettingsBack;
        this.skb6832Co2High = skb6832Co2High;
        this.skb6832Co2Low = skb6832Co2Low;
        this.skb6832HumiHigh = skb6832HumiHigh;
        this.skb6832HumiLow = skb6832HumiLow;
        this.skb6832Pm25High = skb6832Pm25High;
        this.skb6832Pm25Low = skb6832Pm25Low;
        this.skb6832TempHigh = skb6832TempHigh;
        this.skb6832TempLow = skb6832TempLow;
        this.swb6832Co2High = swb6832Co2High;
        this.swb6832Co2Low = swb6832Co2Low;
        this.swb6832HumiHigh = swb6832HumiHigh;
        this.swb6832HumiLow = swb6832HumiLow;
        this.swb6832Pm25High = swb6832Pm25High;
        this.swb6832Pm25Low = swb6832Pm25Low;
        this.swb6832TempHigh = swb6832TempHigh;
        this.swb6832TempLow = swb6832TempLow;
        this.tv6832Co2TipsHigh = tv6832Co2TipsHigh;
        this.tv6832Co2TipsLow = tv6832Co2TipsLow;
        this.tv6832HumiTipsHigh = tv6832HumiTipsHigh;
        this.tv6832HumiTipsLow = tv6832HumiTipsLow;
        this.tv6832Pm25TipsHigh = tv6832Pm25TipsHigh;
        this.tv6832Pm25TipsLow = tv6832Pm25TipsLow;
        this.tv6832RealtimeTitle = tv6832RealtimeTitle;
        this.tv6832TempTipsHigh = tv6832TempTipsHigh;
        this.tv6832TempTipsLow = tv6832TempTipsLow;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers can use layout-specific
     * methods without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This convenience form passes no parent and does not attach, so the returned root has no
     * container layout params until someone adds it.
     */
    @NonNull
    public static FragmentDevice6832AlarmSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDevice6832AlarmSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater create layout params for the root, while false
        // keeps inflate returning the layout's own root. If the parent were returned instead, bind
        // would search the wrong tree and cast the wrong view.
        View root = inflater.inflate(R.layout.fragment_device6832_alarm_settings, parent, false);
        // Attaching is done by hand after inflation. attachToParent true with a null parent is not
        // allowed, because addView would be called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach. If bind throws a missing-view exception when
        // attachToParent was true, the inflated root has already been added to parent.
        return bind(root);
    }

    /**
     * Can be called on any already inflated tree. That tree must contain all 31 ids below the
     * given view, and the view itself must be a LinearLayout.
     */
    @NonNull
    public static FragmentDevice6832AlarmSettingsBinding bind(@NonNull View rootView) {
        // Lookups run in alphabetical field order, and each stores its id in id before searching.
        // When a check fails, the shared variable therefore names exactly that view for the error
        // at the end.
        int id = ViewIds.abl6832AlarmSettings;
        // The result takes the type of the variable receiving it. A view of a different class
        // under this id fails with ClassCastException here instead of producing the missing-view
        // error.
        AppBarLayout abl6832AlarmSettings = ViewBindings.findChildViewById(rootView, id);
        // Each successful check opens one more nesting level. None of the 31 levels has an else,
        // so any failure drops straight to the shared error code after the nesting.
        if (abl6832AlarmSettings != null) {
            id = ViewIds.cv6832Co2High;
            CardView cv6832Co2High = ViewBindings.findChildViewById(rootView, id);
            if (cv6832Co2High != null) {
                id = ViewIds.cv6832Co2Low;
                CardView cv6832Co2Low = ViewBindings.findChildViewById(rootView, id);
                if (cv6832Co2Low != null) {
                    id = ViewIds.cv6832Pm25High;
                    CardView cv6832Pm25High = ViewBindings.findChildViewById(rootView, id);
                    if (cv6832Pm25High != null) {
                        id = ViewIds.cv6832Pm25Low;
                        CardView cv6832Pm25Low = ViewBindings.findChildViewById(rootView, id);
                        if (cv6832Pm25Low != null) {
                            // The back ImageView is checked between the cards and the SeekBars
                            // only because iv sorts after cv and before skb.
                            id = ViewIds.iv6832AlarmSettingsBack;
                            ImageView iv6832AlarmSettingsBack = ViewBindings.findChildViewById(rootView, id);
                            if (iv6832AlarmSettingsBack != null) {
                                // From here on, the eight SeekBars are checked in the order Co2,
                                // Humi, Pm25, Temp, with High before Low. The SwitchButtons repeat
                                // that order.
                                id = ViewIds.skb6832Co2High;
                                SeekBar skb6832Co2High = ViewBindings.findChildViewById(rootView, id);
                                if (skb6832Co2High != null) {
                                    id = ViewIds.skb6832Co2Low;
                                    SeekBar skb6832Co2Low = ViewBindings.findChildViewById(rootView, id);
                                    if (skb6832Co2Low != null) {
                                        id = ViewIds.skb6832HumiHigh;
                                        SeekBar skb6832HumiHigh = ViewBindings.findChildViewById(rootView, id);
                                        if (skb6832HumiHigh != null) {
                                            id = ViewIds.skb6832HumiLow;
                                            SeekBar skb6832HumiLow = ViewBindings.findChildViewById(rootView, id);
                                            if (skb6832HumiLow != null) {
                                                id = ViewIds.skb6832Pm25High;
                                                SeekBar skb6832Pm25High = ViewBindings.findChildViewById(rootView, id);
                                                if (skb6832Pm25High != null) {
                                                    id = ViewIds.skb6832Pm25Low;
                                                    SeekBar skb6832Pm25Low = ViewBindings.findChildViewById(rootView, id);
                                                    if (skb6832Pm25Low != null) {
                                                        id = ViewIds.skb6832TempHigh;
                                                        SeekBar skb6832TempHigh = ViewBindings.findChildViewById(rootView, id);
                                                        if (skb6832TempHigh != null) {
                                                            // This is the last SeekBar. Once skb6832TempLow is
                                                            // found, all eight SeekBar references are non-null
                                                            // for the constructor.
                                                            id = ViewIds.skb6832TempLow;
                                                            SeekBar skb6832TempLow = ViewBindings.findChildViewById(rootView, id);
                                                            if (skb6832TempLow != null) {
                                                                // This point is reached only after all eight
                                                                // SeekBars were found. Only the first gap is named,
                                                                // so a missing switch is reported even if later
                                                                // TextViews are also absent.
                                                                id = ViewIds.swb6832Co2High;
                                                                SwitchButton swb6832Co2High = ViewBindings.findChildViewById(rootView, id);
                                                                if (swb6832Co2High != null) {
                                                                    id = ViewIds.swb6832Co2Low;
                                                                    SwitchButton swb6832Co2Low = ViewBindings.findChildViewById(rootView, id);
                                                                    if (swb6832Co2Low != null) {
                                                                        id = ViewIds.swb6832HumiHigh;
                                                                        SwitchButton swb6832HumiHigh = ViewBindings.findChildViewById(rootView, id);
                                                                        if (swb6832HumiHigh != null) {
                                                                            id = ViewIds.swb6832HumiLow;
                                                                            SwitchButton swb6832HumiLow = ViewBindings.findChildViewById(rootView, id);
                                                                            if (swb6832HumiLow != null) {
                                                                                id = ViewIds.swb6832Pm25High;
                                                                                SwitchButton swb6832Pm25High = ViewBindings.findChildViewById(rootView, id);
                                                                                if (swb6832Pm25High != null) {
                                                                                    id = ViewIds.swb6832Pm25Low;
                                                                                    SwitchButton swb6832Pm25Low = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (swb6832Pm25Low != null) {
                                                                                        id = ViewIds.swb6832TempHigh;
                                                                                        SwitchButton swb6832TempHigh = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (swb6832TempHigh != null) {
                                                                                            id = ViewIds.swb6832TempLow;
                                                                                            SwitchButton swb6832TempLow = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (swb6832TempLow != null) {
                                                                                                // The TextViews are checked last.
                                                                                                // tv6832RealtimeTitle sits between the Pm25 and Temp
                                                                                                // tips because the order is alphabetical, not
                                                                                                // grouped by quantity.
                                                                                                id = ViewIds.tv6832Co2TipsHigh;
                                                                                                TextView tv6832Co2TipsHigh = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tv6832Co2TipsHigh != null) {
                                                                                                    id = ViewIds.tv6832Co2TipsLow;
                                                                                                    TextView tv6832Co2TipsLow = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (tv6832Co2TipsLow != null) {
                                                                                                        id = ViewIds.tv6832HumiTipsHigh;
                                                                                                        TextView tv6832HumiTipsHigh = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (tv6832HumiTipsHigh != null) {
                                                                                                            id = ViewIds.tv6832HumiTipsLow;
                                                                                                            TextView tv6832HumiTipsLow = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (tv6832HumiTipsLow != null) {
                                                                                                                id = ViewIds.tv6832Pm25TipsHigh;
                                                                                                                TextView tv6832Pm25TipsHigh = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (tv6832Pm25TipsHigh != null) {
                                                                                                                    id = ViewIds.tv6832Pm25TipsLow;
                                                                                                                    TextView tv6832Pm25TipsLow = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (tv6832Pm25TipsLow != null) {
                                                                                                                        id = ViewIds.tv6832RealtimeTitle;
                                                                                                                        TextView tv6832RealtimeTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (tv6832RealtimeTitle != null) {
                                                                                                                            id = ViewIds.tv6832TempTipsHigh;
                                                                                                                            TextView tv6832TempTipsHigh = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (tv6832TempTipsHigh != null) {
                                                                                                                                // This is the final lookup. Reaching its null check
                                                                                                                                // means the other 30 views have already been found.
                                                                                                                                id = ViewIds.tv6832TempTipsLow;
                                                                                                                                TextView tv6832TempTipsLow = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (tv6832TempTipsLow != null) {
                                                                                                                                    // All 31 lookups succeeded. The root is cast to
                                                                                                                                    // LinearLayout only now, so a root of another class
                                                                                                                                    // passes every check above and fails with
                                                                                                                                    // ClassCastException at this point.
                                                                                                                                    return new FragmentDevice6832AlarmSettingsBinding((LinearLayout) rootView, abl6832AlarmSettings, cv6832Co2High, cv6832Co2Low, cv6832Pm25High, cv6832Pm25Low, iv6832AlarmSettingsBack, skb6832Co2High, skb6832Co2Low, skb6832HumiHigh, skb6832HumiLow, skb6832Pm25High, skb6832Pm25Low, skb6832TempHigh, skb6832TempLow, swb6832Co2High, swb6832Co2Low, swb6832HumiHigh, swb6832HumiLow, swb6832Pm25High, swb6832Pm25Low, swb6832TempHigh, swb6832TempLow, tv6832Co2TipsHigh, tv6832Co2TipsLow, tv6832HumiTipsHigh, tv6832HumiTipsLow, tv6832Pm25TipsHigh, tv6832Pm25TipsLow, tv6832RealtimeTitle, tv6832TempTipsHigh, tv6832TempTipsLow);
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first view that was not found
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if the layout lacks only swb6832HumiLow, the first seventeen lookups succeed
        // and id is ViewIds.swb6832HumiLow when control leaves the nesting. The message is then
        // the fixed prefix followed by that id's resource name in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
